/*
 * Before an intent-sender request goes through, rewrites the data URI of the first intent in its
 * intent array through the owner's prefix mapping; later intents in the array are not touched. The
 * intent is changed in place, so the array passed on to the original call carries the rewrite.
 */
package com.garsadex.sandbox.business.file;

import android.content.Intent;

import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Method;

class GetIntentSenderHook extends MethodHook {


	final ContentProviderProxy owner;

	GetIntentSenderHook(final ContentProviderProxy owner) {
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
		SFLogN.debug("ContentProviderProxy", "hookGetIntentSender called");
		// The intent array is expected at argument index 5; a shorter argument list, a null array
		// or an empty one passes through unchanged.
		if (arguments.length < 6 || arguments[5] == null) {
			SFLogN.warn2("ContentProviderProxy", "hookGetIntentSender do nothing",
					"getIntentSender intent[] of args[5] is null");
			return super.invokeMethod(proxy, method, arguments);
		}

		Intent[] intents = (Intent[]) arguments[5];
		if (intents.length <= 0) {
			SFLogN.warn2("ContentProviderProxy", "hookGetIntentSender do nothing",
					"getIntentSender intent[] is empty");
			return super.invokeMethod(proxy, method, arguments);
		}

		SFLogN.debug("ContentProviderProxy", "hookGetIntentSender " + intents[0]);

		Intent intent = intents[0];
		owner.modifyIntentUri(intent);

		SFLogN.info("ContentProviderProxy", "Final Intent:" + intent);
		return super.invokeMethod(proxy, method, arguments);
	}

	/**
	 * {@inheritDoc}<br/>
	 *
	 * @return 对应hook通道名称（由配置中获取是否使用）
	 */
	@Override
	public String getHookName() {
		return "getIntentSender";
	}
}
