/*
 * A single-pick staff search module with an IAM-based isHalfGrey rule and a two-request search. A
 * missing staff info counts as half grey, unlike the position variant. search fires a total-count
 * request and a paged request independently, and only the paged request reports results to the
 * manager.
 */
package cn.rongcloud.rce.kit.ui.searchx;

import cn.rongcloud.rce.kit.ui.searchx.modules.SinglePickStaffSearchModule;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;

import java.util.List;

public class SecretSingleStaffSearchModule extends SinglePickStaffSearchModule {

    @Override
    protected boolean isHalfGrey() {

        if (searchStaffInfo == null) {
            return true;
        }
        String myId = CacheTask.getInstance().getMyStaffInfo().getUserId();

        // Example: a granted staff member who is not the current user gives false. The current
        // user, or anyone IAM does not grant, gives true.
        return !(IAM.granted(searchStaffInfo.getId(), searchStaffInfo.isExecutive()) && !myId.equals(searchStaffInfo.getId()));
    }

    @Override
    public void search(final String keyword) {


        // Only updates totalSearchResultCount. Nothing waits for it, so the page results may reach
        // the manager first, and a failure leaves the previous count in place.
        UserTask.getInstance().searchALLStaff(keyword, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                totalSearchResultCount = new Integer(integer);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {

            }
        });

        // Fetches one page using pageSize and pageOffset, then hands the list to the manager on
        // the UI thread as this module's completed search.
        UserTask.getInstance().searchStaff(keyword, pageSize, pageOffset, new SimpleResultCallback<List<SearchStaffInfo>>() {

            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> searchStaffInfos) {
                searchManager.onModuleSearchComplete(SecretSingleStaffSearchModule.this, keyword, searchStaffInfos);
            }

        });
    }
}
