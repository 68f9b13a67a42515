/*
 * Intercepts a broadcast-sending call and, when it carries a file-scheme media-scan request,
 * starts the media scanner service of a fixed media package. It then turns the broadcast into an
 * explicit one aimed at that package's scanner receiver, under a private action. Any other
 * broadcast passes to the original call unchanged. Enablement is read from the owner's
 * file-operation config under this hook's name.
 */
package com.garsadex.sandbox.business.file;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Method;

class BroadcastIntentHook extends MethodHook {

	final ContentProviderProxy owner;

	BroadcastIntentHook(final ContentProviderProxy owner) {
		this.owner = owner;
	}


	/**
	 * {@inheritDoc}<br/>
	 *
	 * @return 是否配置启动
	 */
	@Override
	public boolean isEnabled() {
		return owner.config.isMethodEnable(getHookName());
	}

	/**
	 * {@inheritDoc}<p/>
	 *
	 * @param proxy     代理对象
	 * @param method    方法
	 * @param arguments 参数列表
	 * @return 方法原本的返回值
	 */
	@Override
	public Object invokeMethod(Object proxy, Method method, Object... arguments) {
		owner.config.isEnabled();
		// The intent sits at argument index 1; a null intent leaves action null, so the action
		// check fails before getData is reached.
		Intent intent = (Intent) arguments[1];

		String action = null;
		if (null != intent) {
			action = intent.getAction();
		}
		if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(action) &&
				intent.getData() != null && "file".equals(intent.getData().getScheme())) { //判断是不是file
			ContentProviderProxy.startMediaScanner(SandboxManager.getContext());
			SFLogN.info("ContentProviderProxy", "hook sendBroadcastIntent, " +
					"use action garsadex.intent.action.MEDIA_SCAN replace " +
					"android.intent.action.MEDIA_SCANNER_SCAN_FILE.");
			intent.setAction("garsadex.intent.action.MEDIA_SCAN");
			// The stopped-package flag exists from API 12 and lets the receiver get the broadcast
			// while its package is stopped; below that the action is renamed but no target
			// component is set.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				intent.setComponent(new ComponentName(
						"com.garsadex.emm.media",
						"com.garsadex.emm.providers.media.MediaScannerReceiver"));
			}
			arguments[1] = intent;
		}
		return super.invokeMethod(proxy, method, arguments);
	}

	/**
	 * {@inheritDoc}<br/>
	 *
	 * @return 对应hook通道名称（由配置中获取是否使用）
	 */
	@Override
	public String getHookName() {
		return "broadcastIntent";
	}
}
