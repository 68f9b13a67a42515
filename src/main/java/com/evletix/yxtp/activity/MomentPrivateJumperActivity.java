/*
 * Resolves a staff record passed in the intent into the numeric user id that MomentPrivateActivity
 * needs, then opens that screen and finishes without showing a layout. The logged-in user's own id
 * is used directly; anyone else is looked up by email through a one-result user search.
 * isSearching keeps onNewIntent from starting a second lookup while one is pending.
 */
package com.evletix.yxtp.activity;

import android.content.Intent;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.net.User;

import java.util.List;

/**
 * 用户朋友圈
 */
public class MomentPrivateJumperActivity extends BaseActivity {

    private String TAG = "MomentPrivateJumperActivity";

    private boolean isSearching = false;
    private StaffInfo staffInfo;
    private String imId;
    private String userName;
    private String email;
    private int userId;

    @Override
    protected int initContentView() {
        // No layout is shown; the activity only forwards and finishes.
        return 0;
    }

    @Override
    protected void init() {

        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(TAG,"onNewIntent isSearching : "+isSearching);
        // A pending email search blocks a second initData run.
        if(isSearching)
            return;
        initData();
    }

    private void initData(){

        staffInfo = getIntent().getParcelableExtra("staffInfo");

        if (staffInfo == null) {
            LogUtil.e(TAG, "staffInfo is null");
            finish();
            return;
        }

        imId = staffInfo.getUserId();
        userName = staffInfo.getName();
        email = staffInfo.getEmail();

        // With "isMe" the search is skipped and the logged-in user's id is used.
        boolean isMe = getIntent().getBooleanExtra("isMe",false);
        if(isMe){
            userId = LogicEngine.getMyId();
            MomentPrivateActivity.start(getContext(), userId, imId, userName);
            finish();
        }else if(TextUtils.isEmpty(email)){
            LogUtil.e(TAG,"email is emtpy");
            finish();
        }else{
            getUserIdFromEmail();
        }
    }

    private void getUserIdFromEmail(){
        isSearching = true;
        // Asks for a single result, starting at 0, matching the email; only the first item's id is
        // used.
        LogicEngine.userSearch(email, 0, 1, new BaseCallback<User.SearchRes>() {
            @Override
            public void success(User.SearchRes searchRes) {
                List<User.SearchResultItem> list = searchRes.getList();
                isSearching = false;
                if(list == null || list.isEmpty()){
                    LogUtil.e(TAG,"getUserIdFromEmail no result");
                    finish();
                    return;
                }

                try {
                    User.SearchResultItem item = list.get(0);
                    userId = item.getId();

                    MomentPrivateActivity.start(getContext(), userId, imId, userName);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG,"Exception : "+e.getMessage());
                    finish();
                }

            }

            @Override
            public void faild(BaseCallback.FaildMsg faildMsg) {
                isSearching = false;
                LogUtil.e(TAG, "getUserIdFromEmail faild");
                // On a failed search the moments screen still opens, with userId as it stands, 0
                // on a fresh instance.
                MomentPrivateActivity.start(getContext(), userId, imId, userName);
                finish();
            }
        });
    }


}
