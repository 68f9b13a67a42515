/*
 * Filters the activity list returned by queryIntentActivities. For intents the share checker
 * selects, the real result is fetched and each entry whose package is not allowed is removed. The
 * trimmed list is then returned in the same form it arrived in. Other intents pass through
 * unchanged.
 */
package com.garsadex.sandbox.business.share;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sandbox.business.share.compat.ComponentCompat;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

class QueryIntentActivitiesProxy extends MethodHook {
    final PackageBusinessProxy manager;

    QueryIntentActivitiesProxy(PackageBusinessProxy manager) {
        this.manager = manager;
    }

    @Override
    public String getHookName() {
        return "queryIntentActivities";
    }

    @Override
    public boolean isEnabled() {
        return manager.shareConfig.isMethodEnable(getHookName());
    }

    @Override
    public Object invokeMethod(Object proxy, Method method, Object... args) {
        if (manager.shareChecker.shouldFilter((Intent) args[0])) {
            Intent intent = (Intent) args[0];
            SFLogN.info("PackageManagerBusinessProxy", "queryIntentActivities: " + intent);
            // Computed once per call and reused in every isPackageAllowed check below, so the
            // intent fixes the rule while each entry's package is tested against it.
            boolean checkIntent = manager.shareChecker.checkIntent(intent);
            List<ResolveInfo> result;
            // When the redirector reports a wrapped result, the raw return value is unwrapped to a
            // List before filtering and rewrapped afterward, so callers still receive the type
            // they expect.
            if (manager.redirector.isResultWrapped()) {
                result = ComponentCompat.fromResult(super.invokeMethod(proxy, method, args));
            } else {
                result = (List<ResolveInfo>) super.invokeMethod(proxy, method, args);
            }
            //do filter
            Iterator<ResolveInfo> iterator = result.iterator();
            while (iterator.hasNext()) {
                ResolveInfo resolveInfo = iterator.next();
                if (!manager.shareChecker.isPackageAllowed(resolveInfo.activityInfo.packageName, checkIntent)) {
                    iterator.remove();
                }
            }
            if (manager.redirector.isResultWrapped()) {
                return ComponentCompat.toResult(result);
            } else {
                return result;
            }
        }
        return super.invokeMethod(proxy, method, args);
    }
}
