/*
 * Keeps a local database of VIP staff in step with the server. initData stores the VipManager and
 * requests the VIP list. initVipDataInDatabase collects HR codes from VIP-typed items, resolves
 * them to staff records through the RCE UserTask, and replaces the whole table with pairs of user
 * id and email. modifyVip applies single add or delete pushes on top of that table. manager is set
 * only in initData, so initData has to run before the other methods reach the database.
 */
package com.evletix.yxtp.util;

import android.content.Context;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.db.manager.VipManager;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.entity.VipEntity;
import com.evletix.yxtp.net.User;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * vip相关
 */
public class VipUtil {
    private static final String TAG = "VipUtil";
    private static final String TYPE_CODE_VIP = "VIP";
    private static final String OPERATION_ADD = "add";
    private static final String OPERATION_DELETE = "delete";

    /**
     * Shared by all methods; it stays null until initData runs.
     */
    private static VipManager manager;

    /**
     * 初始化数据，必须调用
     */
    public static void initData(Context context) {
        manager = VipManager.getInstance(context);
        getVipList();
    }

    /**
     * 服务器获取vip数据
     */
    private static void getVipList() {
        // Uses fixed request arguments; a failed request is ignored and leaves the existing table
        // as it is.
        LogicEngine.getVipList("IM", 0, 999, TYPE_CODE_VIP, new BaseCallback<User.GetVipListRes>() {
            @Override
            public void success(User.GetVipListRes getVipListRes) {
                initVipDataInDatabase(getVipListRes);
            }

            @Override
            public void faild(FaildMsg faildMsg) {

            }
        });
    }


    /**
     * 服务器返回vip列表后
     *
     * @param result 服务器联系人列表
     */
    public static void initVipDataInDatabase(final User.GetVipListRes result) {
        // The work runs on a new thread, and a null result does nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    final List<String> hrCodeList = new ArrayList<>();
                    List<User.GetVipListRes.ListItem> list = result.getList();
                    if (list != null && list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            List<User.GetVipListRes.VipItem> vipItemList = list.get(i).getContent();
                            if (vipItemList == null) {
                                continue;
                            }
                            for (int j = 0; j < vipItemList.size(); j++) {
                                User.GetVipListRes.VipItem vipItem = vipItemList.get(j);
                                // Only VIP-typed items contribute. Their whole typeValue list is
                                // added, so a code listed under two items appears twice.
                                if (TYPE_CODE_VIP.equals(vipItem.getTypeCode())) {
                                    if (vipItem.getTypeValue() != null) {
                                        hrCodeList.addAll(vipItem.getTypeValue());
                                    }
                                }
                            }
                        }
                    }

                    // An empty code list returns before anything is cleared, so the VIPs already
                    // stored stay in place.
                    if (hrCodeList.size() == 0) {
                        return;
                    }

                    UserTask.getInstance().getStaffInfoListFromDB(hrCodeList, new Callback<List<StaffInfo>>() {
                        @Override
                        public void onSuccess(List<StaffInfo> staffInfoList) {
                            List<VipEntity> vipEntityList = new ArrayList<>();
                            for (int i = 0; i < staffInfoList.size(); i++) {
                                StaffInfo info = staffInfoList.get(i);
                                // Staff with no email are skipped, because each entity needs an
                                // email.
                                if (info == null || TextUtils.isEmpty(info.getEmail())) {
                                    continue;
                                }
                                VipEntity entity = new VipEntity(info.getUserId(), info.getEmail());
                                vipEntityList.add(entity);
                            }
                            if (manager == null) {
                                return;
                            }
                            // 先清空，再保存最新的vip列表
                            manager.clearAll();
                            manager.saveVipEntityList(vipEntityList);
                        }

                        @Override
                        public void onFail(RceErrorCode rceErrorCode) {
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 后台给IM消息修改vip的操作
     *
     * @param operation 添加为vip、取消vip，可以为OPERATION_ADD、OPERATION_DELETE
     * @param typeCode  标签为VIP，可为TYPE_CODE_VIP
     * @param typeValue 人员id
     */
    public static void modifyVip(String operation, String typeCode, String typeValue) {
        // A blank id or any type code other than VIP is ignored.
        if (TextUtils.isEmpty(typeValue)) {
            return;
        }
        if (!TYPE_CODE_VIP.equals(typeCode)) {
            return;
        }

        // Only the exact string "add" adds. Any other operation, not just "delete", falls to the
        // else branch and deletes by id.
        if (OPERATION_ADD.equals(operation)) {
            UserTask.getInstance().getStaffInfo(typeValue, new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                    // The saved entity needs an email, so staff without one are not added.
                    if (staffInfo == null || TextUtils.isEmpty(staffInfo.getEmail())) {
                        return;
                    }
                    VipEntity entity = new VipEntity(staffInfo.getUserId(), staffInfo.getEmail());
                    manager.saveVipEntity(entity);
                }

                @Override
                public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                    LogUtil.e(TAG, "getStaffInfo by id error : " + rceErrorCode.getMessage());
                }
            });
        } else {
            manager.deleteVipEntity(typeValue);
        }
    }
}
