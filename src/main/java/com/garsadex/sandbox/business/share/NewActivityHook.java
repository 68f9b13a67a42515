/*
 * Intercepts Instrumentation.newActivity and may change which activity class gets instantiated.
 * Three checks run in order, each only while the class name is still the original one. A
 * disallowed shortcut URL switches to DisallowShareActivity. A share Intent to a package the
 * checker rejects does the same. Otherwise the general redirect swaps in the configured activity
 * unless a no-redirect entry covers the class. The Intent is cleaned on every path before the call
 * continues.
 */
package com.garsadex.sandbox.business.share;

import android.content.Intent;
import android.text.TextUtils;

import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sandbox.business.share.shortcututils.OAuth2Info;
import com.garsadex.sandbox.business.share.shortcututils.ShortcutHelper;
import com.garsadex.sandbox.common.ConfigChecker;
import com.garsadex.sandbox.ui.DisallowShareActivity;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Method;
import java.util.Iterator;

class NewActivityHook extends MethodHook {
    final InstrumentBusinessProxy owner;

    NewActivityHook(InstrumentBusinessProxy owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Object invokeMethod(Object paramThis, Method method, Object... args) {
        SFLogN.debug("InstrumentBusinessProxy", getHookName() + " hooked");

        // The expected argument layout is the class loader, then the class name, then the Intent.
        ClassLoader clazzLoader = (ClassLoader) args[0];
        String clazzName = (String) args[1];
        Intent clientIntent = (Intent) args[2];

        String newClazzName = clazzName;
        // For a shortcut Intent, a disallowed URL blocks the activity. An allowed URL with enabled
        // OAuth2 info gets the Intent rewritten in place instead.
        if (ShortcutHelper.getInstance().isShortcutIntent(clientIntent)) {
            String url = ShortcutHelper.getInstance().getUrl(clientIntent);
            if (!TextUtils.isEmpty(url)) {
                if (ShortcutHelper
                        .getInstance()
                        .isUrlDisallowed(url)) {
                    newClazzName = DisallowShareActivity.class.getName();
                } else {
                    // oauth2 h5需要修改intent
                    OAuth2Info info = ShortcutHelper.getInstance().getOAuth2Info(url);
                    if (info != null && info.enable) {
                        SFLogN.info("InstrumentBusinessProxy", "is oauth2 h5,need modify intent");
                        ShortcutHelper
                                .getInstance()
                                .applyOAuth2Info(clientIntent, info);
                    }
                }
            }
        }

        // Share filtering runs only while the share config is enabled and a checker exists. The
        // checker's shouldFilter picks which Intents get the package check.
        if (newClazzName.equals(clazzName) && owner.config.isEnabled()) {
            if (newClazzName.equals(clazzName) && owner.shareChecker != null && owner.shareChecker
                    .shouldFilter(clientIntent)) {
                String packageName = ShareIntentUtils.getTargetPackage(clientIntent);
                // The target package is judged together with the checker's verdict on the whole
                // Intent.
                if (!owner.shareChecker.isPackageAllowed(packageName, owner.shareChecker.checkIntent(clientIntent))) {
                    newClazzName = DisallowShareActivity.class.getName();
                }
            }
        }

        // 不在免重定向列表中的Activity重定向到配置的Activity
        if (newClazzName.equals(clazzName) && owner.activityRedirectEnabled
                && owner.redirectActivityName != null) {
            // The requested class is loaded so each exempt entry can be matched by type. Example:
            // with "BaseActivity" listed, a requested subclass of it passes isAssignableFrom and
            // is not redirected.
            Class<?> clazz;
            try {
                clazz = clazzLoader.loadClass(clazzName);
            } catch (ClassNotFoundException e) {
                // A missing requested class is rethrown unchanged as an unchecked throw, matching
                // how newActivity itself would fail.
                throw rethrow(e);
            }

            boolean noRedirect = false;
            Iterator<String> iter = owner.noRedirectActivities.iterator();
            while (iter.hasNext()) {
                String actName = iter.next();
                try {
                    Class<?> disallowClz = clazzLoader.loadClass(actName);
                    if (disallowClz.isAssignableFrom(clazz)) {
                        noRedirect = true;
                        break;
                    }
                } catch (Exception ex) {
                    SFLogN.error("InstrumentBusinessProxy", "newActivity method mNoRedirectActivities loadClass failed",
                            ex);
                }
            }
            if (!noRedirect) {
                newClazzName = owner.redirectActivityName;
            }
        }

        // Runs whether or not the class changed, so every instantiated activity gets the cleaned
        // Intent.
        ShareIntentUtils.cleanIntent(clientIntent);
        SFLogN.info("InstrumentBusinessProxy", "new activity " + clazzName + " to " + newClazzName);
        args[1] = ConfigChecker.checkNotNull(newClazzName, "Target class must not be null.");
        args[2] = clientIntent;

        return super.invokeMethod(paramThis, method, args);
    }

    @Override
    public String getHookName() {
        return "newActivity";
    }

    @Override
    public boolean isEnabled() {
        // Always on, unlike the other hooks, which consult a config switch.
        return true;
    }

    /**
     * 不声明地抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure lets the checked exception be thrown without declaring it. The
        // RuntimeException return type lets callers write "throw rethrow(e)" so the compiler sees
        // the branch end.
        throw (T) thrown;
    }
}
