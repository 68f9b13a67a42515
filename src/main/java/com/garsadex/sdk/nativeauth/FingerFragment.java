/*
 * Shows the fingerprint unlock screen and drives a FingerprintDialog for verification. onCreate
 * gathers the lock model and the launch intent extras. onCreateView builds the view, and refreshUI
 * decides what the extra button offers by tagging it with an OperateTAG. onResume either closes an
 * activity that no longer needs unlocking or opens the dialog. Success goes to the host through
 * LockVerifyCallback, and button and dialog actions go through FingerFragmentCallback; both are
 * taken from the host on attach and dropped on detach.
 */
package com.garsadex.sdk.nativeauth;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsadex.sangforsdk.R;
import com.garsadex.sdk.device.vendor.DeviceVendor;
import com.garsadex.sdk.nativeauth.fingerprint.FingerprintDialog;
import com.garsadex.sdk.nativeauth.fingerprint.FingerprintDialog.Callback;
import com.garsadex.sdk.nativeauth.fingerprint.FingerprintDialog.NegativeTAG;
import com.garsadex.sdk.nativeauth.fingerprint.FingerprintDialog.PositiveTAG;
import com.garsadex.sdk.nativeauth.fingerprint.FingerprintManagerCompat;
import com.garsadex.sdk.nativeauth.util.TicketAuthManager;
import com.garsadex.sdk.utils.BitmapCache;
import com.garsadex.sdk.utils.IoUtils;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.VersionUtils;

import java.io.InputStream;

/**
 * 指纹登陆解锁fragment逻辑
 * 
 */
public class FingerFragment extends Fragment implements OnClickListener, Callback {

	private TextView mDescribeText;
	private Button mOperateBtn;

	private ImageView mFingerprintBtn;

	private TicketAuthManager mTicketAuthManager = null;
	private FingerFragmentCallback mFingerFragmentCallback = null;
	private FingerprintManagerCompat mFingerprintManager = null;
	private LockVerifyCallback mLockVerifyCallback = null;

	private IActivityLockServerModel mActivityLockModel;
	/** 该变量用于判断是从设置页面打开还是从解锁页面打开 */
	private boolean mIsFromSettings;

	private final static String TAG = "FingerFragment";

	private static final String FRAGMENT_TAG_FINGERPRINT_DIALOG = "FRAGMENT_TAG_FINGERPRINT_DIALOG";

	public static enum OperateTAG {
		TAG_OPERATE_LOGOUT, TAG_OPERATE_SWITCH_GESTURE, TAG_OPERATE_SWITCH_AND_LOGOUT, TAG_OPERATE_SWITCH_AND_SKIP
	};

	/**
	 * Holds the lock verification type from the launch intent, 0 by default; a value of 1 also
	 * reports a recorded password on fingerprint success.
	 */
	private int mType = 0;

	public interface FingerFragmentCallback {
		void onVPNLogout();

		void onShowMoreSettings(OperateTAG TAG);

		void onSwitchGestureFragment(final boolean isFromFingerPrintFragment);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The singletons and the lock model are fetched before the intent is read, because
		// refreshUI and onResume rely on them.
		mTicketAuthManager = TicketAuthManager.getInstance();
		mFingerprintManager = FingerprintManagerCompat.getInstance();
		mActivityLockModel = NativeAuthManager.getInstance().getActivityLockServerModel();
		getDataFromIntent();
	}

	private void getDataFromIntent() {
		// Without an attached activity, both values keep their defaults of false and 0.
		if (getActivity() != null) {
			// 是否从设置页面进入
			mIsFromSettings = getActivity().getIntent().getBooleanExtra("Lock.IsFromSettings", false);
			// 获取锁定验证的类型
			mType = getActivity().getIntent().getIntExtra("EasyApp.Lock.AuthType", 0);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Requests a translucent status bar, which is only available from KitKat on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		View fragmentView = inflater.inflate(R.layout.fragment_finger, container, false);

		// 设置解锁界面的锁的图标
		Bitmap background = loadBitmapFromAssets(inflater.getContext(), "pattern_lock_keyhole.png");
		ImageView iv_lock_keyhole = (ImageView) fragmentView.findViewById(R.id.iv_lock_keyhole);
		iv_lock_keyhole.setImageBitmap(background);

		mDescribeText = (TextView) fragmentView.findViewById(R.id.tv_describe);
		mOperateBtn = (Button) fragmentView.findViewById(R.id.tv_operate);
		mFingerprintBtn = (ImageView) fragmentView.findViewById(R.id.iv_fingerprint);

		mFingerprintBtn.setOnClickListener(this);
		mOperateBtn.setOnClickListener(this);
		mDescribeText.setText(R.string.unlock_by_fingerprint);
		refreshUI();
		return fragmentView;
	}

	/**
	 * 根据锁定配置刷新操作按钮
	 */
	private void refreshUI() {
		// When opened from settings, the button is hidden with INVISIBLE, so it still takes up its
		// layout space.
		if (mIsFromSettings) {
			mOperateBtn.setVisibility(View.INVISIBLE);
			return;
		}
		// 未配置指纹时：
		if (!mTicketAuthManager.isFingerprintConfigured()) {
			// The tag set here is what onClick hands to onShowMoreSettings. A configuration with
			// no case leaves the tag and text as inflated, and a null tag makes onClick return
			// early.
			switch (mTicketAuthManager.getTicketLockConfig()) {
			case TICKET_AUTH_FIGURE:
				if (mFingerprintManager.isHardwareDetected()) {
					// 设备支持指纹时不显示更多操作
					mOperateBtn.setVisibility(View.GONE);
				} else {
					mOperateBtn.setTag(OperateTAG.TAG_OPERATE_SWITCH_GESTURE);
					mOperateBtn.setText(R.string.more_operate);
				}
				break;
			case TICKET_AUTH_BOTH:
				mOperateBtn.setTag(OperateTAG.TAG_OPERATE_SWITCH_GESTURE);
				mOperateBtn.setText(R.string.more_operate);
				break;
			case TICKET_AUTH_INVALID:
				mOperateBtn.setTag(OperateTAG.TAG_OPERATE_SWITCH_AND_SKIP);
				mOperateBtn.setText(R.string.more_operate);
				break;
			}
		} else {
			// 已配置指纹时：
			switch (mTicketAuthManager.getTicketLockConfig()) {
			case TICKET_AUTH_FIGURE:
				mOperateBtn.setTag(OperateTAG.TAG_OPERATE_LOGOUT);
				mOperateBtn.setText(R.string.more_operate);
				break;
			case TICKET_AUTH_BOTH:
			case TICKET_AUTH_INVALID:
			case TICKET_AUTH_FREE:
				if (!mTicketAuthManager.isGestureConfigured()) {
					// 未配置手势时只能注销
					mOperateBtn.setTag(OperateTAG.TAG_OPERATE_LOGOUT);
					mOperateBtn.setText(R.string.more_operate);
				} else {
					mOperateBtn.setTag(OperateTAG.TAG_OPERATE_SWITCH_AND_LOGOUT);
					mOperateBtn.setText(R.string.more_operate);
				}
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mActivityLockModel.load();
		// Type 0 with the model already unlocked means there is nothing left to verify, so the
		// activity closes instead of showing the dialog.
		if (mType == 0 && !mActivityLockModel.isLocked()) {
			// 本来需要解锁，结果不需要解锁了，就关闭界面。
			getActivity().finish();
			return;
		}
		showFingerprintDialog();
	}

	/** 6.0 及以上系统回调此方法，之前的系统由 onAttach(Activity) 兼容 */
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		onAttachCompat(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// From API 23 the framework's onAttach(Context) also calls this method, so this check
		// stops onAttachCompat from running twice; below API 23 only this overload runs.
		if (VersionUtils.isBelowApi23()) {
			onAttachCompat(activity);
		}
	}

	private void onAttachCompat(final Context context) {
		// The host may implement either callback interface, both or neither, and any callback it
		// does not implement stays null.
		if (context instanceof FingerFragmentCallback) {
			SFLogN.info(TAG, "Finger fragment callback registered");
			mFingerFragmentCallback = (FingerFragmentCallback) context;
		}
		if (context instanceof LockVerifyCallback) {
			SFLogN.info(TAG, "Lock verify callback registered");
			mLockVerifyCallback = (LockVerifyCallback) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFingerFragmentCallback = null;
		mLockVerifyCallback = null;
	}

	@Override
	public void onClick(final View v) {
		// The operation button passes its OperateTAG to the host only when a callback is
		// registered, while tapping the fingerprint image reopens the dialog.
		if (v == mOperateBtn) {
			if (mFingerFragmentCallback != null) {
				SFLogN.error(TAG, "mOperateBtn.getTag():" + mOperateBtn.getTag());
				if (mOperateBtn.getTag() == null) {
					SFLogN.error(TAG, "Get operate text Tag Fail.");
					return;
				}
				OperateTAG tag = (OperateTAG) mOperateBtn.getTag();
				mFingerFragmentCallback.onShowMoreSettings(tag);
			}
		} else if (v == mFingerprintBtn) {
			showFingerprintDialog();
		}
	}

	/**
	 * 显示指纹验证对话框
	 */
	private FingerprintDialog showFingerprintDialog() {
		// Looks the dialog up by tag first, so resumes and repeated taps reuse one dialog and show
		// it only when it is not already visible.
		FingerprintDialog mFingerprintDialog = (FingerprintDialog) getFragmentManager()
				.findFragmentByTag(FRAGMENT_TAG_FINGERPRINT_DIALOG);
		if (mFingerprintDialog != null) {
			if (!mFingerprintDialog.isVisible()) {
				mFingerprintDialog.show(getFragmentManager(), FRAGMENT_TAG_FINGERPRINT_DIALOG);
			}
		} else {
			FingerprintDialog.Builder builder = new FingerprintDialog.Builder();
			builder.setCancelable(true).setCanceledOnTouchOutside(false).setBackgroundColor(Color.WHITE).setRadius(35);
			mFingerprintDialog = builder.create();
			// Sets this fragment as the dialog's target, since this fragment implements the
			// dialog's Callback.
			mFingerprintDialog.setTargetFragment(this, 0);
			mFingerprintDialog.show(getFragmentManager(), FRAGMENT_TAG_FINGERPRINT_DIALOG);
		}
		return mFingerprintDialog;
	}

	@Override
	public void onFingerprintAuthSuccess(final FingerprintDialog fd) {
		SFLogN.info(TAG, "Fingerprint auth success");
		if (fd != null && fd.isVisible()) {
			// dismissAllowingStateLoss avoids the exception that dismiss throws if the activity
			// state has already been saved.
			fd.dismissAllowingStateLoss();
		}
		// 通知解锁验证成功
		mLockVerifyCallback.onUnLockVerifySuccess(1);
		if (mType == 1) {
			mLockVerifyCallback.onRecordPatternPasswordSuccess(1, "");
		}
		Intent data = new Intent();
		// The result carries 1 under Key.Type.UnLock with RESULT_OK, the same value passed to the
		// verify callbacks.
		data.putExtra("Key.Type.UnLock", 1);
		if (getActivity() != null) {
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
		}
	}

	@Override
	public void onFingerprintAuthError(final FingerprintDialog fd) {
		SFLogN.info(TAG, "Fingerprint auth failed");
	}

	@Override
	public void onFingerprintAuthCancel() {
		// no need to handle cancel ops
	}

	@Override
	public void onPositiveButtonClick(final PositiveTAG TAG, final FingerprintDialog fd) {
		switch (TAG) {
		// The dismiss and record actions close a visible dialog, switching closes it only when a
		// host callback exists, and logout leaves the dialog to the host's logout handling.
		case TAG_POSITIVE_DISMISS:
			if (fd != null && fd.isVisible()) {
				fd.dismiss();
			}
			break;
		case TAG_POSITIVE_RECORD:
			if (fd != null && fd.isVisible()) {
				fd.dismiss();
			}
			gotoRecordFinger();
			break;
		case TAG_POSITIVE_LOGOUT:
			if (mFingerFragmentCallback != null) {
				// 通知注销VPN
				mFingerFragmentCallback.onVPNLogout();
			}
			break;
		case TAG_POSITIVE_SWITCH_GESTURE:
			if (mFingerFragmentCallback != null) {
				if (fd != null && fd.isVisible()) {
					fd.dismiss();
				}
				mFingerFragmentCallback.onSwitchGestureFragment(true);
			}
			break;
		}
	}

	private void gotoRecordFinger() {
		SFLogN.info(TAG, "goto gotoRecordFinger");
		// Picks a settings screen based on the device vendor: security settings, an explicit
		// fingerprint-and-face settings activity, a vendor fingerprint activity, or else the
		// general settings screen.
		if (DeviceVendor.isSecuritySettingsDevice()) {
			startSettingActivitySafety(new Intent(Settings.ACTION_SECURITY_SETTINGS));
		} else if (DeviceVendor.isFingerprintFaceSettingsDevice()) {
			ComponentName component = new ComponentName("com.android.settings",
					"com.android.settings.Settings$FingerpintAndFaceSettingsActivity");
			Intent intent = new Intent();
			intent.setComponent(component);
			startSettingActivitySafety(intent);
		} else if (DeviceVendor.isOppoDevice()) {
			ComponentName component = new ComponentName("com.android.settings",
					"com.oppo.settings.fingerprint.FingerprintSettings");
			Intent intent = new Intent();
			intent.setComponent(component);
			startSettingActivitySafety(intent);
		} else {
			startSettingActivitySafety(new Intent(Settings.ACTION_SETTINGS));
		}
	}

	private void startSettingActivitySafety(final Intent intent) {
		try {
			// An explicit component that the device lacks makes startActivity throw, and the catch
			// then opens the general settings screen instead.
			startActivity(intent);
		} catch (Exception e) {
			SFLogN.info(TAG, "startSettingActivitySafety failed, will goto common settings", e);
			startActivity(new Intent(Settings.ACTION_SETTINGS));
		}
	}

	@Override
	public void onNegativeButtonClick(final NegativeTAG TAG, final FingerprintDialog fd) {
		// Only the dismiss tag is handled; any other negative tag does nothing.
		switch (TAG) {
		case TAG_NEGATIVE_DISMISS:
			if (fd != null && fd.isVisible()) {
				fd.dismiss();
			}
			break;
		}

	}

	private static Bitmap loadBitmapFromAssets(final Context context, final String name) {
		// Bitmaps are cached by asset name in the shared BitmapCache, so later views reuse the
		// first decode.
		final BitmapCache cache = NativeAuthManager.getInstance().getBitmapCache();
		Bitmap result = cache.get(name);
		if (result != null) {
			return result;
		}
		InputStream is = null;
		// If opening or decoding fails, the error is printed and the result may be null, and the
		// finally block closes the stream in every case.
		try {
			is = context.getAssets().open(name);
			result = BitmapFactory.decodeStream(is);
			cache.put(name, result);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(is);
		}
		return result;
	}

}
