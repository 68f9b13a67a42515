/*
 * A position-staff search module that overrides isHalfGrey. With no staff info it returns false.
 * Otherwise it returns true when IAM does not grant the staff member, or when that member is the
 * current user.
 */
package cn.rongcloud.rce.kit.ui.searchx;

import android.content.Context;

import cn.rongcloud.rce.kit.ui.searchx.modules.PositionStaffSearchModule;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;

public class SecretPositionStaffSearchModule extends PositionStaffSearchModule {
    public SecretPositionStaffSearchModule(Context context, String position) {
        super(context, position);
    }

    @Override
    protected boolean isHalfGrey() {

        if (searchStaffInfo == null) {
            return false;
        }

        // Reads the current user's id from the cached own staff info, which must be present.
        String myId = CacheTask.getInstance().getMyStaffInfo().getUserId();

        return !IAM.granted(searchStaffInfo.getId(), searchStaffInfo.isExecutive()) || myId.equals(searchStaffInfo.getId());
    }
}
