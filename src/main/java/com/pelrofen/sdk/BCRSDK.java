/*
 * A singleton wraps the native card-recognition engine and adds network calls through the
 * BaseApiClient base class. Callers run InitEngine first, which sets the temp directory, device
 * id, update callback and server region that the later calls read. A recognition runs the engine
 * and then writes temporary files into the temp directory. It may scale the image, start a
 * background upload for a precise vCard result and post-process the image, reporting each step
 * through ResultCallback. Background threads poll for engine updates at most weekly and send usage
 * reports, keeping their timestamps in SettingsStore.
 */
package com.pelrofen.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.evletix.base.util.ConfigUtil;
import com.pelrofen.api.ApiException;
import com.pelrofen.api.BaseApiClient;
import com.pelrofen.api.JsonWriter2;
import com.pelrofen.api.RequestException;
import com.pelrofen.api.SettingsStore;
import com.pelrofen.nativelib.BCREngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BCRSDK extends BaseApiClient{
	/**
	 * Created eagerly when the class loads, so the BAPILIST and other field initializers also run
	 * at that point; the private constructor makes this the only instance.
	 */
	static BCRSDK sBCRSDK = new BCRSDK();
	
	public static final int SDK_INIT_OK = 0;
	
	public static final int SDK_INIT_KEY_ERROR = -1;
	
	/**
	 * Key 过期
	 */
	public static final int SDK_INIT_EXPIRE_ERROR = -3;
	
	/**
	 * 未经过正确的初始化
	 */
	public static final int SDK_INIT_APP_ERROR = -2;
	
	/**
	 * 包名错误
	 */
	public static final int SDK_INIT_APP_PKG_ERROR = -4;
	
	/**
	 * 签名错误
	 */
	public static final int SDK_INIT_APP_SIG_ERROR = -5;
	
	/**
	 * 运行过多
	 */
	public static final int SDK_INIT_APP_CATCH_MAX = -6;
	
	/**
	 * 未被初始化
	 */
	public static final int SDK_INIT_ERROR_INITIALIZE = -9;
	
	public static final int REGION_OTHER = -1;
	
	public static final int REGION_CH = 0;
	
	public static final int REGION_JP = 1;

	public static final int REGION_US = 2;
	
	public static final int REGION_EU = 3;
	
	public static final int TYPE_NO_REPORT = 0;
	public static final int TYPE_REPORT_EVERY_TIME = 1;
	public static final int TYPE_REPORT_AFTER_YEAR = 2;
	public static final int TYPE_REPORT_EVERY_WEEK = 3;
	
	public static final String KEY_LAST_CHECK_UPDATE_TIME = "KEY_LAST_CHECK_UPDATE_TIME";

	
	public static final int BCR_ERROR_MEMORY_POINTER = -1;
	
	public static final int BCR_ERROR_MEMORY_ALIGHMENT = -2;
	
	public static final int BCR_ERROR_MEMORY_ALLOCATION = -3;
	
	public static final int BCR_LOSE_FOCUS = -4;
	
	
	public static final int BCR_LIGHT_TOO_WEAK = -5;
	
	public static final int BCR_ERROR_ILLEGAL_POINT_OR_RECT = -6;
	
	public static final int BCR_NOT_RECOGNIZABLE = -7;
	
	public static final int BCR_NO_TEXT_LINE_IN_PAGE = -8;
	
	public static final int BCR_ERROR_BADINPUTDATA = -10;
	
	public static final int BCR_LANGUAGE_CONFICT = -90;
	
	public static final int BCR_CANCELED_BY_USER = -11;
	
	public static final int BCR_LANGUAGE_NOT_SUPPORTED = -100;
	
	public static final int ISLangOpt_Chinese_Simp =  (0x0005);    //中文简体
	public static final int ISLangOpt_Chinese_Trad = (0x0006);    // 中文繁体

	public static final int ISLangOpt_English =    (0x000B);    //英文
	public static final int ISLangOpt_Japanese =   (0x0016);    //日文
	public static final int ISLangOpt_Korean  =    (0x0017);   //韩文
	public static final int ISLangOpt_Russia  =    (0x003B);   //俄文        
	public static final int ISLangOpt_Hungarian  =  (0x003D);   //匈牙利文    
	public static final int ISLangOpt_Danish  =     (0x002E);   //丹麦文      
	public static final int ISLangOpt_Dutch   =     (0x002F);   //荷兰文      
	public static final int ISLangOpt_Finnish  =    (0x0030);   //芬兰文      
	public static final int ISLangOpt_French   =    (0x0031);   //法文        
	public static final int ISLangOpt_German   =    (0x0032);   //德文        
	public static final int ISLangOpt_Italian  =    (0x0034);   //意大利文    
	public static final int ISLangOpt_Norwegian =   (0x0035);   //挪威文      
	public static final int ISLangOpt_Portuguese =  (0x0036);   //葡萄牙文    
	public static final int ISLangOpt_Spanish  =    (0x0037);   //西班牙文    
	public static final int ISLangOpt_Swedish =     (0x0038);   //瑞典文      

	/**
	 * 生成请求校验码
	 */
	private String encrypt(String deviceId) {
		// Callers pass a seconds timestamp, and the hex digest returned by toMD516 becomes the
		// second half of the request key built in queryPrecisedResult.
		return toMD516(deviceId+"-SALT_PLACEHOLDER");
	}
	

	private BCRSDK() {
		
	}
	
	public static BCRSDK getInstance() {
		return sBCRSDK;
	}
	
	public interface ResultCallback {
		boolean onReceivePrecisedResult(int resultCode,ContactInfo result);
		
		boolean onRecognize(int errorCode,ContactInfo result);
		
		boolean onImageProcessed(int errorCode,String path);
	}
	
	public interface OnUpdateCallback {
		void onEngineUpdate(String sdkModelPath,String bankModelPath);
	}
	
	public interface ProgressCallback extends ResultCallback{
		int onProgress(int currentProgress);
	}
	
		
	/**
	 * Only two report types act here: TYPE_REPORT_AFTER_YEAR and TYPE_REPORT_EVERY_TIME.
	 * TYPE_NO_REPORT and TYPE_REPORT_EVERY_WEEK fall out of the switch and do nothing.
	 */
	void ReportCheck() {
		switch(type_of_report) {
		case TYPE_REPORT_AFTER_YEAR:
			// The first call stores the current time as the install time, so later calls measure
			// from that first run.
			long installTime = mInnerUtil.getLong("PELROFEN-SDK-INSTALL-TIME", -1);
			if (installTime == -1) {
				installTime = System.currentTimeMillis();
				mInnerUtil.putLong("PELROFEN-SDK-INSTALL-TIME", installTime);
			}
			innerCheck(installTime);
			break;
		case TYPE_REPORT_EVERY_TIME:
			sendReport();
			break;
		}
	}
	
	/**
	 * @param tmpDir 临时文件目录
	 * @param BCRModelDir 模型路径
	 * @param callback 在线更新回调
	 */
	public int InitEngine(Context context, File tmpDir, String licensePath,
			String BCRModelDir, OnUpdateCallback callback) {
		// Delegates with a null user name and online update enabled.
		return InitEngine(context, tmpDir, licensePath, null, BCRModelDir,
				callback, true);
	}
	
	/**
	 * @param tmpDir 临时文件目录
	 * @param BCRModelDir 模型路径
	 * @param callback 在线更新回调
	 */
	public int InitEngine(Context context, File tmpDir, String licensePath,
			String BCRModelDir, OnUpdateCallback callback, boolean enableOnlineUpdate) {
		// Same as above, but the caller chooses enableOnlineUpdate.
		return InitEngine(context, tmpDir, licensePath, null, BCRModelDir,
				callback, enableOnlineUpdate);
	}

	/**
	 * @param tmpDir 临时文件目录
	 * @param BCRModelDir 模型路径
	 * @param callback 在线更新回调
	 */
	public int InitEngine(Context context, File tmpDir, String licensePath,
			String userName, String BCRModelDir, OnUpdateCallback callback) {
		// Delegates with online update enabled.
		return InitEngine(context, tmpDir, licensePath, userName,
				BCRModelDir, callback,true);
	}


	/**
	 * Set by InitEngine and used for every temporary and downloaded file, so recognition and
	 * update calls need InitEngine to run first.
	 */
	File mTmpDir;

	String vendorId = "PelroFen";
	
	/**
	 * The temp dir and update callback are stored before any check, so a call that returns -1 for
	 * a null model dir still replaces them. The return value is the result of the base class's
	 * initIDCardScan.
	 */
	public int InitEngine(Context context, File tmpDir, String licensePath,
			String userName, String BCRModelDir, OnUpdateCallback callback, boolean enableOnlineUpdate) {
		mTmpDir = tmpDir;
		mOnUpdateCallback = callback;

		// The store is created once and reused on later calls, and the device id is read again on
		// each call.
		if (mInnerUtil == null) {
			mInnerUtil = new SettingsStore(context);
		}
		deviceId = mInnerUtil.getDeviceId(context);
	
	
		if (BCRModelDir == null) {
			return -1;
		}
		String version = BCREngine.GetVersion();
		Log.d("getversion:", String.valueOf(version));
		int option = 0;
		Log.d("InitEngine", new Integer(option).toString());
		int initEngine = super.initIDCardScan(context, BCRModelDir, licensePath, userName,
				vendorId);
		Log.d("InitEngine", new Integer(initEngine).toString());
		// Update polling starts only when a callback was supplied, because the downloaded paths
		// are delivered only through that callback.
		if (mOnUpdateCallback != null) {


			checkSDKUpdate();
		}
		// 华为设备: true 时使用中国区服务器，否则按系统地区选择
		if ("HuaWei".equals(BCREngine.GetVendor())) {
			// The region is set only for a device whose engine reports that vendor string. On
			// other devices currentRegionCode keeps its current value, REGION_OTHER unless set
			// before.
			if (enableOnlineUpdate) {
				currentRegionCode = REGION_CH;
			} else {
				currentRegionCode = getRegionCode();
			}
		}
		return initEngine;
	}

	/**
	 * Indexed by region code, so the order must stay CH, JP, US, EU to match REGION_CH through
	 * REGION_EU (0 to 3). Read from ConfigUtil once, when the singleton is built.
	 */
	String[] BAPILIST = new String[]{
			ConfigUtil.get("bcr_region_cn"), ConfigUtil.get("bcr_region_jp"), ConfigUtil.get("bcr_region_us"), ConfigUtil.get("bcr_region_eu")
	};

	/**
	 * REGION_OTHER (-1) means getAPI falls back to the base class's server.
	 */
	int currentRegionCode = REGION_OTHER;


	/**
	 * 根据系统地区获取服务器区域
	 */
	private int getRegionCode() {
		// The match ignores case, so a default locale with country "de" returns REGION_EU (3), and
		// getAPI then uses BAPILIST[3]. A locale with an empty country matches nothing and gives
		// REGION_OTHER.
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		//判断是否是美国
		if ("US".equalsIgnoreCase(country)) {
			return REGION_US;
		} 
		
		if ("JP".equalsIgnoreCase(country)) {
			return REGION_JP;
			
		} 
		//判断是否欧盟
		final String[] euCountrys = new String[]{"AT", "BE", "BG", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR","HU", "IE", "IT", "LV", "LT","LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB", "NO", "IS", "LI"};

		for (String countryStr: euCountrys) {
			if (countryStr.equalsIgnoreCase(country)) {
				return REGION_EU;
			}
		}
		
		
		return REGION_OTHER;
		
	}

	String deviceId = null;

	OnUpdateCallback mOnUpdateCallback;

	SettingsStore mInnerUtil;

	
	public int[] DetectCardEdge(byte[] imageData, int width, int height) {
		// The engine fills these eight ints. A negative engine return becomes null, so callers
		// must check for null rather than an error code.
		int[] points = new int[8];
		int detectCardEdge = BCREngine.DetectCardEdge(imageData, width, height, points);
		if (detectCardEdge < 0)
			return null;
		return points;
	}
	
	/**
	 * detect types
	 */
	public int DetectImageType(byte[] dataBuff, int width, int height) {
		return BCREngine.DetectImageType(dataBuff, width, height);
	}
	
	public int DetectImagePathType(String path) {
		return BCREngine.DetectImagePathType(path);
	}
	
	public String DecodeQRYUV(byte[] yuv,int width,int height) {
		return BCREngine.DecodeQRYUV(yuv, width, height);
	}
	
	public int RecognizeCard(byte[] imageData, int[] languages, boolean detectImage,
			boolean scaleImage, final ResultCallback callback) {
		// Wraps the plain callback so the byte-array path can always hand the engine a
		// ProgressCallback.
		return RecognizeCardWithProgress(imageData, languages, detectImage, scaleImage,
				new DefaultProgressCallback(callback));
	}
	
	/**
	 * @return result code, check the code defination on the top of the class
	 */
	public int RecognizeCardWithProgress(byte[] imageData,int[] languages,boolean detectImage, boolean scaleImage, final ProgressCallback callback) {
		// Language and progress callback are set on the engine before recognizing. onRecognize is
		// called even when the code is negative, so callbacks must handle a failed result.
		BCREngine.SetLanguage(languages);
		BCREngine.SetProgressCallback(callback);
		BCREngine.Result result = BCREngine.RecognizeCard(imageData);
		int resultCode = result.getResultCode();
		
		if (callback != null) {
            ContactInfo contactInfo = new ContactInfo(result);
			callback.onRecognize(result.getResultCode(),contactInfo);
		}
		
		if (resultCode < 0) {
			return resultCode;
		}
		// The image bytes are saved as a millisecond-named .jpg in the temp dir because ScaleImage
		// and getImageSize work on file paths. If the write fails, the method returns -1 after
		// onRecognize has already fired.
		File temp = new File(mTmpDir, System.currentTimeMillis() + ".jpg");
		FileOutputStream tempOutput = null;
		try {
			tempOutput = new FileOutputStream(temp);
			tempOutput.write(imageData);
		} catch (Exception e1) {
			e1.printStackTrace();
			return -1;
		}finally{
			if(tempOutput!=null)
				try {
					tempOutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		// The fixed scaled-image path is both the upload source for the precise query and the
		// ImageProcess input. It is deleted before returning.
		String path = mTmpDir.getAbsolutePath() + "/scaled.jpg";

		if (scaleImage || detectImage) {
			int[] imageSize = getImageSize(temp.getAbsolutePath());
			int longer = Math.max(imageSize[0], imageSize[1]);
			// The longer side is capped at 1024 pixels without enlarging. A 2048x1536 image gives
			// ratio 0.5. An 800x600 image gives 1.28, which is clamped to 1. The angle 360 minus
			// the detected rotation undoes it, so 90 becomes 270.
			float ratio = 1024.0f/longer;
			if (ratio > 1)
				ratio = 1;
			BCREngine.ScaleImage(temp.getAbsolutePath(), 360-result.getRotateAngle(), ratio, 70, path);
		}
		/**
		 * query precise
		 */
		Thread precisedTask = scaleImage ? queryPrecisedResult(path, callback) : null;


		if (detectImage) {
			String cleanImagePath = mTmpDir.getAbsolutePath()+"/" + temp.getName();

			int imageProcessed = BCREngine.ImageProcess(path,cleanImagePath);
			
			if (callback != null) {
				String procImagePath = imageProcessed < 0 ? null : cleanImagePath;
				callback.onImageProcessed(imageProcessed, procImagePath);
			}
			
		} 

		// The join must come before the scaled file is deleted, because the upload thread reads
		// that file.
		if (precisedTask != null) {
			try {
				precisedTask.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		File scaledFile = new File(path);
		if (scaledFile.exists()) {
			scaledFile.delete();
		}
		
		if (temp.exists()) {
			temp.delete();
		}
		// Any non-negative engine code ends as 0, so the result code itself reaches the caller
		// only through onRecognize.
		return 0;
	}
	
	public int RecognizeCard(String imagePath ,int[] languages, boolean detectImage,
			 boolean scaleImage, final ResultCallback callback) {
		// Same flow as the byte-array version, but it reads the caller's file in place: no temp
		// copy is made, no progress callback is set, and only the scaled file is deleted.
		BCREngine.SetLanguage(languages);
		BCREngine.Result result = BCREngine.RecognizeCard(imagePath);
		int resultCode = result.getResultCode();
		if (callback != null) {
			ContactInfo ci = new ContactInfo(result);
			callback.onRecognize(result.getResultCode(), ci);
		}
		
		if (resultCode < 0) {
			return resultCode;
		}
		String path = mTmpDir.getAbsolutePath() + "/scaled.jpg";
		
		/**
		 * scale image
		 */
		if (scaleImage || detectImage) {
			int[] imageSize = getImageSize(imagePath);
			int longer = Math.max(imageSize[0], imageSize[1]);
			float ratio = 1024.0f/longer;
			if (ratio > 1)
				ratio = 1;
			BCREngine.ScaleImage(imagePath, 360-result.getRotateAngle(), ratio, 70, path);
		} 
		
		/**
		 * query precise
		 */
		Thread precisedTask = scaleImage ? queryPrecisedResult(path, callback) : null;
		
		if (detectImage) {
			File file = new File(imagePath);
			// The processed image goes into the temp dir under the source file's name.
			String cleanImagePath = mTmpDir.getAbsolutePath()+"/" + file.getName();
			int imageProcessed = BCREngine.ImageProcess(path,cleanImagePath);
			
			if (callback != null) {
				String procImagePath = imageProcessed < 0 ? null : cleanImagePath;
				callback.onImageProcessed(imageProcessed, procImagePath);
			}
			
		}
		
		if (precisedTask != null) {
			try {
				precisedTask.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		File scaledFile = new File(path);
		if (scaledFile.exists()) {
			scaledFile.delete();
		}
		
		return 0;
	}

	Thread queryPrecisedResult(final String path, final ResultCallback callback) {
		
		// With that vendor string and no region chosen, no thread starts and
		// onReceivePrecisedResult is never called. Callers that join must allow null.
		if ("HuaWei".equals(BCREngine.GetVendor()) && currentRegionCode == REGION_OTHER) {
			return null;
		}
		
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				ContactInfo result = null;
				// Stays -1, with a null result, when the server body is empty or null or any
				// exception is thrown. It becomes 0 only after a vCard body is parsed.
				int errorCode = -1;
				
				try {
					String precisedResult = queryPrecisedResult(path);
					
					if (!TextUtils.isEmpty(precisedResult)) {
						result = new ContactInfo.Builder().appendVcf(precisedResult).create();
						errorCode = 0;
					}
				} catch (ApiException e) {
					e.printStackTrace();
				} catch(Exception e){
					e.printStackTrace();
				}
				
				if (callback != null) {
					callback.onReceivePrecisedResult(errorCode, result);
				}
			}
		});
		t.start();
		return t;
	}
	
	/**
	 * app information
	 */
	public static final String sdkName = "CamCardSDK";
	/**
	 * Sent as the client_app parameter, so a key time of 1234 travels with name@version. The same
	 * name plus vendor also builds the update query's P parameter.
	 */
	public static final String VERSION = "1.0.10"+".20161110";
	
	
	
	private int[] getImageSize(String imagePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is decoded, so no pixel memory is allocated just to learn the width and
		// height.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;
		return new int[]{imageWidth, imageHeight};
	}
	
	/**
	 * 精确查询
	 */
	final String queryPrecisedResult(final String imagePath) throws ApiException {
		// The key is the time in seconds, a dash, and the hash of that time. A time of 1234 gives
		// "1234-" followed by the hash of "1234".
		String time = "" + System.currentTimeMillis()/1000;
		String encrypt = time + "-"
				+ encrypt(time);
		
		String clientId = deviceId;
		String client_app = sdkName + "@" + VERSION;
		String vendorIdParam = vendorId;

		String api = "/BCR_VCF3?account=pelrofen&key="
				+ urlencode(encrypt)
				+ "&client_id="
				+ urlencode(clientId)
				+ "&client_app="
				+ urlencode(client_app)
				+ "&vendor_id=" + urlencode(vendorIdParam)+"&dps=1";
		
		// One-slot array so the anonymous callback can hand the body back. It stays null if
		// reading the body throws IOException.
		final String[] result = new String[1];
		operation(api, new OperationCallback() {

			@Override
			public void onResponseOk(HttpsURLConnection con,
					int responseCode) throws ApiException {
				try {
					result[0] = getBody(con.getInputStream());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void post(HttpsURLConnection con)
					throws RequestException {
				super.post(con);
				FileInputStream input = null;
				File image = new File(imagePath);
				OutputStream output = null;
				try {
					con.setDoOutput(true);
					con.setRequestMethod("POST");
					output = con
							.getOutputStream();
					input = new FileInputStream(
							image);
					// The scaled image is streamed in 1 KB chunks as the POST body. Any failure
					// becomes RequestException with code 0.
					byte[] buffer = new byte[1024];
					int len = -1;
					while ((len = input.read(buffer)) != -1) {
						output.write(buffer, 0, len);
					}
					output.close();

				} catch (Exception e) {
					e.printStackTrace();
					throw new RequestException(0,e);
				} finally {

					if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
				}
			}
		}, 1, 3000);

		return result[0];
	}
	
	/**
	 * The output stream is closed in finally once a response arrives, even after a read error, so
	 * callers must not reuse it. Read errors become ApiException -201.
	 */
	final void downloadFile(String url, final OutputStream out) throws ApiException{
		operation(url, new OperationCallback() {

			@Override
			public void onResponseOk(HttpsURLConnection con, int responseCode) throws ApiException {
				InputStream input;
				try {
					input = con.getInputStream();
					byte[] buffer = new byte[1024];
					int len = -1;
					while ((len = input.read(buffer)) != -1) {
						out.write(buffer,0,len);
					}
					input.close();

				} catch (IOException e) {
					e.printStackTrace();
					throw new ApiException(-201,e);
				}finally{
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}, -1);
		
	}

	int type_of_report = TYPE_NO_REPORT;

	private ContactInfo[] QueryCardUpdates(final ContactInfo[] cds)
			throws ApiException {
		// Results are written by input position, so updates[i] answers cds[i]. Entries stay null
		// if the response cannot be read or parsed.
		final ContactInfo[] updates = new ContactInfo[cds.length];

		String api = "/dm/cardupdate";
		operation(api, new OperationCallback() {

			@Override
			public void post(HttpsURLConnection con) throws RequestException {
				JsonWriter2 jsonWriter = null;
				try {
					con.setDoOutput(true);
					con.setRequestMethod("POST");
					OutputStream output = con.getOutputStream();
					jsonWriter = new JsonWriter2(
							new OutputStreamWriter(output, "utf-8"));

					jsonWriter.beginObject();
					jsonWriter.name("device_id");
					jsonWriter.value(deviceId);
					jsonWriter.name("vendor_id");
					jsonWriter.value(vendorId);
					String timestamp = String.valueOf(System
							.currentTimeMillis() / 1000);
					jsonWriter.name("time_stamp").value(timestamp);
					// The token is generated by the engine from the same seconds timestamp sent
					// alongside it.
					jsonWriter.name("token").value(
							BCREngine.GenToken(timestamp));

					jsonWriter.name("data");
					jsonWriter.beginArray();

					for (ContactInfo ci : cds) {
						jsonWriter.beginObject();
						if (ci.getPersonId() != null) {
							jsonWriter.name("person_id").value(
									ci.getPersonId());
						}
						if (ci.hasFeature()) {
							jsonWriter.name("image_eigenvalue").value(
									ci.getFeatureBase64());
						}
						jsonWriter.name("vcf_info").value(ci.toJSONObject());
						jsonWriter.endObject();
						jsonWriter.endItem();
					}

					jsonWriter.endArray();
					jsonWriter.endObject();

					jsonWriter.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onResponseOk(HttpsURLConnection con, int responseCode) throws ApiException {
				try {
					JSONObject securityKey = new JSONObject(getBody(con.getInputStream()));
					int stateCode = securityKey.optInt("code");
					// optInt gives 0 when "code" is missing, and that counts as success. A nonzero
					// code throws ApiException with the server's message. Success requires data to
					// hold at least as many entries as were sent.
					if (stateCode == 0) {
						JSONArray contactinfo = (JSONArray) securityKey
								.get("data");
						for (int i = 0, len = updates.length; i < len; i++) {
							updates[i] = new ContactInfo(
									contactinfo.getJSONObject(i));
						}
					} else {
						throw new ApiException(stateCode,securityKey.optString("message"));
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, 0);

		return updates;
	}
	
	private String urlencode(String input) {
		String result = input;
		try {
			// If UTF-8 were unsupported, the raw input would be returned unencoded.
			result = URLEncoder.encode(input,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	final String[] querySDKUpdate() throws ApiException{
		final String deviceId = (this.deviceId);
		final String osVersion = "Android " + Build.VERSION.SDK_INT;
		final String modelVersion = BCREngine.GetVersion();
		
		final String app = sdkName+"_AD_"+ vendorId.toUpperCase();
		final String api = "/query_updates2?ID="+urlencode(deviceId)+"&PL="+urlencode(osVersion)+"&PV="+modelVersion+"&P="+urlencode(app)+"&VE="+vendorId;
		final String[] result = new String[2];
		operation(api, new OperationCallback() {
			
			@Override
			public void onResponseOk(HttpsURLConnection con, int responseCode)
					throws ApiException {
				// result[0] holds the library URL header and result[1] the template URL header.
				// Either is null when the server omits it, and checkSDKUpdate then skips that
				// download.
				String libUrl = con.getHeaderField("X-IS-LIB-UPDATE-URL");
				String model = con.getHeaderField("X-IS-SDK-TMPLT-UPDATE-URL");
				result[0] = libUrl;
				result[1] = model;
				
			}
		}, 2);
		return result;
	}

	final String report() throws ApiException{
		// The update query's result is discarded, so the call only serves as a report. The return
		// is always null.
		querySDKUpdate();
		return null;
	}
	
	void checkSDKUpdate() {
		//判断更新时间
		long currentTime = System.currentTimeMillis(); 
		// The stored value defaults to -1, so the first run always passes. Otherwise the gap must
		// reach 604,800,000 ms, which is one week.
		long last_check_time = mInnerUtil.getLong(KEY_LAST_CHECK_UPDATE_TIME, -1);
		
		if ((currentTime - last_check_time) < (7*24*3600*1000)) { // less than a week since the last check
			return;
			
		}
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					String[] result = BCRSDK.this.querySDKUpdate();
					
					// The check time is saved only after the query succeeds and before the
					// downloads, so a failed download still waits a week before retrying.
					mInnerUtil.putLong(KEY_LAST_CHECK_UPDATE_TIME, currentTime);
					
					String engineModelPath = null;
					String bankModelPath = null;
					if(result[0] != null){
						engineModelPath = mTmpDir.getAbsolutePath() + "/libBCREngine.so";
						OutputStream fileOutputStream = new FileOutputStream(new File(engineModelPath));
						BCRSDK.this.downloadFile(result[0], fileOutputStream);
					}
					if(result[1] != null){
						bankModelPath = mTmpDir.getAbsolutePath() + "/tmp.dat";
						OutputStream fileOutputStream = new FileOutputStream(new File(bankModelPath));
						BCRSDK.this.downloadFile(result[1], fileOutputStream);
					}
					// The callback fires only when the engine library was downloaded.
					// bankModelPath may still be null if no template URL came back.
					if (engineModelPath != null && mOnUpdateCallback != null){
						mOnUpdateCallback.onEngineUpdate(engineModelPath, bankModelPath);
					}
				} catch (ApiException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void innerCheck(long installTime) {
		long max_time = 1471228928L;
		if (System.currentTimeMillis() > installTime + max_time) {
			// Each call past the threshold adds one to the stored InitTimes counter and sends a
			// report.
			int initTimes = mInnerUtil.getInt("InitTimes", 0);
			initTimes ++;
			
			mInnerUtil.putInt("InitTimes", initTimes);
			sendReport();
		}
	}
	
	
	@Override
	public String getAPI(int operationCode) {
		// Only operation code 1, the precise query, is routed to BAPILIST[currentRegionCode]. All
		// other codes, and every code when the region is REGION_OTHER, use the base class's
		// server.
		if (currentRegionCode != REGION_OTHER) {
			switch(operationCode) {
			case 1: // 精确识别请求使用区域服务器
				return BAPILIST[currentRegionCode];
			}
		}
		
		return super.getAPI(operationCode);
	}

	void sendReport() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Runs on its own thread so the network call never blocks the caller.
					// ApiException is only printed.
					report();
				} catch (ApiException e1) {
					e1.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Forwards each result callback to the wrapped one, or returns true when none was given.
	 */
	static class DefaultProgressCallback implements ProgressCallback {
		ResultCallback callback;

		public DefaultProgressCallback(ResultCallback callback) {
			this.callback = callback;
		}

		@Override
		public boolean onImageProcessed(int errorCode, String path) {
			if (callback != null) {
				return callback.onImageProcessed(errorCode, path);
			}
			return true;
		}

		@Override
		public int onProgress(int currentProgress) {
			// Returns 1 for every progress value, whatever the progress.
			return 1;
		}

		@Override
		public boolean onReceivePrecisedResult(int resultCode, ContactInfo result) {
			if (callback != null) {
				return callback.onReceivePrecisedResult(resultCode, result);
			}
			return true;
		}

		@Override
		public boolean onRecognize(int errorCode, ContactInfo result) {
			if (callback != null) {
				return callback.onRecognize(errorCode, result);
			}
			return true;
		}
	}

}
