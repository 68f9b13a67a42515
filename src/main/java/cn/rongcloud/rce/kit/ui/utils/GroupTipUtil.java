/*
 * Shows toast messages for group-creation outcomes and passes the agreement step straight to its
 * callback.
 */
package cn.rongcloud.rce.kit.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

public class GroupTipUtil {

    public static void showNoGroupPermission(final Context context) {
        Toast.makeText(context, R.string.has_no_permission_to_create_group, Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing is shown here. onAgrre runs at once whenever a callback is given, and nothing calls
     * onRefuse.
     */
    public static void showGroupAgreement(final Context activity, final CreateGroupCallback callback) {
        if (callback != null) {
            callback.onAgrre();
        }
    }

    /**
     * The message is the group-size string formatted with FeatureConfigManager's configured
     * maximum.
     */
    public static void showMaxLimitError(final Context activity, String maxLimitValue){
        Toast.makeText(activity, String.format(activity.getResources().getString(R.string.group_size_should_not_exceed_max),FeatureConfigManager.getInstance().getGroupMaxMemberCount()),Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the given text only when it is not empty. With null or "" no toast appears, and
     * GroupCreateUtil passes "".
     */
    public static void showOtherError(final Context activity, String maxLimitValue){
        if(!TextUtils.isEmpty(maxLimitValue)){
            Toast.makeText(activity, maxLimitValue,Toast.LENGTH_SHORT).show();
        }
    }

    public static void showOverSteppingError(final Context mContext) {
        Toast.makeText(mContext, mContext.getResources().getString(R.string.no_allowed_to_select_executive_list), Toast.LENGTH_SHORT).show();
    }

    public interface CreateGroupCallback {
        void onAgrre();
        void onRefuse();
    }
}
