/*
 * Shows a greeting header above a list of support contacts and lets a logged-in user open a
 * private chat with one of them. init builds the header, adapter and reload button, then fetches
 * the contact list through LogicEngine unless a response is already held. On success the
 * response's list is copied into mLists, the list shared with the adapter; on failure a reload
 * button replaces the list. Tapping a contact resolves it to a staff code, either directly or
 * through an email search, then fetches StaffInfo and starts a conversation. Loading and chat
 * lookups share the single progressDialog field.
 */
package com.evletix.yxtp.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import butterknife.BindView;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.ServiceSupportAdapter;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.net.CustomerListRes;
import com.evletix.yxtp.net.User;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ServiceSupportActivity extends BaseActivity {
    private final static String TAG = "ServiceSupportActivity";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_reload)
    TextView tvReload;

    private ServiceSupportAdapter mAdapter;
    private List<CustomerListRes.CustomerItem> mLists;
    private ProgressDialog progressDialog;
    private Animation loadingAnim;
    private View headerView;
    private TextView tvHeaderHint;

    /**
     * Last successful contact response; null means nothing has been loaded, and init chooses
     * between loading and filling on that basis.
     */
    private CustomerListRes customerRes;

    @Override
    protected int initContentView() {
        return R.layout.activity_service_support;
    }

    @Override
    protected void init() {
        // 初始化头部View
        initView();

        if (customerRes == null) {
            loadData();
        } else {
            fillData();
        }
    }

    private void initView() {
        headerView = getLayoutInflater().inflate(R.layout.item_service_support_header, null);
        tvHeaderHint = (TextView) headerView.findViewById(R.id.tv_service_support_hint);

        setHeaderHintText();

        // The adapter keeps this list, so fillData changes it in place and notifies rather than
        // replacing it.
        mLists = new ArrayList<>();
        mAdapter = new ServiceSupportAdapter(R.layout.item_service_support, getContext(), mLists);
        mAdapter.setChatInterface(new ServiceSupportAdapter.ChatInterface() {
            @Override
            public void onChatClick(CustomerListRes.CustomerItem item) {
                startChat(item);
            }
        });
        mAdapter.addHeaderView(headerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
        initAnim();

        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the whole fetch, and loadData hides this button again itself.
                loadData();
            }
        });
    }

    /**
     * Hours 12 to 23 pick the afternoon string and 0 to 11 the morning one. In English at 14:00
     * with name NAME this gives "Hi, NAME. <afternoon>.", and with an empty name "Hi
     * <afternoon>."; other languages give "Hi NAME，<afternoon>".
     */
    private void setHeaderHintText() {
        String loginUserName = SharedPrefsHelper.get("loginUserName", "");
        String greating;
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12) {
            greating = getResources().getString(R.string.service_support_afternoon);
        } else {
            greating = getResources().getString(R.string.service_support_moning);
        }
        StringBuilder builder = new StringBuilder();
        builder.append("Hi");
        if ("en".equals(LanguageUtil.getAppLanguage())) {
            if (!TextUtils.isEmpty(loginUserName)) {
                builder.append(", ").append(loginUserName).append(".");
            }
            builder.append(" ").append(greating).append(".");
        } else {
            if (!TextUtils.isEmpty(loginUserName)) {
                builder.append(" ").append(loginUserName);
            }
            builder.append("，").append(greating);
        }
        tvHeaderHint.setText(builder.toString());
    }

    /**
     * The app login, IM enabled and IM login checks run in that order, and each failure toasts and
     * stops before any dialog is shown. After that a contact's code is preferred over its email,
     * and a contact with neither only gets the chat-disabled toast.
     */
    private void startChat(CustomerListRes.CustomerItem item) {
        if (!LoginEngine.isLogined()) {
            ToastUtil.showToast(getContext(), R.string.service_support_need_login);
            return;
        }

        if (!RceApp.imEnable) {
            showChatDisableTaost();
            return;
        }

        if (!RceApp.imLogined) { // IM没有登录
            ToastUtil.showToast(getContext(), R.string.login_server_exception);
            return;
        }

        if (!TextUtils.isEmpty(item.getCode())) {
            showDialog();
            getStaffInfo(item.getCode());
        } else if (!TextUtils.isEmpty(item.getEmail())) {
            showDialog();
            LogicEngine.userSearch(item.getEmail(), 0, 1,
                    new BaseCallback<User.SearchRes>() {
                        @Override
                        public void success(User.SearchRes res) {
                            final List<User.SearchResultItem> list = res.getList();
                            // Every branch that ends the lookup here dismisses the dialog. When a
                            // code is found, getStaffInfo takes over the open dialog and dismisses
                            // it in its own callbacks.
                            if ((list == null) || list.isEmpty()) {
                                dismissDialog();
                                showChatDisableTaost();
                                LogUtil.e(TAG, "getUserIdFromEmail no result");
                            } else {
                                // Only the first search result is used; the try makes sure any
                                // exception while reading it still toasts and dismisses the
                                // dialog.
                                try {
                                    User.SearchResultItem resultItem = list.get(0);
                                    if (TextUtils.isEmpty(resultItem.getCode())) {
                                        showChatDisableTaost();
                                        dismissDialog();
                                    } else {
                                        getStaffInfo(resultItem.getCode());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showChatDisableTaost();
                                    dismissDialog();
                                    LogUtil.e(TAG, "Exception : " + e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void faild(BaseCallback.FaildMsg msg) {
                            // A failed search shows the server's message rather than the
                            // chat-disabled toast.
                            ToastUtil.showToast(getContext(), msg.getMsg());
                            dismissDialog();
                            LogUtil.e(TAG, "getUserIdFromEmail faild");
                        }
                    });
        } else {
            showChatDisableTaost();
        }
    }

    /**
     * A non-empty alias is used as the conversation title in place of the name. Both callbacks end
     * by dismissing the dialog opened in startChat.
     */
    private void getStaffInfo(String id) {
        UserTask.getInstance().getStaffInfo(id, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                if (staffInfo != null) {
                    String username = staffInfo.getName();
                    if (!TextUtils.isEmpty(staffInfo.getAlias())) {
                        username = staffInfo.getAlias();
                    }
                    IMTask.IMKitApi.startConversation(ServiceSupportActivity.this.getContext(), Conversation.ConversationType.PRIVATE, staffInfo.getUserId(),
                            username);
                } else {
                    showChatDisableTaost();
                }
                dismissDialog();
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                showChatDisableTaost();
                dismissDialog();
                LogUtil.e(TAG, "getStaffInfo by id error : " + errorCode.getMessage());
            }
        });
    }


    private void showChatDisableTaost() {
        ToastUtil.showToast(getContext(), R.string.service_support_chat_disable);
    }

    private void initAnim() {
        // The pivot type 1 with 0.5 on each axis spins the view around its own centre; 10000
        // degrees over 20 seconds is 500 degrees per second, and a repeat count of -1 repeats
        // without end.
        loadingAnim = new RotateAnimation(0f, 10000f, 1,
                0.5f, 1, 0.5f);
        loadingAnim.setDuration(20 * 1000);
        loadingAnim.setRepeatCount(-1);
        loadingAnim.setInterpolator(new LinearInterpolator());
    }

    private void fillData() {
        // A response whose list is null changes nothing: the old rows stay and the reload view is
        // not shown.
        if (customerRes != null) {
            // 更新UI(赋值)
            if (customerRes.getList() != null) {
                mLists.clear();
                mLists.addAll(customerRes.getList());
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // 显示重新加载
            showReloadView();
        }
    }

    private void loadData() {
        // The dialog is shown and the reload button hidden before the request, so a retry starts
        // from a clean state.
        showDialog();
        tvReload.setVisibility(View.GONE);
        LogicEngine.getCustomerInfo(new BaseCallback<CustomerListRes>() {
            @Override
            public void success(CustomerListRes res) {
                // This dismisses the dialog but keeps the instance, so showDialog reuses it later,
                // whereas dismissDialog also nulls the field so the next showDialog creates a new
                // dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                customerRes = res;
                fillData();

            }

            @Override
            public void faild(FaildMsg msg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // 显示重新加载
                showReloadView();
            }
        });
    }

    private void showReloadView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        mRecyclerView.setVisibility(View.GONE);
        tvReload.setVisibility(View.VISIBLE);
    }

    private void showDialog() {
        // The dialog is created lazily and shown only when it is not already showing, so repeated
        // calls from loading and chat lookups don't stack dialogs.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.createDialog(getContext(), false);
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private synchronized void dismissDialog() {
        // The field is cleared only when the dialog was showing; a hidden dialog instance is kept
        // for reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window.
        dismissDialog();
    }
}
