/*
 * Shows one stored email, chosen by the id passed to start: the header (sender, recipients and
 * copies with VIP icons and tappable names), optional meeting details, a foldable attachment list
 * and the HTML body in a WebView. The body comes in numbered parts. initView and loadContent
 * append the parts already stored through EmailManager to a shared buffer. getSubStepEmail then
 * downloads the missing parts one after another, saves each as a page row, appends it and
 * re-renders the page. The fields email, page, isLoading and body are shared by the UI thread and
 * worker threads, and each reload of the body is posted to the main looper. init must run first:
 * it either renders from local data or fetches the email, and initView then builds the header,
 * starts the loading animations and calls loadContent. The screen also adjusts its layout on
 * rotation and offers delete and a reply menu.
 */
package com.evletix.yxtp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.rongcloud.rce.kit.task.SqliteTask;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.SimpleResultCallback;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.recycleview.decoration.HorizontalDividerItemDecoration;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.OrientationUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.StatusBarUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.EmailFileAdapter;
import com.evletix.yxtp.db.manager.EmailManager;
import com.evletix.yxtp.db.manager.VipManager;
import com.evletix.yxtp.engine.EmailEngine;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.entity.EmailInfoEntity;
import com.evletix.yxtp.entity.EmailInfoPageEntity;
import com.evletix.yxtp.event.EmailEvent;
import com.evletix.yxtp.net.Email;
import com.evletix.yxtp.util.EmailUtil;
import com.evletix.yxtp.widget.EmailWebView;
import com.evletix.yxtp.widget.VerticalImageSpan;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 邮件详情
 */
public class EmailDetailActivity extends BaseActivity {
    /**
     * Intent extra key. start writes the email unid under it and init reads it back to look up the
     * entity.
     */
    private static final String EMAIL_UNID = "EMAIL_UNID";
    /**
     * 附件折叠时显示的附件数量
     */
    private static final int EMAIL_ATTACH_FILE_TOTAL_LIMIT=2;
    /**
     * Log tag, used when a part download fails.
     */
    private static final String TAG = "EmailDetailActivity";
    /**
     * Views bound by ButterKnife from activity_email_detail. They can be used only after the base
     * class has inflated the layout returned by initContentView.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.sv_email_detail)
    NestedScrollView svDetail;
    @BindView(R.id.tv_email_detail_title)
    TextView tvTitle;
    @BindView(R.id.tv_email_detail_from)
    TextView tvFrom;
    @BindView(R.id.tv_email_detail_send_to)
    TextView tvSendTo;
    @BindView(R.id.tv_email_detail_date)
    TextView tvDate;
    /**
     * Renders the HTML built from body. reGetWebContentHeight is called after rotation because the
     * available width changes.
     */
    @BindView(R.id.webView)
    EmailWebView webView;
    @BindView(R.id.ll_email_detail_load_more)
    LinearLayout llLoadMore;
    @BindView(R.id.tv_email_detail_copy_to)
    TextView tvCopy;
    @BindView(R.id.ll_email_detail_copy_to_layout)
    LinearLayout llCopy;
    @BindView(R.id.tv_email_detail_from_hint)
    TextView tvFromHint;
    @BindView(R.id.tv_email_detail_contacts_show)
    TextView tvContactShow;
    @BindView(R.id.ll_email_detail_send_layout)
    LinearLayout llSentTo;
    /**
     * Opens the detail screen for the email with this unid. The unid must exist in EmailManager,
     * or init shows nothing.
     */
    public static void start(Context context,String emailUnid){
        Intent intent=new Intent(context,EmailDetailActivity.class);
        intent.putExtra(EMAIL_UNID,emailUnid);
        context.startActivity(intent);
    }
    @BindView(R.id.iv_email_detail_is_reply)
    ImageView ivReplyState;
    @BindView(R.id.iv_email_detail_reply_forword_loading)
    ImageView ivLoading;
    @BindView(R.id.iv_email_detail_load_more)
    ImageView ivLoadMoreIcon;
    @BindView(R.id.tv_email_file_title)
    TextView tvFileTotal;
    @BindView(R.id.iv_email_detail_file_exist_icon)
    ImageView ivFileExistIcon;
    @BindView(R.id.rv_email_file_list)
    RecyclerView rvFileList;
    @BindView(R.id.iv_email_file_load_more)
    ImageView ivLoadMoreFile;
    @BindView(R.id.ll_email_detail_file_load_more_layout)
    LinearLayout llLoadMoreFile;
    @BindView(R.id.tv_email_detail_file_load_more)
    TextView tvLoadMoreFile;
    /**
     * Spinner row shown while a part is downloading. Its visibility alternates with llLoadMore,
     * the manual load-more button.
     */
    @BindView(R.id.rl_email_detail_load_more_layout)
    RelativeLayout rlLoading;
    @BindView(R.id.ll_email_detail_meeting_info_layout)
    LinearLayout llMeetingInfo;
    @BindView(R.id.tv_email_detial_meeting_title)
    TextView tvMeetingTitle;
    @BindView(R.id.tv_email_detail_meeting_time)
    TextView tvMeetingTime;
    @BindView(R.id.tv_email_detail_meeting_place)
    TextView tvMeetingPlace;
    @BindView(R.id.ll_email_detail_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.rl_email_detail_head_layout)
    RelativeLayout rlHeadLayout;
    /**
     * Transparent tap area over the compact header. onWindowFocusChanged sizes it to the header's
     * measured height, and it is hidden while the contact list is expanded.
     */
    @BindView(R.id.tv_email_detail_head_click)
    TextView tvHeadClick;
    @BindView(R.id.rl_email_detail_wv_holder)
    RelativeLayout wvHolder;

    /**
     * Entity loaded in init, or replaced by EmailEngine.getEmail. Downloads change its partNum,
     * loadAll and preBody, and those changes are written back through manager.
     */
    private EmailInfoEntity email;
    /**
     * Index of the next stored page to append. loadContent moves it past the stored parts, and the
     * download callback compares it with partNum.
     */
    private int page;//加载第几页邮件
    /**
     * True while a part request is in flight. getSubStepEmail checks it so the same part is not
     * requested twice.
     */
    private Boolean isLoading;//邮件是否正在加载
    private EmailFileAdapter fileAdapter;
    private List<String> vipList;//VIP列表
    private Animation roundAnimation;//圆的动画
    /**
     * Body HTML gathered so far. It is appended from the UI thread and from worker threads, and
     * loadDataWithBaseURL reads it when its posted runnable runs.
     */
    private StringBuffer body=new StringBuffer();//邮件正文

    /**
     * Every attachment of the email. files holds either all of them or only the first two,
     * depending on the fold state.
     */
    private List<EmailFileAdapter.EmailFileItem> allFiles=new ArrayList<>();//所有的邮件文件列表
    private List<EmailFileAdapter.EmailFileItem> files=new ArrayList<>();//缩略后的文件列表
    private ProgressDialog progressDialog;
    /**
     * Contact-list toggle. When true, a click on tvContactShow draws the expanded layout, and when
     * false the compact one. Every handled click flips it.
     */
    private Boolean isShow=false;
    private Email.MemberInfo from;//发件人信息
    private List<Email.MemberInfo> sendTos;//发送群体
    private List<Email.MemberInfo> copyTos;//抄送群体
    /**
     * Last scroll offset from the scroll listener. The failure path reads it two seconds later to
     * decide whether to show the load-more button again.
     */
    private int mScrollY;//scrollView 滚动距离
    private TranslateAnimation translateAnimation;//滚动信息动画
    /**
     * EmailManager singleton for reading and saving the email and its page rows.
     */
    private EmailManager manager;


    /**
     * Layout inflated by BaseActivity before the views are bound.
     */
    @Override
    protected int initContentView() {
        return R.layout.activity_email_detail;
    }

    /**
     * In landscape, hides the title bar and bottom bar, goes full screen and removes the scroll
     * view's margins. In portrait, it restores them. Nothing changes until an email has been
     * loaded.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (email != null) {
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layout.setMargins(0, 0, 0, 0);
                titleBar.setVisibility(View.GONE);
                llBottomLayout.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                svDetail.setLayoutParams(layout);

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                llBottomLayout.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
                // Posted because the title bar has only just become visible again and may not be
                // laid out yet. Running after layout lets getHeight return its real value for the
                // top margin.
                titleBar.post(new Runnable() {
                    @Override
                    public void run() {
                        // The top margin is the title bar height and the bottom margin is 45dp, so
                        // the content starts below the title bar and ends 45dp above the bottom of
                        // the screen.
                        layout.setMargins(0, titleBar.getHeight(), 0, PublicUtil.dp2px(getContext(), 45));
                        svDetail.setLayoutParams(layout);
                    }
                });

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Makes the status bar transparent, then picks flags. When PublicUtil.isDarkColor
                // reports the title background as dark, the light-status-bar flag is added;
                // otherwise the layout-stable flag is used.
                StatusBarUtil.setColor(this, getResources().getColor(com.evletix.base.R.color.transparent), 0);
                if(PublicUtil.isDarkColor(getResources().getColor(com.evletix.base.R.color.theme_title_bg)))
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                else
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // The visible width differs after rotation, so the WebView's content height is
            // measured again.
            webView.reGetWebContentHeight();
        }
    }

    /**
     * Reads the unid and VIP list, loads the entity and page 1, and picks a start path. If email
     * is null the method returns without showing anything.
     */
    @Override
    protected void init() {
        page=1;//先加载第一页邮件
        isLoading=false;
        String unid=getIntent().getStringExtra(EMAIL_UNID);
        manager =EmailManager.getInstance(getContext());
        vipList= VipManager.getInstance(getContext()).getVipEmailList();
        email= manager.getEmailInfoEntity(unid);
        if (email!=null){
            EmailInfoPageEntity emailPageEntity = manager.getEmailInfoPageEntity(email.getUnid(), page);//先查询邮件分页表，先显示第一页数据
            progressDialog=ProgressDialog.createDialog(getContext(),false);
            //如果邮件未加载过则下载一页数据
            if (!email.getIsLoadAll() && emailPageEntity!=null && TextUtils.isEmpty(emailPageEntity.getBody().trim())){
                email.setPartNum(0);
                manager.updateEmailInfoEntity(email);
                progressDialog.show();
                llLoadMore.setVisibility(View.GONE);
                rlLoading.setVisibility(View.VISIBLE);
                getSubStepEmail();

            }
            // Renders from local data when page 1 exists, unless it is a meeting email with no
            // chairman. In that case, or when page 1 is missing, the full entity is fetched first
            // and initView runs in the success callback.
            if (emailPageEntity!=null && (email == null || !"meeting".equals(email.getType()) || !TextUtils.isEmpty(email.getChairman()))){
                initView();
            }else {
                progressDialog.show();
                EmailEngine.getEmail(email,new BaseCallback(){

                    @Override
                    public void success(Object data) {
                        progressDialog.dismiss();
                        // Replaces the local entity with the fetched one before building the view
                        // from it.
                        email=(EmailInfoEntity)data;
                        initView();
                    }
                    @Override
                    public void faild(FaildMsg faildMsg) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(getContext(),faildMsg.getMsg());
                    }
                });
            }
        }

    }

    /**
     * Single handler for the header, attachment, load-more, delete and reply controls, dispatched
     * on the view id.
     */
    @OnClick({R.id.ll_email_detail_load_more, R.id.tv_email_detail_load_more, R.id.ll_email_detail_file_load_more_layout,R.id.tv_email_detail_contacts_show,R.id.iv_email_detail_operate,R.id.iv_email_detail_delete,R.id.tv_email_head_click})
    void click(View view){
        // Shows the spinner in place of the button and requests the next part. getSubStepEmail
        // ignores the call if the email is complete or a request is already running.
        if (R.id.tv_email_detail_load_more==view.getId()){
            //加载下一页
            llLoadMore.setVisibility(View.GONE);
            rlLoading.setVisibility(View.VISIBLE);
            getSubStepEmail();
        }else if (R.id.iv_email_detail_delete==view.getId()){
            delete();
        }else if (R.id.tv_email_detail_contacts_show==view.getId()){
            //展开/收起联系人列表
            if (isShow){
                llCopy.setVisibility(View.VISIBLE);
                showMembersDetail(sendTos,tvSendTo);
                List<Email.MemberInfo> memberInfos=new ArrayList<>();
                memberInfos.add(from);
                showMembersDetail(memberInfos,tvFrom);
                tvFrom.setTypeface(Typeface.DEFAULT);
                tvFromHint.setVisibility(View.VISIBLE);
                tvSendTo.setSingleLine(false);
                tvContactShow.setText(R.string.email_detail_members_hide);
                tvFrom.setTextColor(getContext().getResources().getColor(R.color.default_blue));
                tvHeadClick.setVisibility(View.GONE);//隐藏人名点击区域
            }else {
                tvSendTo.setSingleLine(true);
                llCopy.setVisibility(View.GONE);
                tvFromHint.setVisibility(View.GONE);
                showMembers(sendTos,tvSendTo);
                showMember(from,tvFrom);
                tvContactShow.setText(R.string.email_detail_members_show);
                tvHeadClick.setVisibility(View.VISIBLE);//显示人名点击区域
            }
            isShow=!isShow;

        }else if (R.id.ll_email_detail_file_load_more_layout==view.getId()){
            //展开/收起附件
            if (files.size()>EMAIL_ATTACH_FILE_TOTAL_LIMIT){
                tvLoadMoreFile.setText(R.string.email_detail_load_more_file_show);
                ivLoadMoreFile.setImageResource(R.mipmap.ic_email_file_more_show);
                // The list swap runs on a later pass of the UI thread, after the label and icon
                // have been updated.
                tvLoadMoreFile.post(new Runnable() {
                    @Override
                    public void run() {
                        files.clear();
                        files.add(allFiles.get(0));
                        files.add(allFiles.get(1));
                        fileAdapter.notifyDataSetChanged();
                    }
                });

                email.setShowAllFiles(false);

            }else {
                tvLoadMoreFile.setText(R.string.email_detail_load_more_file_hide);
                ivLoadMoreFile.setImageResource(R.mipmap.ic_email_file_more_hide);
                tvLoadMoreFile.post(new Runnable() {
                    @Override
                    public void run() {
                        files.clear();
                        files.addAll(allFiles);
                        fileAdapter.notifyDataSetChanged();
                    }
                });
                email.setShowAllFiles(true);
            }
            // Saves the fold state, so the next initView for this email opens the list folded or
            // expanded the same way.
            manager.updateEmailInfoEntity(email);
        }else if (R.id.iv_email_detail_operate== view.getId()){
            //操作邮件
            replay();
        }else if(R.id.tv_email_head_click== view.getId()){
            //展开联系人列表
                llCopy.setVisibility(View.VISIBLE);
                showMembersDetail(sendTos,tvSendTo);
                List<Email.MemberInfo> memberInfos=new ArrayList<>();
                memberInfos.add(from);
                showMembersDetail(memberInfos,tvFrom);
                tvFrom.setTypeface(Typeface.DEFAULT);
                tvFromHint.setVisibility(View.VISIBLE);
                tvSendTo.setSingleLine(false);
                tvContactShow.setText(R.string.email_detail_members_hide);
                tvFrom.setTextColor(getContext().getResources().getColor(R.color.default_blue));
                tvHeadClick.setVisibility(View.GONE);//隐藏人名点击区域
            isShow=!isShow;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the app's orientation setting each time the screen returns to the foreground.
        OrientationUtil.setRequestedOrientation(this);


    }

    /**
     * webView is set to null after destroy, so the posted runnables and worker threads that check
     * it skip any later reload.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        webView=null;
        // Both loading icons run infinite animations, so they are cleared here.
        ivLoading.clearAnimation();
        ivLoadMoreIcon.clearAnimation();
    }

    /**
     * Views are measured by the time focus arrives. The scroll view's top margin becomes the title
     * bar height in portrait and 0 in landscape, and the bottom margin is kept.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //动态设置NestedScrollView的top与bottom
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) svDetail.getLayoutParams();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            layout.setMargins(0,0,0,layout.bottomMargin);
        }else if (orientation == Configuration.ORIENTATION_PORTRAIT){
            layout.setMargins(0,titleBar.getHeight(),0,layout.bottomMargin);
        }
        // Sets the tap area's height to the header's measured height, so it covers the whole
        // compact header.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rlHeadLayout.getMeasuredHeight());
        tvHeadClick.setLayoutParams(layoutParams);//动态设置高度
    }

    /**
     * Builds every part of the screen from email, then starts the animations and body loading. It
     * runs once per load, either from init or from the getEmail callback.
     */
    private void initView(){
        svDetail.setVisibility(View.VISIBLE);
        //加载第一界面
        String tempBody = EmailUtil.replaceImgSrc(email.getBody());
        body=new StringBuffer(tempBody);
        Gson gson=new Gson();
        // Contacts are stored as JSON strings. A null sender makes showMember return, and null
        // lists make showMembers and showMembersDetail return.
        from=gson.fromJson(email.getmFrom(),Email.MemberInfo.class);
        sendTos=gson.fromJson(email.getSendTo(),new TypeToken<List<Email.MemberInfo>>(){}.getType());
        copyTos=gson.fromJson(email.getCopyTo(),new TypeToken<List<Email.MemberInfo>>(){}.getType());
        //设置邮件发送人
        showMember(from,tvFrom);
        // The copy list is drawn in compact form and then overwritten by the detail form. The row
        // stays hidden until the contact list is expanded.
        showMembers(copyTos,tvCopy);
        showMembersDetail(copyTos,tvCopy);
        llCopy.setVisibility(View.GONE);
        //确定邮件的回复状态
        int mailFlag=0;
        if (email.getMailFlag()!= null){
            mailFlag=email.getMailFlag().intValue();
        }
        if (1 == mailFlag||3 == mailFlag){
            ivReplyState.setVisibility(View.VISIBLE);
            ivReplyState.setImageResource(R.mipmap.ic_email_reply);
        }else if (2 ==mailFlag){
            ivReplyState.setVisibility(View.VISIBLE);
            ivReplyState.setImageResource(R.mipmap.ic_email_forward);
        }else {
            ivReplyState.setVisibility(View.INVISIBLE);
        }
        //收件人
        tvFromHint.setVisibility(View.GONE);
        showMembers(sendTos,tvSendTo);
        //标题
        if (!TextUtils.isEmpty(email.getSubject().trim())){
            tvTitle.setText(email.getSubject());
        }else {
            tvTitle.setText("<"+getResources().getString(R.string.email_title_none)+">");
        }
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //时间
        String date= dealEmailDate(email.getDate());
        tvDate.setText(date);
        // Meeting emails show the place and a start~end range built by buildMeetingTime, and the
        // title gets 10dp margins with 3dp below.
        if ("meeting".equals(email.getType())){
            //如果是会议邮件则显示会议信息
            tvMeetingPlace.setText(email.getPlace());
            llMeetingInfo.setVisibility(View.VISIBLE);
            tvMeetingTitle.setVisibility(View.VISIBLE);
            tvMeetingTime.setText(buildMeetingTime(email.getStartDate())+"~"+buildMeetingTime(email.getEndDate()));
            layout.setMargins(PublicUtil.dp2px(getContext(),10),PublicUtil.dp2px(getContext(),10),PublicUtil.dp2px(getContext(),10),PublicUtil.dp2px(getContext(),3));
            tvTitle.setLayoutParams(layout);
        }else {
            llMeetingInfo.setVisibility(View.GONE);
            tvMeetingTitle.setVisibility(View.GONE);
        }

        //附件
        ArrayList<Email.AttachInfo> tempFiles =  gson.fromJson(email.getAttachs(), new TypeToken<List<Email.AttachInfo>>() {}.getType());
        files = new ArrayList<>();
        if (tempFiles!=null && tempFiles.size()!=0){
            ivFileExistIcon.setVisibility(View.VISIBLE);
            tvFileTotal.setText(""+tempFiles.size());
            for (Email.AttachInfo attachInfo:tempFiles){
                allFiles.add(new EmailFileAdapter.EmailFileItem(attachInfo,null,0));
            }
            // Example: with 5 attachments and showAllFiles false, files gets items 0 and 1 and the
            // label offers to show more. With 2 attachments, both are shown and the fold control
            // is hidden.
            if (allFiles.size()> EMAIL_ATTACH_FILE_TOTAL_LIMIT){
                //如果当前折叠展开状态为显示全部
                if (email.getShowAllFiles()){
                    files.addAll(allFiles);
                    tvLoadMoreFile.setText(R.string.email_detail_load_more_file_hide);
                    ivLoadMoreFile.setImageResource(R.mipmap.ic_email_file_more_hide);
                }else {
                    files.add(allFiles.get(0));
                    files.add(allFiles.get(1));
                    tvLoadMoreFile.setText(R.string.email_detail_load_more_file_show);
                    ivLoadMoreFile.setImageResource(R.mipmap.ic_email_file_more_show);
                }
                llLoadMoreFile.setVisibility(View.VISIBLE);
            }else {
                files.addAll(allFiles);
                llLoadMoreFile.setVisibility(View.GONE);
            }

        }
        rvFileList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFileList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(getContext().getResources().getColor(R.color.default_white)).size(PublicUtil.dp2px(getContext(),1)).build());
        rvFileList.setNestedScrollingEnabled(false);
        String tempFolder = email.getFolderName();
        // Soft-deleted emails are addressed under the $SoftDeletions folder instead of their
        // original folder. getSubStepEmail and delete make the same choice.
        if (email.getIsDeleted()!=0){
            tempFolder="$SoftDeletions";
        }
        fileAdapter=new EmailFileAdapter(files, tempFolder);
        rvFileList.setAdapter(fileAdapter);
        //滚动条监听器，当滚动到底端时
        svDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, final int scrollY, int oldScrollX, int oldScrollY) {
                    mScrollY=scrollY;
                    // Bottom check: the offset equals content height minus viewport height. For
                    // example, 3000 − 1200 = 1800, and the check matches only at exactly 1800.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight()) {
                        //邮件未全部加载时显示加载选项
                        if (!email.getIsLoadAll()){
                            if (isLoading){
                                rlLoading.setVisibility(View.VISIBLE);
                                llLoadMore.setVisibility(View.GONE);
                            }else {
                                rlLoading.setVisibility(View.GONE);
                                llLoadMore.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                    //滚动超过标题一半时在标题栏显示主题
                    if ((scrollY)>(tvTitle.getTop()+(tvTitle.getHeight()/2))){
                        titleBar.setTitle(email.getSubject());
                    }else {
                        titleBar.setTitle("");
                    }
            }
        });
        webView.setOnPageFinishedListener(new EmailWebView.OnPageFinishedListener() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner made visible by animation() is hidden when a render finishes.
                rlLoading.setVisibility(View.GONE);
            }
        });
        // Starts the loading animations first, so the spinner is visible while the body is loaded.
        animation();

        loadContent();

    }

    @Override
    public void finish() {
        super.finish();
        // Stops the spinning icon as soon as the screen starts finishing.
        if (ivLoading!=null && ivLoading.getAnimation()!=null){
            ivLoading.clearAnimation();
        }
    }

    /**
     * 拼接成员的名字
     */
    private String getMembersStr(List<Email.MemberInfo> sendTos) {
        // Joins the member names with the interval resource between them and none after the last.
        // A null or empty list gives an empty string.
        String memberStr="";
        String temp = getContext().getResources().getString(R.string.email_detail_member_interval);
        if (sendTos != null && sendTos.size()>0){
            for (int i=0;i<sendTos.size();i++){
                if (i==sendTos.size()-1){
                    memberStr+= EmailEngine.getMemberName(sendTos.get(i));
                }else {
                    memberStr+=EmailEngine.getMemberName(sendTos.get(i))+temp;
                }
            }
        }
        return memberStr;
    }

    /**
     * 显示发件人,相对于显示收件人
     */
    private void showMember(Email.MemberInfo memberInfo,TextView tv){
        // A null member leaves the TextView unchanged.
        if (memberInfo==null)
            return;
        tv.setText("");
        if (vipList.contains(memberInfo.getEmail())){
            //如果是VIP则显示VIP图标
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_email_vip);
            drawable.setBounds(0, 0, PublicUtil.dp2px(getContext(), 18), PublicUtil.dp2px(getContext(), 18));
            // Two leading spaces. The image span replaces the first space with the VIP icon and
            // the second remains as a gap before the name.
            String fromName=""+"  "+EmailEngine.getMemberName(memberInfo);
            SpannableString spannable = new SpannableString(fromName);
            spannable.setSpan(new VerticalImageSpan(drawable),0,1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv.setText(spannable);

        }else {
            String fromName=EmailEngine.getMemberName(memberInfo);
            SpannableString spannableString=new SpannableString(fromName);
            tv.setText(spannableString);
        }
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        // Resets the colour on tvFrom whichever TextView was passed, undoing the blue used in the
        // expanded form.
        tvFrom.setTextColor(getContext().getResources().getColor(R.color.default_text_color));//重置人名颜色
    }

    /**
     * 显示多个成员,VIP成员前面有2个占位符用于显示VIP图标
     */
    private void showMembers(List<Email.MemberInfo> sendTos,TextView tv){
        // Null or empty lists leave the TextView unchanged.
        if (sendTos==null || sendTos.size()==0)
            return;
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_email_vip);
        // The bounds from 3dp to 18dp give the icon a 15dp square, offset 3dp from the left and
        // top.
        drawable.setBounds(PublicUtil.dp2px(getContext(),3), PublicUtil.dp2px(getContext(),3), PublicUtil.dp2px(getContext(), 18), PublicUtil.dp2px(getContext(), 18));
        String temp = getContext().getResources().getString(R.string.email_detail_member_interval);
        String content="";
        List<Integer> vipPosition=new ArrayList<>();//用来记录vip的位置
        for (int i=0;i<sendTos.size();i++){
            String name = EmailEngine.getMemberName(sendTos.get(i));
            if (vipList.contains(sendTos.get(i).getEmail().trim())){
                // Records the offset of the two spaces that are about to be added. Example: for
                // members A (VIP) and B, the content is "  A" plus the interval plus "B", and the
                // list holds [0].
                vipPosition.add(content.length());
                if (i==sendTos.size()-1){
                    content+="  "+name;
                }else {
                    content+="  "+name+temp;
                }
            }else {
                if (i==sendTos.size()-1){
                    content+=name;
                }else {
                    content+=name+temp;
                }
            }
        }
        SpannableString spannableString=new SpannableString(content);
        for (int i=0;i<vipPosition.size();i++){
            // Each icon covers one character, the first of the two spaces recorded for that
            // member.
            spannableString.setSpan(new VerticalImageSpan(drawable),vipPosition.get(i),vipPosition.get(i)+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Link movement lets the TextView pass touches to its spans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());//为TextView加入点击监听
        tv.setText(spannableString);
    }
    /**
     * Span over one contact's name in the detail lists. Tapping it either opens that person's
     * profile or starts a new email to them.
     */
    class EmailClickableSpan extends ClickableSpan{
        private Context mContext;
        private String name;
        private String email;
        public EmailClickableSpan(Context context,String name,String email){
            this.mContext=context;
            this.name=name;
            this.email=email;
        }
        @Override
        public void onClick(View widget) {
            // Users with the outworker role go straight to a new email with this address and name
            // filled in as the recipient.
            if (LogicEngine.hasRole("outworker")){
                //外勤人员
                EmailCreateActivity.startWithCreate(getContext(),null,null,new String[]{email},new String[]{name},null,null);
            }else {
                List<String> emails = new ArrayList<>();
                emails.add(email);
                // The dialog is created in init before any span can exist, and it is dismissed in
                // the lookup callback.
                progressDialog.show();
                SqliteTask.getInstance().searchStaffIdListByEmails(emails, new SimpleResultCallback<Map<String, String>>() {
                    @Override
                    public void onSuccessOnUiThread(Map<String, String> map) {
                        progressDialog.dismiss();
                        // A non-empty staff id for this address opens the user detail screen. A
                        // missing or empty id falls back to composing an email.
                        if (map.size()>0 && !TextUtils.isEmpty(map.get(email))){
                            Intent intent=new Intent(getContext(), UserDetailActivity.class);
                            intent.putExtra(Const.USER_ID,map.get(email));
                            mContext.startActivity(intent);
                        }else {
                            //未找到对应员工时直接写邮件
                            EmailCreateActivity.startWithCreate(getContext(),null,null,new String[]{email},new String[]{name},null,null);
                        }
                    }
                });
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Blue text without an underline, for every name link.
            ds.setColor(getContext().getResources().getColor(R.color.default_blue));
            ds.setUnderlineText(false);
        }
    }
    /**
     * 显示联系人的详细信息，是长列表展示
     */
    private void showMembersDetail(List<Email.MemberInfo> members,TextView textView) {
        // Null or empty lists leave the TextView unchanged.
        if (members==null || members.size()==0)
            return;
        // Each name is followed by the long interval, including the last one. VIP names get two
        // leading spaces for the icon.
        String memberStr="";
        String temp = getContext().getResources().getString(R.string.email_detail_member_long_interval);
        for (int i=0;i<members.size();i++){
            if (vipList.contains(members.get(i).getEmail())){
                memberStr+="  ";
            }
            memberStr+= EmailEngine.getMemberName(members.get(i))+temp;
        }
        //VIP图标
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_email_vip);
        drawable.setBounds(PublicUtil.dp2px(getContext(),3), PublicUtil.dp2px(getContext(),3), PublicUtil.dp2px(getContext(), 18), PublicUtil.dp2px(getContext(), 18));
        //>图标
        Drawable rightDrawable = getResources().getDrawable(R.mipmap.ic_email_member_right);
        // Arrow icon bounds of 3..11 by 2..17 dp give an 8×15dp area.
        rightDrawable.setBounds(PublicUtil.dp2px(getContext(),3), PublicUtil.dp2px(getContext(),2), PublicUtil.dp2px(getContext(), 11), PublicUtil.dp2px(getContext(), 17));

        SpannableString spannableString =new SpannableString(memberStr);
        // start walks the text in the same order it was built. Any change to the building loop
        // must be mirrored here, or the spans will land on the wrong characters.
        int start=0;
        for (int i=0;i<members.size();i++){
            if (vipList.contains(members.get(i).getEmail())){
                spannableString.setSpan(new VerticalImageSpan(drawable),start,start+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                start+=2;
            }
            String memberName = EmailEngine.getMemberName(members.get(i));
            // Example: a VIP named "A" with an interval of length L gives an icon at 0–1, a link
            // at 2–3 and an arrow at 3–4, and the next member starts at 3 + L.
            spannableString.setSpan(new EmailClickableSpan(getContext(),memberName,members.get(i).getEmail()),start,memberName.length()+start,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int end=start+memberName.length();
            // The arrow covers one character right after the name, which is the first character of
            // the interval.
            spannableString.setSpan(new VerticalImageSpan(rightDrawable),end,end+1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            start=end+temp.length();
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());//为TextView加入点击监听
        textView.setText(spannableString);

    }

    /**
     * Appends each stored page from page up to partNum. For example, with partNum 3 and page 1,
     * pages 1–3 are appended and page ends at 4.
     */
    private void loadContent() {
        //先加载已有的邮件内容
        while (page<=email.getPartNum()){
            EmailInfoPageEntity pageEntity = manager.getEmailInfoPageEntity(email.getUnid(), page);
            if (pageEntity!=null){
                String tempBody = EmailUtil.replaceImgSrc(pageEntity.getBody());
                String body = EmailUtil.replaceTag(tempBody);
                this.body.append(body);
                //第一页邮件显示，后面页面在后台加载
                if (page==1)
                    loadDataWithBaseURL();
            }
            page++;
        }

        //在后台加载所有邮件内容
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (webView!=null){
                    loadDataWithBaseURL();
                }
            }
        }).start();
    }

    /**
     * Safe to call from any thread: the load is posted to the main looper. It reads body when the
     * runnable runs and wraps it with EmailUtil.buildHtml, with no base URL.
     */
    private void loadDataWithBaseURL() {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView!=null)
                    webView.loadDataWithBaseURL(null, EmailUtil.buildHtml(body.toString()), "text/html", "utf-8", null);
            }
        });
    }

    /**
     * 请求下一步邮件信息
     */
    private synchronized void getSubStepEmail() {
        // The method is synchronized so the check and set of isLoading happen together for callers
        // on the UI thread and on worker threads. It returns at once if the email is complete or a
        // request is running.
        if (email.getIsLoadAll())
            return;
        //防止重复加载
        if (isLoading)
            return;
        String tempFolder = email.getFolderName();
        if (email.getIsDeleted()!=0){
            tempFolder="$SoftDeletions";
        }
        isLoading=true;
        // Asks for part partNum + 1, passed as a string. After the reset in init, that is part 1.
        EmailEngine.getSubStepEmail(email.getUnid(), tempFolder, (email.getPartNum() + 1) + "",new BaseCallback(){

            @Override
            public void success(Object data) {
                if (!isFinishing()) {
                    if (progressDialog!=null && progressDialog.isShowing()){
                        // The dialog is dismissed on the main thread because the callback's thread
                        // is not assumed.
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }

                }
                // The response is handled on a new thread because it writes page rows and the
                // entity to the database before rendering.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final EmailInfoEntity emailInfoEntity= (EmailInfoEntity) data;
                        // An empty body stops the chain: the flag is cleared, the spinner hidden
                        // and a no-data toast shown, and no further part is requested.
                        if (TextUtils.isEmpty(emailInfoEntity.getBody())) {
                            if (webView!=null) {
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        isLoading = false;
                                        rlLoading.setVisibility(View.GONE);
                                        ToastUtil.showToast(getContext(), R.string.email_detail_load_fail_no_data);//没有获取到数据
                                    }
                                });
                            }
                            return;
                        }
                        // Each part becomes a page row that copies the header fields and carries
                        // its own body. Its index is partNum + 1, matching the part just
                        // requested.
                        EmailInfoPageEntity infoPageEntity=new EmailInfoPageEntity();
                        infoPageEntity.setUnid(email.getUnid());
                        infoPageEntity.setSubject(email.getSubject());
                        infoPageEntity.setDate(email.getDate());
                        infoPageEntity.setmFrom(email.getmFrom());
                        infoPageEntity.setSendTo(email.getSendTo());
                        infoPageEntity.setCopyTo(email.getCopyTo());
                        infoPageEntity.setMailFlag(email.getMailFlag());
                        infoPageEntity.setReadFlag(email.getReadFlag());
                        infoPageEntity.setType(email.getType());//邮件类型
                        infoPageEntity.setBody(emailInfoEntity.getBody());
                        infoPageEntity.setTextBody(emailInfoEntity.getTextBody());
                        infoPageEntity.setAttachs(email.getAttachs());
                        infoPageEntity.setFolderName(email.getFolderName());
                        infoPageEntity.setIsDeleted(email.getIsDeleted());
                        infoPageEntity.setPartIndex(email.getPartNum()+1);
                        manager.saveEmailInfoPageEntity(infoPageEntity);
                        // A null loadAll in the response keeps the previous value, so the chain
                        // continues.
                        if (emailInfoEntity.getLoadAll()!=null){
                            email.setLoadAll(emailInfoEntity.getLoadAll());//同步邮件是否已全部加载
                        }
                        // Only the first part saves a preview, cut to 80 characters (a
                        // 200-character text body keeps 80), and posts an update event with the
                        // unid.
                        if (email.getPartNum()==0){
                            //第一次获取邮件，保存邮件预览内容
                            if (emailInfoEntity.getTextBody().length()>80){
                                email.setPreBody(emailInfoEntity.getTextBody().substring(0,80));
                            }else {
                                email.setPreBody(emailInfoEntity.getTextBody());
                            }
                            //发送消息给邮件系统更新预览内容
                            EventBus.getDefault().post(new EmailEvent.UpdateEvent(email.getUnid()));
                        }
                        // partNum is raised and saved before rendering, so a later start resumes
                        // from the next part.
                        email.setPartNum(email.getPartNum() + 1);
                        manager.updateEmailInfoEntity(email);
                        // After loadContent, page is one past the last stored part. For example,
                        // with page 1, part 1 and every later part satisfy partNum ≥ page and are
                        // appended.
                        if (webView!=null && email.getPartNum()>=page) {
                            String tempBody = EmailUtil.replaceImgSrc(emailInfoEntity.getBody());
                            body.append(EmailUtil.replaceTag(tempBody));
                            loadDataWithBaseURL();
                        }
                        // Cleared before the recursive call, or the guard would reject it. The
                        // recursion then fetches parts until loadAll is set or a body comes back
                        // empty.
                        isLoading=false;

                        getSubStepEmail();
                    }
                }).start();
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                LogUtil.d(TAG,"load failed");
                if (!isFinishing()) {
                    if (progressDialog!=null && progressDialog.isShowing()){
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }
                }
                // The flag is cleared so the load-more button or a scroll can retry the same part.
                isLoading = false;

                // The error is shown only if the spinner was visible, and the spinner is hidden.
                if (rlLoading.getVisibility()==View.VISIBLE){
                    rlLoading.setVisibility(View.GONE);
                    ToastUtil.showToast(getContext(),faildMsg.getMsg());
                }

                //延迟显示加载更多选项
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //判断滚动坐标是否还停留在底部
                        if (mScrollY>(svDetail.getChildAt(0).getMeasuredHeight()-svDetail.getMeasuredHeight()-100))
                            llLoadMore.setVisibility(View.VISIBLE);
                    }
                },2000);

            }
        });
    }

    /**
     * 删除邮件，已软删除的邮件从folder=$SoftDeletions下删除
     */
    private void delete(){
        // Deletes only this email, after the user confirms.
        final ArrayList<String> unids = new ArrayList<>();
        unids.add(email.getUnid());
        // The folder is captured before the dialog opens, so the request uses the folder the email
        // is in at that moment.
        String tempFolder = email.getFolderName();//获取出当前邮件删除前所在的位置
        if (email.getIsDeleted()!=0){
            tempFolder="$SoftDeletions";
        }
        final String finalDeleteFolderName = tempFolder;

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(R.string.email_delete_dialog_hint)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        EmailEngine.deleteEmails(finalDeleteFolderName, unids, new BaseCallback(){

                            @Override
                            public void success(Object data) {
                                //通知邮件列表删除这些邮件
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new EmailEvent.DeleteEvent(email.getUnid()));
                                        ToastUtil.showToast(getContext(),R.string.email_delete_success);
                                        EmailDetailActivity.this.finish();
                                    }
                                });

                            }

                            @Override
                            public void faild(FaildMsg faildMsg) {
                                ToastUtil.showToast(getContext(),R.string.email_delete_fail);
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.cancel
                        , null)
                .create();
        dialog.show();
        // Button colours are set after show because AlertDialog creates its buttons only when
        // shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.email_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.email_blue));
    }
    /**
     * 回复邮件
     */
    private void replay() {
        // Three menu entries: reply, reply all and forward, in that order.
        String[] menus=new String[]{getContext().getResources().getString(R.string.email_detail_dialog_reply),getContext().getResources().getString(R.string.email_detail_dialog_reply_all),getContext().getResources().getString(R.string.email_detail_dialog_reply_forword)};

        MenuDialog.Builder builder = new MenuDialog.Builder(getContext()).setMenus(menus);
        builder.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 1 maps to mode 5, index 2 to mode 4, and index 0 or any other to mode 3.
                // The compose screen receives the mode with this email's unid.
                int replayMode= 3;
                switch (which){
                    case 1:
                        replayMode= 5;
                        break;
                    case 2:
                        replayMode= 4;
                        break;
                    default:
                        break;
                }
                EmailCreateActivity.start(getContext(),email.getUnid(),replayMode);
            }
        }).show();
    }
    /**
     * 构造meeting时间
     */
    private String buildMeetingTime(long startDate) {
        // Month and day without padding, each followed by its suffix resource, then " HH:mm". For
        // example, 3, 7 and " 09:30" are joined with those suffixes between them.
        String month = DateUtil.getStrDateFromLong(startDate, "M");
        String day = DateUtil.getStrDateFromLong(startDate, "d");
        String time = DateUtil.getStrDateFromLong(startDate, " HH:mm");
        return month+getResources().getString(R.string.email_metting_month)+day+getResources().getString(R.string.email_metting_day)+time;
    }
    /**
     * 图标抖动的动画
     */
    private void animation() {
        // The load-more icon moves down by 0.8 of its own height over 600ms and back, repeating
        // forever.
        AnimationSet animationSet = new AnimationSet(true);
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,
                0.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.8f);
        translateAnimation.setDuration(600);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        animationSet.addAnimation(translateAnimation);
        ivLoadMoreIcon.setAnimation(animationSet);
        // The spinner stays visible until onPageFinished hides it.
        rlLoading.setVisibility(View.VISIBLE);

        //转动动画
        roundAnimation = new RotateAnimation(0, 10000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画时间
        roundAnimation.setDuration(20000);
        roundAnimation.setRepeatCount(Animation.INFINITE);
        roundAnimation.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(roundAnimation);
    }

    /**
     * 格式化邮件时间，今天和昨天显示"今天/昨天 HH:mm"，其他显示"yyyy-MM-dd HH:mm"
     */
    private String dealEmailDate(long timeMillis) {
        // Today and yesterday get their label plus " HH:mm". Any other day gets the full
        // "yyyy-MM-dd HH:mm". For example, a time yesterday at 09:05 gives the yesterday label
        // followed by " 09:05".
        if (DateUtil.isToday(timeMillis)){
            return getResources().getString(R.string.email_time_today)+" "+DateUtil.formatDate(new Date(timeMillis),"HH:mm");
        }else if (DateUtil.isYesterday(timeMillis)){
            return getResources().getString(R.string.email_time_yesterday)+" "+DateUtil.formatDate(new Date(timeMillis),"HH:mm");
        }else{
            return DateUtil.formatDate(new Date(timeMillis),"yyyy-MM-dd HH:mm");
        }
    }

}
