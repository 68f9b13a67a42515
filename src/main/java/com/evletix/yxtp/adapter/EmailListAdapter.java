package com.evletix.yxtp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.EmailActivity;
import com.evletix.yxtp.activity.EmailCreateActivity;
import com.evletix.yxtp.activity.EmailDetailActivity;
import com.evletix.yxtp.db.manager.EmailManager;
import com.evletix.yxtp.db.manager.VipManager;
import com.evletix.yxtp.engine.EmailEngine;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.entity.EmailInfoEntity;
import com.evletix.yxtp.net.Email;
import com.evletix.yxtp.widget.swipe.WeSwipeHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailListAdapter extends BaseQuickAdapter<EmailListAdapter.EmailItem, EmailListAdapter.EmailViewHolder> {

    private static EmailManager manager;

    private static final int EMAIL_OVERCAPACITY_RECOVERY_ERROR_CODE = 20;    //邮件箱容量恢复提示的错误代码

    private boolean isChooseShow;

    private Activity activity;

    private List<String> vipList;

    private Gson gson = new Gson();

    private String folderName;

    private OnItemChooseListener listener;

    public interface OnItemChooseListener {
        void chooseTotal(int chooseTotal);
    }

    public EmailListAdapter(Activity mContext, @Nullable List<EmailItem> data, String folderName) {
        super(R.layout.item_email_list, data);
        this.mContext = mContext;
        this.isChooseShow = false;
        this.activity = mContext;
        this.folderName = folderName;
        manager = EmailManager.getInstance(mContext);
        vipList = VipManager.getInstance(mContext).getVipEmailList();
    }

    @Override
    protected void convert(final EmailViewHolder helper, final EmailItem item) {

        List<Email.MemberInfo> persionList = new ArrayList<>();

        Email.MemberInfo emailPerson = gson.fromJson(item.entity.getmFrom(), Email.MemberInfo.class);
        List<Email.MemberInfo> sendToPersions = gson.fromJson(item.entity.getSendTo(), new TypeToken<List<Email.MemberInfo>>() {
        }.getType());
        List<Email.MemberInfo> copyToPersions = gson.fromJson(item.entity.getCopyTo(), new TypeToken<List<Email.MemberInfo>>() {
        }.getType());

        if (emailPerson != null) {
            persionList.add(emailPerson);
        }

        if (sendToPersions != null) {
            persionList.addAll(sendToPersions);
        }

        if (copyToPersions != null) {
            persionList.addAll(copyToPersions);
        }

        helper.vip.setVisibility(View.GONE);
        for (int i = 0; i < persionList.size(); i++) {
            if (vipList.contains(persionList.get(i).getEmail())) {
                helper.vip.setVisibility(View.VISIBLE);
                break;
            }
        }

        String showName = "";
        if ("$sent".equals(folderName) || "$draft".equals(folderName)) {
            if (sendToPersions != null && sendToPersions.size() > 0) {
                for (int i = 0; i < sendToPersions.size(); i++) {
                    String des = ",";
                    if (i == sendToPersions.size() - 1) {
                        des = "";
                    }
                    showName += EmailEngine.getMemberName(sendToPersions.get(i)) + des;
                }
            }
        } else {
            showName = EmailEngine.getMemberName(emailPerson);
        }
        helper.title.setText(showName);

        if (!TextUtils.isEmpty(item.entity.getSubject().trim()))
            helper.theme.setText(item.entity.getSubject());
        else
            helper.theme.setText("<" + mContext.getResources().getString(R.string.email_title_none) + ">");

        helper.content.setText(replaceSpace(item.entity.getPreBody()));
        helper.time.setText(DateUtil.emailDateFormat(mContext, item.entity.getDate()));

        if ((boolean) item.entity.getAttachmentFlag()) {
            helper.file.setVisibility(View.VISIBLE);
        } else {
            helper.file.setVisibility(View.GONE);
        }

        if ("meeting".equals(item.entity.getType())) {
            helper.meeting.setVisibility(View.VISIBLE);
        } else {
            helper.meeting.setVisibility(View.GONE);
        }

        if (!(boolean) item.entity.getReadFlag()) {
            if ("$inbox".equals(folderName)) {
                if ("meeting".equals(item.entity.getType())) {
                    helper.read.setVisibility(View.GONE);
                    helper.meeting.setImageResource(R.mipmap.ic_email_meeting_unread);
                } else {
                    helper.read.setVisibility(View.VISIBLE);
                }
            } else {
                if ("meeting".equals(item.entity.getType())) {
                    helper.meeting.setImageResource(R.mipmap.ic_email_meetting);
                }
                helper.read.setVisibility(View.GONE);
            }
        } else {
            if ("meeting".equals(item.entity.getType())) {
                helper.meeting.setImageResource(R.mipmap.ic_email_meetting);
            }
            helper.read.setVisibility(View.GONE);
        }

        int maiFlag = 0;
        if (item.entity.getMailFlag() != null) {
            maiFlag = item.entity.getMailFlag().intValue();
        }
        if ("$inbox".equals(folderName)) {
            if (1 == maiFlag || 3 == maiFlag) {
                helper.replyState.setVisibility(View.VISIBLE);
                helper.replyState.setImageResource(R.mipmap.ic_email_reply);
            } else if (2 == maiFlag) {
                helper.replyState.setVisibility(View.VISIBLE);
                helper.replyState.setImageResource(R.mipmap.ic_email_forward);
            } else {
                helper.replyState.setVisibility(View.GONE);
            }
        } else {
            helper.replyState.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(PublicUtil.dp2px
                (mContext, 10), PublicUtil.dp2px(mContext, 10));
        if (helper.meeting.getVisibility() == View.GONE && helper.read.getVisibility() == View.GONE) {
            linearParams.setMargins(0, PublicUtil.dp2px(mContext, 5), 0, 0);
        } else {
            linearParams.setMargins(0, PublicUtil.dp2px(mContext, 15), 0, 0);
        }
        helper.replyState.setLayoutParams(linearParams);

        if ("$inbox".equals(folderName)) {
            String loginEmail = LoginEngine.loginRes.getEmail();
            if (!TextUtils.isEmpty(item.entity.getSendTo()) && item.entity.getSendTo().contains(loginEmail)) {
                helper.receiver.setText(R.string.email_sent_to_mark);
                helper.receiver.setVisibility(View.VISIBLE);
                helper.receiver.setBackgroundResource(R.drawable.shape_email_receive_icon);
                helper.receiver.setTextColor(mContext.getResources().getColor(R.color.default_white));
            } else if (!TextUtils.isEmpty(item.entity.getCopyTo()) && item.entity.getCopyTo().contains(loginEmail)) {
                helper.receiver.setText(R.string.email_copy_to_mark);
                helper.receiver.setVisibility(View.VISIBLE);
                helper.receiver.setBackgroundResource(R.drawable.shape_email_receive_icon_white);
                helper.receiver.setTextColor(mContext.getResources().getColor(R.color.default_gray_text_color));
            } else {
                helper.receiver.setVisibility(View.GONE);
            }
        } else {
            helper.receiver.setVisibility(View.GONE);
        }

        if (isChooseShow) {
            helper.choose.setVisibility(View.VISIBLE);
            if (item.choose)
                helper.choose.setImageResource(R.mipmap.ic_check);
            else
                helper.choose.setImageResource(R.mipmap.ic_uncheck);
        } else {
            helper.choose.setVisibility(View.GONE);
        }

        helper.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = helper.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                EmailItem emailItem = mData.get(position);
                if (emailItem != null) {
                    emailItem.setChoose(true);
                }
                deleteEmails(false);
            }
        });

        helper.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChooseShow) {
                    int position = helper.getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    EmailItem temp = mData.get(position);
                    if (temp != null) {
                        if (temp.choose) {
                            temp.setChoose(false);
                            helper.choose.setImageResource(R.mipmap.ic_uncheck);
                        } else {
                            temp.setChoose(true);
                            helper.choose.setImageResource(R.mipmap.ic_check);
                        }
                    }

                    int total = 0;

                    for (EmailItem emailItem : mData) {
                        if (emailItem.isChoose()) {
                            total++;
                        }
                    }

                    listener.chooseTotal(total);

                } else {

                    if (PublicUtil.isFastDoubleClick()) {
                        return;
                    }

                    if ("$draft".equals(folderName)) {
                        EmailCreateActivity.start(mContext, item.entity.getUnid(), 2);
                        return;
                    }

                    if (!(boolean) (item.entity.getReadFlag())) {
                        item.entity.setReadFlag(true);
                        notifyItemChanged(helper.getAdapterPosition());

                        EmailInfoEntity infoEntity = manager.getEmailInfoEntity(item.entity.getUnid());
                        infoEntity.setReadFlag(true);
                        manager.updateEmailInfoEntity(infoEntity);

                        ArrayList<String> list = new ArrayList<String>();
                        list.add(item.entity.getUnid());
                        EmailEngine.markDocument(true, list, null);
                    }

                    EmailDetailActivity.start(mContext, item.entity.getUnid());
                }
            }
        });
    }

    public void markEmails() {
        final ArrayList<String> unids = new ArrayList<String>();
        boolean find = false;
        for (EmailItem item : mData) {
            if (item.choose) {
                unids.add(item.entity.getUnid());
                if (!item.entity.getReadFlag()) {
                    find = true;
                }
            }
        }

        if (unids.size() == 0) {
            ToastUtil.showToast(mContext, R.string.email_delete_choice_notice);
            return;
        }

        String markAction = mContext.getString(R.string.email_mark_read);
        if (find) {
            markAction = mContext.getString(R.string.email_mark_read);
        } else {
            markAction = mContext.getString(R.string.email_mark_unread);
        }

        final boolean finalMarkRead = find;

        MenuDialog.Builder builder = new MenuDialog.Builder(mContext);
        builder.setMenus(new String[]{markAction});
        builder.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:

                        if (unids.size() == 0) {
                            ToastUtil.showToast(mContext, R.string.email_delete_choice_notice);
                            break;
                        }

                        final ProgressDialog progressDialog = ProgressDialog.createDialog(activity, false);
                        progressDialog.show();

                        EmailEngine.markDocument(finalMarkRead, unids, new BaseCallback() {
                            @Override
                            public void success(Object o) {
                                for (EmailItem item : mData) {
                                    if (item.choose) {
                                        item.setChoose(false);
                                        item.entity.setReadFlag(finalMarkRead);
                                    }
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isChooseShow = false;
                                        progressDialog.dismiss();
                                        notifyDataSetChanged();
                                        ((EmailActivity) mContext).resetView();
                                    }
                                });
                            }

                            @Override
                            public void faild(FaildMsg faildMsg) {
                                progressDialog.dismiss();
                                ToastUtil.showToast(mContext, R.string.email_mark_fail);
                            }
                        });
                        break;
                }
            }
        }).show();
    }

    public void deleteEmails(Boolean recover) {
        final ArrayList<String> unids = new ArrayList<String>();
        for (EmailItem item : mData) {
            if (item.choose) {
                unids.add(item.entity.getUnid());
            }
        }

        if (unids.size() == 0) {
            ToastUtil.showToast(mContext, R.string.email_delete_choice_notice);
            return;
        }

        final ProgressDialog progressDialog = ProgressDialog.createDialog(mContext, false);
        progressDialog.show();

        final List<EmailItem> list = new ArrayList<>();
        list.addAll(mData);

        if ("$SoftDeletions".equals(folderName) && recover) {
            EmailEngine.recoverEmails(unids, new BaseCallback() {
                @Override
                public void success(Object o) {
                    for (EmailItem item : list) {
                        if (item.choose) {
                            mData.remove(item);
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isChooseShow = false;
                            progressDialog.dismiss();
                            ToastUtil.showToast(mContext, R.string.email_recover_success);
                            ((EmailActivity) mContext).resetView();
                            notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    progressDialog.dismiss();
                    ((EmailActivity) mContext).resetView();

                    if (faildMsg != null && faildMsg.getCode() == EMAIL_OVERCAPACITY_RECOVERY_ERROR_CODE) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(R.string.email_not_prompt_dialog_title);
                        builder.setMessage(new String(Base64.decode(faildMsg.getMsg().getBytes(), Base64.DEFAULT)));
                        builder.setPositiveButton(R.string.confirm, null);
                        builder.show();
                    } else {
                        ToastUtil.showToast(mContext, R.string.email_error_server);
                    }
                }
            });
        } else if ("$draft".equals(folderName)) {
            List<String> delList = new ArrayList<>();

            for (EmailItem item : list) {
                if (item.choose) {
                    mData.remove(item);
                    delList.add(item.entity.getUnid());
                }
            }

            manager.deleteInTxEmailInfoEntity(delList);
            isChooseShow = false;

            notifyDataSetChanged();
            ToastUtil.showToast(mContext, R.string.email_delete_success);
            ((EmailActivity) mContext).resetView();
            progressDialog.dismiss();

        } else {
            EmailEngine.deleteEmails(folderName, unids, new BaseCallback() {
                @Override
                public void success(Object o) {
                    for (EmailItem item : list) {
                        if (item.choose) {
                            mData.remove(item);
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isChooseShow = false;
                            progressDialog.dismiss();
                            ToastUtil.showToast(mContext, R.string.email_delete_success);
                            notifyDataSetChanged();
                            ((EmailActivity) mContext).resetView();
                        }
                    });
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    progressDialog.dismiss();
                    ToastUtil.showToast(mContext, R.string.email_delete_fail);
                }
            });
        }
    }

    public void setChooseIconShow(Boolean isShow) {
        if (mData == null || mData.size() == 0) {
            return;
        }
        isChooseShow = isShow;

        for (EmailItem item : mData) {
            item.setChoose(false);
        }

        notifyDataSetChanged();
    }

    private String replaceSpace(String str) {
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        }
        return "";
    }

    public static class EmailItem {
        EmailInfoEntity entity;
        boolean choose;

        public EmailItem(EmailInfoEntity entity, boolean choose) {
            this.entity = entity;
            this.choose = choose;
        }

        public EmailInfoEntity getEntity() {
            return entity;
        }

        public void setEntity(EmailInfoEntity entity) {
            this.entity = entity;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }

    public class EmailViewHolder extends com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {
        public LinearLayout main;
        public LinearLayout slide;
        public RelativeLayout slideItem;
        public TextView delete;
        public TextView title;
        public TextView time;
        public TextView theme;
        public TextView content;
        public ImageView read;
        public ImageView file;
        public TextView receiver;
        public ImageView meeting;
        public ImageView choose;
        public ImageView replyState;
        public ImageView vip;

        public EmailViewHolder(View view) {
            super(view);
            main = (LinearLayout) view.findViewById(R.id.rl_email_main_layout);
            slide = (LinearLayout) view.findViewById(R.id.ll_slide_delete_layout);
            slideItem = (RelativeLayout) view.findViewById(R.id.rl_email_slide_layout);
            delete = (TextView) view.findViewById(R.id.tv_email_delete);
            title = (TextView) view.findViewById(R.id.tv_email_title);
            time = (TextView) view.findViewById(R.id.tv_email_receive_time);
            theme = (TextView) view.findViewById(R.id.tv_email_theme);
            content = (TextView) view.findViewById(R.id.tv_email_content);
            read = (ImageView) view.findViewById(R.id.iv_icon_email_read);
            file = (ImageView) view.findViewById(R.id.iv_icon_email_file);
            receiver = (TextView) view.findViewById(R.id.iv_icon_email_receiver);
            meeting = (ImageView) view.findViewById(R.id.iv_icon_email_meeting);
            choose = (ImageView) view.findViewById(R.id.tv_email_choose);
            replyState = (ImageView) view.findViewById(R.id.iv_icon_email_reply_state);
            vip = (ImageView) view.findViewById(R.id.iv_icon_email_vip);
        }

        @Override
        public float getSwipeWidth() {
            return PublicUtil.dp2px(mContext, 85);
        }

        @Override
        public View needSwipeLayout() {
            return slideItem;
        }

        @Override
        public View onScreenView() {
            return main;
        }
    }

    public void setOnItemChooseListener(OnItemChooseListener listener) {
        this.listener = listener;
    }

    private void runOnUiThread(Runnable runnable) {
        Handler handler = new Handler(mContext.getMainLooper());
        handler.post(runnable);
    }
}
