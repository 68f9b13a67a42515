/*
 * Exposes staff data from the RCE user layer as JSON strings. getStaffInfo passes the id list to
 * UserTask and relays the asynchronous result or error to a BaseCallback, while getMyStaff
 * serializes the locally cached own staff record synchronously.
 */
package cn.rongcloud.rce.kit.service;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.GSonUtil;
import com.evletix.fsc.service.lib.rcekit.IRceKitCommonService;

import java.util.List;

public class RceKitCommonServiceImpl implements IRceKitCommonService {

    @Override
    public void getStaffInfo(List<String> ids, final BaseCallback<String> callback) {
        UserTask.getInstance().getStaffInfoList(ids, new Callback<List<StaffInfo>>() {

            @Override
            public void onSuccess(List<StaffInfo> staffList) {
                // A null callback is accepted, in which case the result is silently dropped.
                if (callback == null) {
                    return;
                }
                callback.success(GSonUtil.get().toJson(staffList));
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback == null) {
                    return;
                }
                // The error's numeric value and message are copied into the FaildMsg handed to the
                // caller.
                callback.faild(new BaseCallback.FaildMsg(errorCode.getValue(), errorCode.getMessage()));
            }
        });
    }

    @Override
    public String getMyStaff() {
        // Reads only the local cache, so no network request is made here.
        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        return GSonUtil.get().toJson(staffInfo);
    }


}
