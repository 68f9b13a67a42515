/*
 * Lists the devices bound to the account, puts the current device first, and lets the user unbind
 * one. On a fresh load, loadData shows a spinning loader and calls
 * LogicEngine.getDeviceUserInfoList. On success it stores the response and calls fillData; on
 * failure it shows a reload text that retries loadData. Tapping a row opens a menu whose single
 * delete item calls unbindDevice. That method shows a progress dialog, calls LogicEngine.unbind
 * with the row's device token, and removes the row on success. mLists backs the adapter, so every
 * change to it is followed by notifyDataSetChanged.
 */
package com.evletix.yxtp.activity;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.BindedDevicesAdapter;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.net.BaseRes;
import com.evletix.yxtp.net.BindListRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindedDevicesActivity extends BaseActivity {

    private static final String TAG = BindedDevicesActivity.class.getSimpleName();
    @BindView(R.id.ll_devices_loading)
    LinearLayout llLoading;
    @BindView(R.id.iv_devices_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_devices_reload)
    TextView tvReload;
    @BindView(R.id.rv_binded_devices)
    RecyclerView mRecyclerView;


    /**
     * Created once in initView and handed to the adapter, then cleared and refilled in place so
     * the adapter keeps using the same list.
     */
    private List<BindListRes.BindItem> mLists;
    private BindedDevicesAdapter mAdapter;
    private Animation loadingAnim;
    /**
     * Holds the last successful response; it is null until the first load succeeds.
     */
    private BindListRes bindRes;
    private ProgressDialog progressDialog;

    @Override
    protected int initContentView() {
        return R.layout.activity_binded_devices;
    }

    @Override
    protected void init() {
        initView();
        if (bindRes == null) {
            loadData();
        } else {
            fillData();
        }
    }


    private void initView() {
        mLists = new ArrayList<>();
        mAdapter = new BindedDevicesAdapter(mLists, new BindedDevicesAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showOptionMenu(position);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


        initAnim();
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    private void showOptionMenu(final int position) {
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add(getResources().getString(R.string.security_setting_delete_device));

        // Maps menu index 0, the delete item, to red text.
        HashMap<Integer, Integer> textColors = new HashMap<>();
        textColors.put(0, getResources().getColor(R.color.default_menu_item_red));

        MenuDialog.Builder builder = new MenuDialog.Builder(getContext())
                .setHintText(getResources().getString(R.string.security_setting_delete_device_hint))
                .setMenus(itemList)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing first also fires the dismiss listener, which clears the row
                        // highlight before the request starts.
                        if (which == 0) {
                            dialog.dismiss();
                            unbindDevice(position);
                        }
                    }
                });
        builder.setMenuTextColor(textColors);
        builder.setCancelTextColor(getResources().getColor(R.color.default_black));
        MenuDialog menuDialog = builder.build();
        menuDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Setting -1 clears the highlighted row whenever the menu closes, whether by a
                // choice or a cancel.
                mAdapter.setClickPos(-1);
                mAdapter.notifyDataSetChanged();
            }
        });
        menuDialog.show();
    }

    /**
     * 删除某个设备
     *
     * @param position 要删除的设备的位置
     */
    private void unbindDevice(int position) {
        progressDialog = ProgressDialog.createDialog(getContext(), false);
        progressDialog.show();
        // The item is captured as an object, so the removal on success targets it rather than an
        // index that may have shifted.
        final BindListRes.BindItem item = mLists.get(position);
        LogicEngine.unbind(item.getDeviceToken(), new BaseCallback<BaseRes>() {
            @Override
            public void success(BaseRes res) {
                ToastUtil.showToast(getContext(), getResources().getString(R.string.security_setting_delete_device_scuccess));
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                mLists.remove(item);
                mAdapter.setClickPos(-1);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                ToastUtil.showToast(getContext(), faildMsg.getMsg());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 初始化数据加载的动画
     */
    private void initAnim() {
        // 10000 degrees over 20000 ms is 0.5 degrees per ms, or one turn every 720 ms. The linear
        // interpolator and a repeat count of -1 keep the spin steady and endless.
        loadingAnim = new RotateAnimation(0, 10000f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnim.setDuration(20000);
        loadingAnim.setRepeatCount(-1);
        loadingAnim.setInterpolator(new LinearInterpolator());
    }

    /**
     * 更新界面
     */
    private void fillData() {
        // A null response or a null list is treated like a failure and shows the reload view.
        if (bindRes == null || bindRes.getList() == null) {
            showReloadView();
        } else {
            List<BindListRes.BindItem> temList = bindRes.getList();
            // Moves the row whose token equals this phone's id to the front. For example, a match
            // at index 2 is removed and reinserted at 0, the other rows keep their order, and the
            // loop stops at the first match.
            String myId = PhoneUtil.getDeviceId(getContext());
            for (int i = 0; i < temList.size(); i++) {
                BindListRes.BindItem item = temList.get(i);
                String id = item.getDeviceToken();
                if (myId.equals(id)) {
                    if (i != 0) {
                        temList.remove(i);
                        temList.add(0, item);
                    }
                    break;
                }
            }
            mLists.clear();
            mLists.addAll(temList);
            // Made visible again because showReloadView may have hidden the list earlier.
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Shows the loader and hides the reload text before the request, so a retry starts from a
        // clean state.
        llLoading.setVisibility(View.VISIBLE);
        ivLoading.startAnimation(loadingAnim);
        tvReload.setVisibility(View.GONE);
        LogicEngine.getDeviceUserInfoList(new BaseCallback<BindListRes>() {
            @Override
            public void success(BindListRes res) {
                ivLoading.clearAnimation();
                llLoading.setVisibility(View.GONE);
                bindRes = res;
                fillData();
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                // The loader container stays visible until showReloadView hides it.
                ivLoading.clearAnimation();
                showReloadView();
            }
        });
    }

    /**
     * 加载失败时显示重新加载
     */
    private void showReloadView() {
        llLoading.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        tvReload.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing from a pending unbind so it does not outlive the
        // window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
