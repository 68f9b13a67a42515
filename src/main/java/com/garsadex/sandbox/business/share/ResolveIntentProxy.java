/*
 * Adjusts what resolveIntent reports for intents the share checker selects. The answer is rebuilt
 * from queryIntentActivities if the resolved activity is the redirector's redirect or alternate
 * component, or if it belongs to a package the checker disallows. The rebuilt answer is null for
 * no match, the sole match for one, or the redirector's chooser info for several. Allowed results,
 * null results and unselected intents pass through unchanged.
 */
package com.garsadex.sandbox.business.share;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Method;
import java.util.List;

class ResolveIntentProxy extends MethodHook {
    final PackageBusinessProxy manager;

    ResolveIntentProxy(PackageBusinessProxy manager) {
        this.manager = manager;
    }

    @Override
    public String getHookName() {
        return "resolveIntent";
    }

    @Override
    public boolean isEnabled() {
        return manager.shareConfig.isMethodEnable(getHookName());
    }

    @Override
    public Object invokeMethod(Object proxy, Method method, Object... args) {
        if (manager.shareChecker.shouldFilter((Intent) args[0])) {
            Intent intent = (Intent) args[0];
            SFLogN.info("PackageManagerBusinessProxy", "resolveIntent: " + intent);
            boolean checkIntent = manager.shareChecker.checkIntent(intent);

            ResolveInfo result = (ResolveInfo) super.invokeMethod(proxy, method, args);
            if (result != null
                    && result.activityInfo != null) {
                ComponentName component = new ComponentName(result.activityInfo.applicationInfo.packageName,
                        result.activityInfo.name);
                if (component.equals(manager.redirector.getRedirectComponent())
                        || component.equals(manager.redirector.getAlternateRedirectComponent())) {
                    // 65536 is PackageManager.MATCH_DEFAULT_ONLY, which keeps only activities
                    // eligible for implicit starts.
                    List<ResolveInfo> info = manager.packageManager.queryIntentActivities(intent, 65536);
                    // Example: zero matches gives null, exactly one returns that entry directly,
                    // and two or more fall through to the chooser info.
                    if (info.size() <= 0) {
                        return null;
                    } else if (info.size() == 1) {
                        return info.get(0);
                    } else {
                        // The ResolveInfo copy constructor exists only from API 17, so older
                        // versions return the redirector's chooser object itself instead of a
                        // copy.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            return new ResolveInfo(manager.redirector.getChooserInfo());
                        } else {
                            return manager.redirector.getChooserInfo();
                        }
                    }
                } else {
                    // A result pointing at an allowed package is returned as is; otherwise the
                    // same query-based fallback as the redirect case applies.
                    if (manager.shareChecker.isPackageAllowed(result.activityInfo.packageName, checkIntent)) {
                        return result;
                    } else {
                        List<ResolveInfo> info = manager.packageManager.queryIntentActivities(intent, 65536);
                        if (info.size() <= 0) {
                            return null;
                        } else if (info.size() == 1) {
                            return info.get(0);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                return new ResolveInfo(manager.redirector.getChooserInfo());
                            } else {
                                return manager.redirector.getChooserInfo();
                            }
                        }
                    }
                }
            } else {
                // Null results, and results without activityInfo, are returned untouched.
                return result;
            }
        }
        return super.invokeMethod(proxy, method, args);
    }
}
