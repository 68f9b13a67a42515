package com.evletix.yxtp.engine;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.MD5Util;
import com.evletix.base.util.PermissionUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.RSAUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.db.manager.FileManager;
import com.evletix.yxtp.entity.FileOriginalDownloadEntity;
import com.evletix.yxtp.entity.FileZipDownloadEntity;
import com.evletix.yxtp.net.Api;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5ApiEngine {

	private ProgressDialog progressDialog;

	private String permissionCallBack;

	private String lightAppCode;

	public interface WebCall {
		void call(String method, JSONObject object);

		Context getContext();
	}

	public interface WebCard {
		void setHeight(double heigh);
	}

	private WebCall webCall;

	@JavascriptInterface
	public void reGeoCode(final String request) {
		LogUtil.d("H5-Api", "reGeoCode(" + request + ")");
		final JsParam jsParam = trans(request);
		if (jsParam == null || jsParam.callback == null) {
			return;
		}

		if (jsParam.param == null || !jsParam.param.has("latitude") || !jsParam.param.has("longitude")) {
			webCall.call(jsParam.callback, getFaildCallback(400, ""));
			return;
		}
		// Long.MIN_VALUE is used as a sentinel for "missing or not a number"; it is far outside
		// any valid coordinate, so a real latitude or longitude can never collide with it.
		final double latitude = jsParam.param.optDouble("latitude", Long.MIN_VALUE);
		final double longitude = jsParam.param.optDouble("longitude", Long.MIN_VALUE);
		// The radius defaults to 50 when absent; zero or negative values are rejected with code
		// 400 below.
		int radius = jsParam.param.optInt("radius", 50);
		if (latitude == Long.MIN_VALUE || longitude == Long.MIN_VALUE || radius <= 0) {
			webCall.call(jsParam.callback, getFaildCallback(400, ""));
			return;
		}
		//地理位置逆解析类
		GeocodeSearch geocoderSearch = new GeocodeSearch(webCall.getContext());
		geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				// 1000 is the success code of the geocode listener; every other code, and a null
				// result or address, is reported to the page as 500.
				if (rCode == 1000) {
					if (result == null) {
						webCall.call(jsParam.callback, getFaildCallback(500, ""));
						return;
					}
					JSONObject js = new JSONObject();
					RegeocodeAddress address = result.getRegeocodeAddress();
					if (address == null) {
						webCall.call(jsParam.callback, getFaildCallback(500, ""));
						return;
					}
					try {
						js.put("latitude", latitude);
						js.put("longitude", longitude);
						js.put("country", address.getCountry());
						js.put("province", address.getProvince());
						js.put("city", address.getCity());
						js.put("district", address.getDistrict());
						js.put("street", address.getStreetNumber().getStreet());
						js.put("number", address.getStreetNumber().getNumber());
						js.put("citycode", address.getCityCode());
						js.put("adcode", address.getAdCode());
						// The first POI and AOI are used when present; an empty or null list
						// yields an empty string rather than omitting the key, so the page always
						// sees both fields.
						if (address.getPois() != null && address.getPois().size() > 0
								&& address.getPois().get(0) != null) {
							js.put("POIName", address.getPois().get(0).getTitle());
						} else {
							js.put("POIName", "");
						}
						if (address.getAois() != null && address.getAois().size() > 0
								&& address.getAois().get(0) != null) {
							js.put("AOIName", address.getAois().get(0).getAoiName());
						} else {
							js.put("AOIName", "");
						}
						js.put("address", address.getFormatAddress());

					} catch (Exception e) {
						webCall.call(jsParam.callback, getFaildCallback(500, ""));
						return;
					}
					webCall.call(jsParam.callback, getSuccessCallback(js));

				} else {
					webCall.call(jsParam.callback, getFaildCallback(500, ""));
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
			}
		});
		LatLonPoint point = new LatLonPoint(latitude, longitude);
		RegeocodeQuery query = new RegeocodeQuery(point, radius, "autonavi");
		geocoderSearch.getFromLocationAsyn(query);

	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Permission is granted only when at least one result came back and none is non-zero; an
		// empty or null result array counts as denied.
		boolean granted = false;
		List<String> noGrantedPermission = new ArrayList<String>();
		if (grantResults != null && grantResults.length > 0) {
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != 0) {
					if (permissions != null && permissions.length > i) {
						noGrantedPermission.add(permissions[i]);
					} else {
						// When the permissions array is shorter than the results, the index stands
						// in for the missing name so the denial is still counted.
						noGrantedPermission.add(String.valueOf(i));
					}
				}
			}
			granted = noGrantedPermission.size() == 0;
		}

		if (granted) {
			if (requestCode == 4097) {
				getLocationInfo(getLocationRequest());
			}
		} else {

			if (requestCode == 4097) {
				if (!TextUtils.isEmpty(permissionCallBack)) {
					webCall.call(permissionCallBack,
							getFaildCallback(1, "\u6743\u9650\u62d2\u7edd\uff0c\u8bf7\u524d\u5f80\u8bbe\u7f6e\uff0c\u6253\u5f00\u6240\u9700\u6743\u9650"));
				}
			} else if (requestCode == 257) {
				if (!TextUtils.isEmpty(permissionCallBack)) {
					webCall.call(permissionCallBack,
							getFaildCallback(1, "\u8bf7\u524d\u5f80\u8bbe\u7f6e\uff0c\u5f00\u542f\u5b9a\u4f4d\u6743\u9650\u540e\u91cd\u8bd5"));
				}
			} else if (requestCode == 4102) {
				PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults,
						new PermissionUtil.PermissionListener() {
							@Override
							public void onSucceed(int requestCode, List<String> grantedList) {
							}

							@Override
							public void onFailed(int requestCode, List<String> notGrantedList) {
								String msg = PermissionUtil.getNotGrantedPermissionMsg(webCall.getContext(),
										notGrantedList);
								PermissionUtil.showRequestPermissionFailedDialog(webCall.getContext(), msg,
										new BaseCallback() {
											@Override
											public void faild(BaseCallback.FaildMsg msg) {

											}

											@Override
											public void success(Object response) {

											}
										});
							}
						});
			}
		}

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 4098:
			break;
		case 4100:
			if (!TextUtils.isEmpty(permissionCallBack)) {
				webCall.call(permissionCallBack,
						getFaildCallback(1, "\u8bf7\u524d\u5f80\u8bbe\u7f6e\uff0c\u5f00\u542f\u76f8\u673a\u6743\u9650\u540e\u91cd\u8bd5"));
			}
			break;
		case 4099:
			if (!TextUtils.isEmpty(permissionCallBack)) {
				webCall.call(permissionCallBack,
						getFaildCallback(1, "\u8bf7\u524d\u5f80\u8bbe\u7f6e\uff0c\u5f00\u542f\u5f55\u97f3\u6743\u9650\u540e\u91cd\u8bd5"));
			}
			break;
		case 4101:
			if (!TextUtils.isEmpty(permissionCallBack)) {
				webCall.call(permissionCallBack,
						getFaildCallback(1, "\u8bf7\u524d\u5f80\u8bbe\u7f6e\uff0c\u5f00\u542f\u76f8\u673a\u548c\u5f55\u97f3\u6743\u9650\u540e\u91cd\u8bd5"));
			}
			break;
		// The callback name travels through the result Intent; without it nothing is reported back
		// to the page. The result is true only for RESULT_OK with the verify flag set.
		case 32769:
			String callBack = null;
			if (data != null) {
				callBack = data.getStringExtra("H5_API_CALL_BACK");
			}
			boolean result = false;
			if (resultCode == Activity.RESULT_OK && data != null) {
				result = data.getBooleanExtra("result_data_verify_success", false);
			}
			JSONObject object = new JSONObject();
			try {
				object.put("result", result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (callBack != null) {
				webCall.call(callBack, getSuccessCallback(object));
			}
			break;
		}
	}

	/**
	 * Returns null only when the request is not valid JSON. A missing "callback" becomes an empty
	 * string, not null, so callers checking for null still proceed.
	 */
	private JsParam trans(String request) {
		try {
			JSONObject object = new JSONObject(request);
			JsParam jsParam = new JsParam();
			jsParam.param = object.optJSONObject("param");
			jsParam.callback = object.optString("callback");
			return jsParam;
		} catch (JSONException e) {
			LogUtil.exception(e);
		}
		return null;
	}

	private JSONObject getSuccessCallback() {
		return getSuccessCallback(new JSONObject());
	}

	/**
	 * A null data object is replaced by an empty one so "data" is always present next to code 0.
	 */
	private JSONObject getSuccessCallback(JSONObject data) {
		JSONObject object = new JSONObject();
		try {
			object.put("code", 0);
			object.put("data", data == null ? new JSONObject() : data);
		} catch (JSONException e) {
			LogUtil.exception(e);
		}
		return object;
	}

	public JSONObject getSuccessCallback(JSONArray jsonArray) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("list", jsonArray);
		} catch (JSONException e) {
			LogUtil.exception(e);
		}
		return getSuccessCallback(jsonObject);
	}

	public JSONObject getFaildCallback(int code, String msg) {
		JSONObject object = new JSONObject();
		try {
			object.put("code", code);
			object.put("msg", msg);
		} catch (JSONException e) {
			LogUtil.exception(e);
		}
		return object;
	}

	private void missingParameters(String method, String callback, String parameter) {
		JSONObject jsonObject = getFaildCallback(400,
				"Method(" + method + ") " + webCall.getContext().getString(R.string.web_missing_parameters) + " : "
						+ parameter);
		// An empty callback falls back to a toast; illegalParameters below only checks for null,
		// so an empty callback there is passed to webCall.
		if (TextUtils.isEmpty(callback)) {
			ToastUtil.showToast(webCall.getContext(), jsonObject.optString("msg"));
		} else {
			webCall.call(callback, jsonObject);
		}
	}

	private void illegalParameters(String method, String callback, String parameter) {
		JSONObject jsonObject = getFaildCallback(400,
				"Method(" + method + ") " + webCall.getContext().getString(R.string.web_illegal_parameters) + " : "
						+ parameter);
		if (callback == null) {
			ToastUtil.showToast(webCall.getContext(), jsonObject.optString("msg"));
		} else {
			webCall.call(callback, jsonObject);
		}
	}

	/**
	 * A new Handler on the context's main looper is made per call, so the runnable runs on the UI
	 * thread whichever thread invoked the bridge.
	 */
	private void runOnUiThread(Runnable runnable) {
		Handler handler = new Handler(webCall.getContext().getMainLooper());
		handler.post(runnable);
	}

	private void openZipFile(final String finalZipUrl, final String title) {
		String userName = LogicEngine.getMyName();
		WaterMark waterMark = new WaterMark.Builder(webCall.getContext()).build();
		final String waterDownContent = "?watermark_fontsize=12px&watermark_alpha=0.2&watermark_txt="
				+ (waterMark == null ? userName : waterMark.getContent());
		FileZipDownloadEntity fileZipDownloadEntity = FileManager.getInstance(webCall.getContext())
				.getFileZipDownloadEntity(finalZipUrl);
		// A cached entry is reused only if its file still exists on disk; otherwise the zip is
		// downloaded and unpacked again.
		if (fileZipDownloadEntity != null && new File(fileZipDownloadEntity.getPath()).exists()) {
			hideLoadingDialog();
			WebActivity.startMe(webCall.getContext(), true, title,
					"file://" + fileZipDownloadEntity.getPath() + waterDownContent, lightAppCode);
		} else {
			String unzipPath = new FileUtil(webCall.getContext()).getInternalPath("file_cache");
			String fileName = FileUtil.getFileName(finalZipUrl);
			// The file name comes from the URL, so it is checked to stay inside the cache folder
			// before anything is written.
			if (!isInsideFolder(unzipPath, fileName)) {
				hideLoadingDialog();
				ToastUtil.showToast(webCall.getContext(), R.string.web_open_file_download_fail);
				return;
			}
			FileEngine.download(webCall.getContext(), finalZipUrl, unzipPath, fileName,
					new FileEngine.FileTransCallbck<File>() {
						@Override
						public void success(final File result) {
							LogUtil.d("H5-Api", "download success" + result.toString());
							// This Handler is bound to the looper of the thread running success,
							// not explicitly the main looper.
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									String locationPath = unzip(result);
									if (!TextUtils.isEmpty(locationPath)) {
										hideLoadingDialog();
										FileZipDownloadEntity fileZipDownloadEntity = new FileZipDownloadEntity();
										fileZipDownloadEntity.setAddTime(new Date().getTime());
										fileZipDownloadEntity.setZipUrl(finalZipUrl);
										fileZipDownloadEntity.setPath(locationPath);
										FileManager.getInstance(webCall.getContext())
												.saveFileZipDownloadEntity(fileZipDownloadEntity);
										WebActivity.startMe(webCall.getContext(), true, title,
												"file://" + locationPath + waterDownContent, lightAppCode);
									} else {
										hideLoadingDialog();
										ToastUtil.showToast(webCall.getContext(),
												R.string.web_open_file_download_fail);
									}
								}
							});
						}

						@Override
						public void faild(BaseCallback.FaildMsg msg) {
							hideLoadingDialog();
							ToastUtil.showToast(webCall.getContext(), R.string.web_open_file_download_fail);
						}

						@Override
						public void progress(long progress, long maxProgress) {
							if (progressDialog == null) {
								progressDialog = ProgressDialog.createDialog(webCall.getContext(), false);
							}
							if (maxProgress == 0) {
								progressDialog.setMessage(webCall.getContext().getResources()
										.getString(R.string.web_open_file_downloading) + "0%");
							} else {
								// Percent is clamped to 0..100, e.g. 150 of 100 bytes shows 100%;
								// a zero maximum is handled separately to avoid division by zero.
								long percent = progress * 100 / maxProgress;
								if (percent > 100) {
									percent = 100;
								} else if (percent < 0) {
									percent = 0;
								}
								progressDialog.setMessage(webCall.getContext().getResources()
										.getString(R.string.web_open_file_downloading) + percent + "%");
							}
						}

					});
		}
	}

	private void openDownloadFile(final String system, String fileUrl, final String fileName, String fileType) {

		final String finalFileUrl = fileUrl;
		// The type is appended only when the name lacks it, e.g. "a" with "pdf" becomes "a.pdf"
		// while "a.pdf" is kept.
		final String finalFileName_temp = !fileName.endsWith(("." + fileType)) ? (fileName + "." + fileType) : fileName;

		// The URL is RSA-encrypted and then URL-encoded for the download request; if either step
		// throws, the value from the last step that succeeded is used.
		String temp = fileUrl;
		try {
			temp = RSAUtil.encrypt(fileUrl, Api.getRsaKey());
		} catch (Exception e) {
			LogUtil.exception(e);
		}
		try {
			temp = URLEncoder.encode(temp, "UTF-8");
		} catch (Exception e) {
			LogUtil.exception(e);
		}

		try {
			fileUrl = URLEncoder.encode(fileUrl, "UTF-8");
		} catch (Exception e) {
			LogUtil.exception(e);
		}

		final FileUtil fileUtil = new FileUtil(webCall.getContext());
		// The cache key uses the plain URL-encoded address, not the encrypted one, so cache
		// lookups stay stable across downloads.
		final String relUrl = PubConstant.Server.baseUrl + "/xweb/api/v1/proxy/file?url=" + fileUrl;
		final FileOriginalDownloadEntity fileOriginalDownloadEntity = FileManager.getInstance(webCall.getContext())
				.getFileOriginalDownloadEntity(relUrl);
		if (fileOriginalDownloadEntity != null) {
			final File file = new File(fileOriginalDownloadEntity.getPath());
			// A cached record whose file is gone or empty is deleted, and the file is then
			// downloaded again.
			if (!file.exists() || file.length() <= 0) {
				FileManager.getInstance(webCall.getContext()).deleteFileOriginalDownloadEntity(fileOriginalDownloadEntity);
			} else {
				// Offline, a cached file is opened locally regardless of its size.
				if (!PublicUtil.isNetWorkAvailable(webCall.getContext())) {
					hideLoadingDialog();
					fileUtil.open(file);
					return;
				}
				// Cached files of 10K or less fall through and are downloaded again.
				if (file.length() > 10 * 1024) {// 超过10K的文件交给通用服务打开
					hideLoadingDialog();
					TpServiceManager.getInstance().getService(IYxtpCommonService.class)
							.openFile(webCall.getContext(), system, finalFileUrl, file.getAbsolutePath(),
									fileName, new BaseCallback() {

										@Override
										public void success(Object response) {

										}

										@Override
										public void faild(BaseCallback.FaildMsg msg) {
											fileUtil.openFile(file, fileName, false);
										}
									});
					return;
				}
			}
		}

		// Each URL gets its own folder named by the MD5 of the cache key, so equal file names from
		// different URLs do not overwrite each other.
		String unzipPath = fileUtil.getInternalPath("file_cache") + "/" + MD5Util.getStringMD5(relUrl) + "/";
		if (!isInsideFolder(unzipPath, finalFileName_temp)) {
			hideLoadingDialog();
			ToastUtil.showToast(webCall.getContext(), R.string.web_open_file_download_fail);
			return;
		}
		if (!new File(unzipPath).exists()) {
			new File(unzipPath).mkdir();
		}
		String realUrl = PubConstant.Server.baseUrl + "/xweb/api/v1/proxy/file?url=" + temp;
		final FileEngine.FileTransCallbck<File> fileTransCallbck = new FileEngine.FileTransCallbck<File>() {

			@Override
			public void success(final File result) {
				hideLoadingDialog();
				// An empty downloaded file is treated as a failure and is not cached.
				if (result.exists() && result.length() > 0) {
					LogUtil.w("FileEngine", "download success : " + relUrl + ", "
							+ result.getAbsolutePath() + ", " + result.length());

					FileOriginalDownloadEntity downloadEntity = new FileOriginalDownloadEntity();
					// Reusing the existing record updates it in place instead of adding a second
					// record for the same URL.
					if (fileOriginalDownloadEntity != null) {
						downloadEntity = fileOriginalDownloadEntity;
					}

					downloadEntity.setAddTime(new Date().getTime());
					downloadEntity.setDownloadUrl(relUrl);
					downloadEntity.setPath(result.getAbsolutePath());
					FileManager.getInstance(webCall.getContext()).saveFileOriginalDownloadEntity(downloadEntity);

					TpServiceManager.getInstance().getService(IYxtpCommonService.class)
							.openFile(webCall.getContext(), system, finalFileUrl, result.getAbsolutePath(),
									fileName, new BaseCallback() {

										@Override
										public void success(Object response) {

										}

										@Override
										public void faild(BaseCallback.FaildMsg msg) {
											fileUtil.openFile(result, fileName, false);
										}
									});
				} else {
					ToastUtil.showToast(webCall.getContext(), R.string.web_open_file_download_fail);
				}
			}

			@Override
			public void faild(BaseCallback.FaildMsg msg) {
				if (msg != null) {
					LogUtil.w("FileEngine", "download faild : " + msg.toString());
				}
				hideLoadingDialog();
				ToastUtil.showToast(webCall.getContext(), R.string.web_open_file_download_fail);
			}

			@Override
			public void progress(long progress, long maxProgress) {
				if (progressDialog == null) {
					progressDialog = ProgressDialog.createDialog(webCall.getContext(), false);
				}
				if (maxProgress == 0) {
					if (progressDialog != null) {
						progressDialog.setMessage(webCall.getContext().getResources()
								.getString(R.string.web_open_file_downloading) + "0%");
					}
				} else {
					long percent = progress * 100 / maxProgress;
					if (percent > 100) {
						percent = 100;
					} else if (percent < 0) {
						percent = 0;
					}
					if (progressDialog != null) {
						progressDialog.setMessage(webCall.getContext().getResources()
								.getString(R.string.web_open_file_downloading) + percent + "%");
					}
				}
			}

		};
		FileEngine.download(webCall.getContext(), realUrl, unzipPath, finalFileName_temp, fileTransCallbck);

	}

	private String unzip(File file) {
		FileUtil fileUtil = new FileUtil(webCall.getContext());
		String unzipPath = fileUtil.getInternalPath("file_cache");
		boolean state = FileUtil.unzip(file, unzipPath);
		if (!state) {
			return null;
		}
		String filePath = null;
		String fileName = file.getName();
		// The archive is expected to unpack into a folder named after the zip, holding an html
		// file of the same name, e.g. "doc.zip" gives "doc/doc.html". The zip is deleted once
		// unpacked, even when that html is missing.
		int index = fileName.lastIndexOf('.');
		if (index != -1) {
			fileName = fileName.substring(0, index);
		}
		file.delete();
		filePath = unzipPath + fileName + "/" + fileName + ".html";
		if (!new File(filePath).exists()) {
			return null;
		}
		return filePath;
	}

	private String replaeNull(String string) {
		return string == null ? "" : string;
	}

	private static boolean isInsideFolder(String folder, String name) {
		// An empty or null name is rejected outright; otherwise the target would equal the folder
		// itself and the check would be meaningless.
		if (TextUtils.isEmpty(name)) {
			return false;
		}
		try {
			// Canonical paths resolve ".." and symlinks, so a name like "../x" that leaves the
			// folder fails the prefix test. The separator is appended so a sibling such as
			// "file_cache2" does not pass as inside "file_cache".
			String base = new File(folder).getCanonicalPath();
			String target = new File(folder, name).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			LogUtil.exception(e);
			return false;
		}
	}

	class JsParam {
		JSONObject param;
		String callback;
	}
}
