/*
 * Screen that lists the share targets held by ShareManager, one row per module, and hands the
 * stored share info to the chosen target. Each module is a string resource id, used both as the
 * row label and as the key for ShareFactory. Picking a row starts the share, clears ShareManager
 * and closes the screen. onDestroy clears it as well, so the info does not outlive this screen.
 */
package com.evletix.share.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.ConfigUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.share.R;
import com.evletix.share.manager.ShareManager;
import com.evletix.share.module.Share;
import com.evletix.share.module.ShareFactory;

import java.util.ArrayList;

public class ShareChooseActivity extends BaseActivity {


    private ShareManager shareManager;

    @Override
    protected int initContentView() {
        return R.layout.activity_share_choose;
    }

    @Override
    protected void init() {
        shareManager = ShareManager.getInstance();
        LinearLayout rvshareList = findViewById(R.id.rv_share_choose_list);
        ArrayList<Integer> modules = ShareManager.getInstance().getModules();
        // With no modules, no rows are added and the list stays empty.
        if (modules == null || modules.size() <= 0) {
            return;
        }


        for (final Integer moduleId : modules) {
            // Inflated without a parent, so the row root's layout_ attributes are ignored and
            // addView applies the LinearLayout's defaults.
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.item_share_choose, null);
            TextView shareName = viewGroup.findViewById(R.id.tv_setting_share);
            shareName.setText(getResources().getText(moduleId));
            // For the yundoc entry, the label is replaced by the light app name found for the
            // configured app code. The resource text stays when that name is empty.
            if (moduleId == R.string.share_yundoc) {
                String lightAppNameByCode = TpServiceManager.getInstance().getService(IYxtpCommonService.class).getLightAppNameByCode(ConfigUtil.get("app_code_yundoc"));
                if (!TextUtils.isEmpty(lightAppNameByCode)) {
                    shareName.setText(lightAppNameByCode);
                }
            }


            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Share share = ShareFactory.getShare(moduleId);
                    share.setInfo(shareManager.getShareInfo());
                    share.jump(getContext());
                    shareManager.clear();
                    finish();
                }
            });
            rvshareList.addView(viewGroup);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareManager != null) {
            shareManager.clear();
        }
    }
}
