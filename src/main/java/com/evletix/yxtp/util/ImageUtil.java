/*
 * Image helpers for the Android client: picking a chat user's avatar, loading images through Glide
 * with a server token header and relative-URL expansion, prefetching a file with callbacks, JPEG
 * compression with EXIF-based rotation, and finding a file already in Glide's disk cache. All
 * members are static and share no state beyond TAG. setUserHead reads login state and user caches
 * from the Rong libraries. The URL-based setImage and preload both rewrite URLs starting with "/"
 * onto the same server prefix. compress calls getImageSpinAngle and rotatingImage after resizing.
 */
package com.evletix.yxtp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.EmptySignature;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.util.image.DataCacheKey;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtil {
	private static final String TAG = "ImageUtil";
	/**
	 * Resolves a portrait URL only when IM is logged in and imId is non-empty: first from the
	 * in-memory user cache, then from the staff database when the cache has no entry. A database
	 * hit without a portrait, or any other miss, leaves url empty.
	 */
	public static void setUserHead(AsyncImageView iv, String imId, String name) {
		LogUtil.v(TAG, "setUserHead, id: " + imId + " name: " + name);
		LogUtil.v(TAG, "setUserHead, RceApp.imLogined: " + RceApp.imLogined);
		String url = "";
		if(RceApp.imLogined && !TextUtils.isEmpty(imId)) {
			UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(imId);
			LogUtil.v(TAG, "setUserHead, cache: " + userInfo);
			if(userInfo == null) {
				StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(imId);
				LogUtil.v(TAG, "setUserHead, db: " + staffInfo);
				if(staffInfo != null) {
					url = staffInfo.getPortraitUrl();
				}
			} else {
				// A cached UserInfo without a portrait URI leaves url empty.
				url = userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString();
			}
		}
		try {
			if(TextUtils.isEmpty(url)) {
				LogUtil.v(TAG, "setUserHead, set avatar by id and name.");
				// With no URL, the avatar is keyed by imId, or by name when imId is empty, and the
				// name is passed as well; e.g. imId "" and name "abc" passes "abc" twice.
				iv.setAvatar(TextUtils.isEmpty(imId) ? name : imId, name, R.drawable.rc_default_portrait);
			} else {
				LogUtil.v(TAG, "setUserHead, set avatar by url: " + url);
				iv.setAvatar(url, R.drawable.rc_default_portrait);
			}
		} catch (Exception e) {
			// Any exception from setAvatar falls back to the default portrait drawable.
			iv.setImageResource(R.drawable.rc_default_portrait);
		}
	}
	
	
	/**
	 *  是否是图片
	 */
	public static boolean isSupportImage(String mType) {
		// Matching is exact after lower-casing, so the argument must be a bare extension: "PNG"
		// passes, while ".png" or "image/png" fail. Null or empty returns false.
		List<String> types = new ArrayList<String>() {
			{
				add("jpeg");
				add("jpg");
				add("png");
				add("gif");
				add("bmp");
			}
		};
		if (TextUtils.isEmpty(mType)) {
			return false;
		}
		if (types.contains(mType.toLowerCase())) {
			return true;
		}
		return false;
	}
	
	public static void setImage(ImageView iv, String url, @DrawableRes int res) {
		setImage(iv, url, res, null);
	}
	
	/**
	 * An empty URL loads the drawable itself and makes no network request. Otherwise res serves
	 * only as the placeholder while the request runs.
	 */
	public static void setImage(ImageView iv, String url, @DrawableRes int res, BitmapTransformation bt) {
		if(TextUtils.isEmpty(url)) {
			Glide.with(iv.getContext())
					.load(res)
					.into(iv);
			return;
		}
		// Server-relative paths are expanded, e.g. "/img/a.png" becomes the base URL followed by
		// "/xweb/img/a.png".
		if(url.startsWith("/")) {
			url = PubConstant.Server.baseUrl + "/xweb" + url;
		}
		// The token is read once here and sent as a header on this request only, so a later token
		// change does not affect a request already built.
		GlideUrl gUrl = new GlideUrl(url, new LazyHeaders.Builder().addHeader("tp-auth-token", Api.getToken()).build());
		if(bt == null) {
			Glide.with(iv.getContext())
					.load(gUrl)
					.apply(new RequestOptions().placeholder(res))
					.into(iv);
		} else {
			// The transformation replaces the default options and keeps the same placeholder.
			Glide.with(iv.getContext())
					.load(gUrl)
					.apply(RequestOptions.bitmapTransform(bt)
							.placeholder(res))
					.into(iv);
		}
	}
	public static void setImage(ImageView iv, File url, @DrawableRes int res) {
		// Glide tracks its request through the view's tag, so any unrelated tag is cleared before
		// binding.
		iv.setTag(null);
		Glide.with(iv.getContext())
				.load("file://" + url)
				.into(iv);
	}
	public interface CallBack<T> {
		void onSuccess(T t);
		void onFailed();
	}
	/**
	 * Fetches the URL as a File through Glide, after the same relative-path expansion, and reports
	 * through callBack, which may be null. A failure calls onFailed after the base handling.
	 */
	public static void preload(Context con, String url, CallBack<File> callBack) {
		if(url.startsWith("/")) {
			url = PubConstant.Server.baseUrl + "/xweb" + url;
		}
		Glide.with(con)
				.asFile()
				.load(url)
				.into(new SimpleTarget<File>() {
					@Override
					public void onResourceReady(File resource, Transition<? super File> transition) {
						if(callBack != null) {
							callBack.onSuccess(resource);
						}
					}
					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
						super.onLoadFailed(errorDrawable);
						if(callBack != null) {
							callBack.onFailed();
						}
					}
				});
	}

	/**
	 * Rewrites src as a JPEG at target. The size is bounded against dw and dh regardless of
	 * orientation: the long side is compared with the larger of the two and the short side with
	 * the smaller. The file size is aimed at roughly ms bytes. The first decode reads only the
	 * dimensions, and a failed full decode returns without writing anything.
	 */
	public static void compress(String src, String target, int dw, int dh, int ms) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		Bitmap bmp = BitmapFactory.decodeFile(src, options);
		int w = options.outWidth;
		int h = options.outHeight;
		// 分辨率
		int max = Math.max(options.outWidth, options.outHeight);
		int min = Math.min(options.outWidth, options.outHeight);
		// 缩放比   大于1，进行缩放
		float scale = Math.max((float)max / Math.max(dw, dh), (float)min / Math.min(dw, dh));
		// 宽高不超过  2048
		int sampleSize = 1;
		// Power-of-two subsampling keeps the decoded long side at most 2048 to limit memory. For
		// example, a 4000×3000 source gives sampleSize 2 and decodes at 2000×1500.
		while (max / sampleSize > 2048) {
			sampleSize = sampleSize * 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		bmp = BitmapFactory.decodeFile(src, options);
		if(bmp == null) {
			return;
		}
		// Resizing happens only when the source exceeds the bound. With a 4000×3000 source,
		// dw=1280 and dh=720, scale = max(4000/1280, 3000/720) ≈ 4.17. The output is then 960×720,
		// drawn from the subsampled bitmap onto a new bitmap of that size.
		if(scale > 1) {
			w /= scale;
			h /= scale;
			Bitmap n = Bitmap.createBitmap(w, h, bmp.getConfig());
			Canvas canvas = new Canvas(n);
			Rect rect2 = new Rect(0, 0, n.getWidth(), n.getHeight());
			canvas.drawBitmap(bmp, null, rect2, null);
			bmp = n;
			int spin = getImageSpinAngle(src);
			if(spin != 0) {
				bmp = rotatingImage(spin, bmp);
			}
		}
		// 大于指定大小，进行压缩
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Quality starts at 100 and drops by 6 while the JPEG is larger than ms bytes: 100, 94, …,
		// 16, 10. It stops at 10 even if the size is still above ms.
		int quality = 100;
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
		long length = os.toByteArray().length;
		while (length > ms && quality > 10) {
			os.reset();// 重置
			quality -= 6;
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
			length = os.toByteArray().length;
		}
		// 生成图片
		try {
			// The whole encoded buffer is written in one call, replacing any existing file at
			// target.
			FileOutputStream fos = new FileOutputStream(target);
			fos.write(os.toByteArray());
			fos.flush();
			fos.close();
			os.close();
		} catch (IOException e) {
            LogUtil.w(TAG, e.getMessage() + "  compress:" + src);
            LogUtil.exception(e);
		}
	}

	/**
	 * Maps the EXIF orientation tag to an angle of 0, 90, 180 or 270. A missing tag, any other
	 * orientation value such as a mirrored one, or a read failure yields 0.
	 */
	public static int getImageSpinAngle(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
            LogUtil.w(TAG, e.getMessage() + "  getImageSpinAngle:" + path);
            LogUtil.exception(e);
		}
		return degree;
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotatingImage(int angle, Bitmap bitmap) {
		// Returns a new filtered bitmap rotated by angle degrees. A 90 or 270 rotation swaps the
		// sides, e.g. 960×720 becomes 720×960.
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	public static File getGlideCacheFile(Context con, String url) {
		// Rebuilds the key Glide uses for source data: the URL plus an empty signature, hashed by
		// SafeKeyGenerator. It therefore finds only entries cached from this exact URL string
		// without a custom signature.
		GlideUrl gUrl = new GlideUrl(url);
		Key key = EmptySignature.obtain();
		DataCacheKey da = new DataCacheKey(gUrl, key);
		String safeKey = new SafeKeyGenerator().getSafeKey(da);
		try {
			// Opens the disk cache directory directly with version 1 and Glide's own size limit, so
			// closing it trims nothing from the live cache; returns null on a miss or I/O error.
			DiskLruCache diskLruCache = DiskLruCache.open(new File(con.getCacheDir(), "image_manager_disk_cache"), 1, 1, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
			DiskLruCache.Value value;
			try {
				value = diskLruCache.get(safeKey);
			} finally {
				// Closed in finally so the cache handle is released even when get throws; the file
				// reference taken from value is used afterwards.
				diskLruCache.close();
			}
			if(value != null) {
				return value.getFile(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
