/*
 * Composes and sends an email in one of five modes chosen by the create type extra: new, draft,
 * reply, forward or reply to all. Each recipient field is mirrored by a ContactHandleData map from
 * address to display name, re-synced from the field text before picking, sending and saving.
 * Attachments join allFiles and an upload deque drained one file at a time on a background chain;
 * sending polls each second until the deque is empty. Leaving after an edit, judged against a
 * snapshot of the filled form, offers to delete or save a local draft.
 */
package com.evletix.yxtp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.ui.widget.recycleview.decoration.HorizontalDividerItemDecoration;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.EmailFileAdapter;
import com.evletix.yxtp.db.manager.EmailManager;
import com.evletix.yxtp.engine.EmailEngine;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.entity.CollectionEntity;
import com.evletix.yxtp.entity.EmailContactEntity;
import com.evletix.yxtp.entity.EmailInfoEntity;
import com.evletix.yxtp.entity.EmailInfoPageEntity;
import com.evletix.yxtp.entity.EmailStatusEntity;
import com.evletix.yxtp.event.EmailEvent;
import com.evletix.yxtp.net.Email;
import com.evletix.yxtp.net.User;
import com.evletix.yxtp.util.EmailUtil;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.widget.EmailContactEditText;
import com.evletix.yxtp.widget.EmailWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailCreateActivity extends BaseActivity {

    /**
     * Intent extra keys. start() fills the unid and create type keys, startWithCreate() fills the
     * subject, body and recipient keys, and init() and the posted fill runnable in initView() read
     * them back.
     */
    private static final String CREATE_TYPE = "CREATE_TYPE";
    private static final String EMAIL_UNID = "EMAIL_UNID";

    private static final String EMAIL_SUBJECT = "SUBJECT";
    private static final String EMAIL_BODY = "BODY";
    private static final String EMAIL_SEND_TO_CONTACTS = "SEND_TO_CONTACTS";
    private static final String EMAIL_SEND_TO_CONTACT_NAMES = "SEND_TO_CONTACT_NAMES";
    private static final String EMAIL_COPY_TO_CONTACTS = "COPY_TO_CONTACTS";
    private static final String EMAIL_BLIND_TO_CONTACTS = "BLIND_TO_CONTACTS";
    /**
     * Row cap passed to both the local confirmed-contact query and the remote user search in
     * resetSearchContactView.
     */
    private static final int SEARCH_TOTAL_LIMIT = 50;
    /**
     * What sendEmailHandler handles; onDestroy removes pending messages with this code so the
     * one-second wait-for-uploads polling stops with the activity.
     */
    private static final int SEND_EMAIL_HANDLER_CODE = 0;
    /**
     * Largest number of photos the album picker may return in one pick.
     */
    private static final int SELECT_FROM_ALBUM_MAX_NUMBER = 5;
    /**
     * Longest single recipient token, in characters, that checkEditTextEmails accepts before it
     * shows a toast and refuses.
     */
    private static final int EMAIL_CONTACT_WORDS_TOTAL_LIMIT = 100;

    // 邮件超限错误码
    private static final int EMAIL_OVERCAPACITY_ERROR_CODE = 21;
    // 邮件超限禁止发送错误码
    private static final int EMAIL_OVERCAPACITY_FORBIDDEN_SEND_ERROR_CODE = 22;

    /**
     * Log tag used for JSON and encoding errors written through LogUtil.
     */
    private static final String TAG = "EmailDetailActivity";
    /**
     * Subject length cap; the subject TextWatcher deletes any insertion that pushes the text past
     * it.
     */
    private static final int EMAIL_THEME_WORDS_TOTAL_LIMIT = 200;
    /**
     * Total recipients allowed across all three fields while the "haveSendOverThreePermission"
     * preference is false; chooseSelect also subtracts current contacts from it to get the
     * picker's maxNumber.
     */
    private static final int EMAIL_TOTAL_LIMIT = 3;
    /**
     * Per-field recipient cap checked by checkEditTextEmails, and the picker base when the
     * "haveSendOverThreePermission" preference is true.
     */
    private static final int EMAIL_TOTAL_LIMIT_WITH_PERMISSION = 50;
    /**
     * Total attachment size cap of 15 × 1024 × 1024 = 15,728,640 bytes; each add path starts from
     * getAllAttachFileSize() and refuses the whole batch once the running sum passes it.
     */
    private static final long EMAIL_ATTACH_FILE_SIZE_LIMIT = 15 * 1024 * 1024;
    private static final int EMAIL_ATTACH_FILE_TOTAL_LIMIT = 2;
    /**
     * 2 × 1024 × 1024 = 2,097,152 bytes. Album photos above this are compressed before attaching,
     * and it is the size target handed to ImageUtil.compress on both photo paths.
     */
    private static final int EMAIL_ATTACH_PHOTO_MAX_SIZE = 2 * 1024 * 1024;

    @BindView(R.id.et_email_sent_to)
    EmailContactEditText etSentTo;
    /**
     * Spacer made visible by addKeyboardListener while the soft keyboard is judged to be open, and
     * hidden otherwise.
     */
    @BindView(R.id.tv_email_create_hold_view)
    TextView tvHoldView;

    @BindView(R.id.et_email_copy_to)
    EmailContactEditText etCopyTo;
    @BindView(R.id.et_email_blind_copy_to)
    EmailContactEditText etBlindTo;
    @BindView(R.id.et_email_create_subject)
    EditText etSubject;
    @BindView(R.id.et_email_create_email_content)
    EditText etContent;
    @BindView(R.id.rv_email_create_file_list)
    RecyclerView rvFileList;
    @BindView(R.id.iv_email_sent_to)
    ImageView ivSentToChoose;
    @BindView(R.id.iv_email_copy_to)
    ImageView ivCopyToChoose;
    @BindView(R.id.iv_email_blind_copy_to)
    ImageView ivBlindToChoose;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_email_add_file)
    LinearLayout llAddFile;
    @BindView(R.id.web_email_create)
    EmailWebView webView;
    @BindView(R.id.tv_email_create_choose_file_add_count)
    TextView tvAddFileCount;
    /**
     * Search result lists: this one shows locally saved confirmed contacts, the IM list below
     * shows remote user search hits under the header view built in initView.
     */
    @BindView(R.id.rv_email_contact_search_by_email_detail)
    RecyclerView rvSearchByEmail;
    @BindView(R.id.sv_email_contact_search_list)
    NestedScrollView svSearch;
    @BindView(R.id.rv_email_contact_search_by_im_detail)
    RecyclerView rvSearchByIm;
    @BindView(R.id.ll_email_create_file_load_more_layout)
    LinearLayout llLoadMoreFile;
    @BindView(R.id.ll_email_create_file_layout)
    LinearLayout llEmailFileLayout;
    @BindView(R.id.tv_email_create_file_load_more)
    TextView tvLoadMoreFile;
    @BindView(R.id.iv_email_detail_file_load_more)
    ImageView ivLoadMoreFile;

    /**
     * Block shown only when an original email exists (reply, forward, or a draft that replies to
     * something); the view fields below belong to it.
     */
    @BindView(R.id.ll_email_create_old_layout)
    LinearLayout llOldLayout;
    @BindView(R.id.tv_email_create_old_subject)
    TextView tvOldSubject;
    @BindView(R.id.tv_email_create_old_from)
    TextView tvOldFrom;
    @BindView(R.id.tv_email_create_old_send_to)
    TextView tvOldSendTo;
    @BindView(R.id.tv_email_create_old_copy_to)
    TextView tvOldCopyTo;
    @BindView(R.id.tv_email_create_old_date)
    TextView tvOldDate;

    private Gson gson = new Gson();

    /**
     * Every attachment of the mail, in insertion order; sendEmail, size totals and upload state
     * updates read this list, never the displayed one.
     */
    private List<EmailFileAdapter.EmailFileItem> allFiles = new ArrayList<>();
    /**
     * What the adapter displays: either all of allFiles or only its first two entries when
     * collapsed. Collapsed versus expanded is read back as files.size() > 2.
     */
    private List<EmailFileAdapter.EmailFileItem> files = new ArrayList<>();
    private EmailFileAdapter fileAdapter;
    private ProgressDialog progressDialog;
    /**
     * Files waiting for upload, capacity 1000. The head is the file currently uploading and stays
     * in the deque until its upload succeeds, so a non-empty deque keeps sendEmailHandler waiting.
     */
    private BlockingDeque<Email.FileInfo> uploadBlockingDeque = new LinkedBlockingDeque<>(1000);
    /**
     * Starts empty; each successful upload overwrites it with the "unid" from the server response,
     * and it is passed to every later upload and to createDocument.
     */
    private String attachUnid = "";
    private EmailContactSearchAdapter emailAdapter;
    private TextView header;
    private EmailContactSearchAdapter imAdapter;
    /**
     * Backing lists shared with emailAdapter and imAdapter; clearing them in place lets
     * notifyDataSetChanged empty the visible lists.
     */
    private ArrayList<EmailContactEntity> searchFromEmails;
    private ArrayList<EmailContactEntity> searchFromIms;
    /**
     * Set true just before the contact picker opens and reset to false in onResume, so repeated
     * taps cannot open a second picker.
     */
    private Boolean isJumpSelectActivity;
    /**
     * Query of the latest search. Remote results arriving for an older query are dropped, and a
     * row click after the value was nulled does nothing.
     */
    private String searchValue;
    /**
     * View id of the recipient field that last reported a text change; search row clicks insert
     * into that field.
     */
    private int inputEditTextId;
    private EmailManager manager;
    /**
     * Address-to-name maps behind the To, Cc and Bcc fields; the field text is regenerated from
     * them by getNameText.
     */
    private ContactHandleData sendTos;
    private ContactHandleData copyTos;
    private ContactHandleData blindTos;
    /**
     * The email being replied to or forwarded; for a draft, the email it replies to, if any. It
     * drives the original header block and attachment copying for forwards.
     */
    private EmailInfoEntity email;
    /**
     * Set only when the create type is 2; its unid is reused when saving and it is deleted after a
     * successful send.
     */
    private EmailInfoEntity draftEmail;
    /**
     * Header block describing the original email; shown above the original body in the web view
     * and appended to the body when sending.
     */
    private String originalHead;
    /**
     * Texts of the five inputs captured right after the form is filled; checkIsEdited compares
     * live text against it.
     */
    private EmailDataCache emailDataCache;
    /**
     * Becomes true on the first change away from the snapshot and is not cleared afterwards;
     * doClickGoBack finishes silently while it is false.
     */
    private boolean isEdited;
    private int createType;
    /**
     * Sent to createDocument; 0 until the user accepts the over-capacity prompt or has hidden it,
     * after which it is 1 and the send is retried.
     */
    private int isMailCapacityOver;

    /**
     * Opens the composer for an existing email. The unid is a draft's unid when createType is 2,
     * otherwise the unid of the email being replied to or forwarded.
     */
    public static void start(Context context, String unid, int createType) {
        Intent intent = new Intent(context, EmailCreateActivity.class);
        intent.putExtra(EMAIL_UNID, unid);
        intent.putExtra(CREATE_TYPE, createType);
        context.startActivity(intent);
    }

    /**
     * Opens a new mail with no create type extra, so init falls back to type 1. Recipient names
     * are used only when the names array has the same length as the address array; otherwise each
     * address doubles as its name.
     */
    public static void startWithCreate(Context context, String subject, String body, String[] sendToContacts,
                                       String[] sendToContactNames, String[] copyToContacts, String[] blindToContacts) {
        Intent intent = new Intent(context, EmailCreateActivity.class);
        intent.putExtra(EMAIL_SUBJECT, subject);
        intent.putExtra(EMAIL_BODY, body);
        intent.putExtra(EMAIL_SEND_TO_CONTACTS, sendToContacts);
        intent.putExtra(EMAIL_SEND_TO_CONTACT_NAMES, sendToContactNames);
        intent.putExtra(EMAIL_COPY_TO_CONTACTS, copyToContacts);
        intent.putExtra(EMAIL_BLIND_TO_CONTACTS, blindToContacts);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_email_create;
    }

    /**
     * Routes the three picker buttons to chooseSelect with their field, the expand/collapse row to
     * the toggle below, and the add row to addFile.
     */
    @OnClick({R.id.iv_email_sent_to, R.id.iv_email_copy_to, R.id.iv_email_blind_copy_to, R.id
            .ll_email_create_file_load_more_layout, R.id.ll_email_add_file})
    void click(View v) {
        int i = v.getId();
        if (R.id.iv_email_sent_to == i) {
            chooseSelect(etSentTo);
        } else if (R.id.iv_email_copy_to == i) {
            chooseSelect(etCopyTo);
        } else if (R.id.iv_email_blind_copy_to == i) {
            chooseSelect(etBlindTo);
        } else if (R.id.ll_email_create_file_load_more_layout == i) {
            // With no attachments the toggle row has nothing to do, so it is hidden.
            if (allFiles == null || allFiles.size() == 0) {
                llLoadMoreFile.setVisibility(View.GONE);
                return;
            }
            // More than two displayed means expanded, so collapse to the first two; otherwise show
            // everything. Example: with 5 attachments the list shows 2, one tap shows 5, another
            // tap shows 2 again.
            if (files != null && files.size() > 2) {
                files.clear();
                files.add(allFiles.get(0));
                files.add(allFiles.get(1));
                fileAdapter.notifyDataSetChanged();
                tvLoadMoreFile.setText(R.string.email_detail_load_more_file_show);
                ivLoadMoreFile.setImageResource(R.mipmap.ic_email_file_more_show);
            } else {
                files.clear();
                files.addAll(allFiles);
                fileAdapter.notifyDataSetChanged();
                tvLoadMoreFile.setText(R.string.email_detail_load_more_file_hide);
                ivLoadMoreFile.setImageResource(R.mipmap.ic_email_file_more_hide);
            }
        } else if (R.id.ll_email_add_file == i) {
            addFile();
        }
    }

    @Override
    protected void init() {
        sendTos = new ContactHandleData();
        copyTos = new ContactHandleData();
        blindTos = new ContactHandleData();
        isMailCapacityOver = 0;
        manager = EmailManager.getInstance(getContext());
        String unid = getIntent().getStringExtra(EMAIL_UNID);
        createType = getIntent().getIntExtra(CREATE_TYPE, 1);
        if (!TextUtils.isEmpty(unid)) {
            if (createType == 2) {
                draftEmail = manager.getEmailInfoEntity(unid);
                if (draftEmail != null && !TextUtils.isEmpty(draftEmail.getReplyUnid())) {
                    email = manager.getEmailInfoEntity(draftEmail.getReplyUnid());
                }
            } else {
                email = manager.getEmailInfoEntity(unid);
            }
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the contact picker resumes the activity, which clears the guard that
        // chooseSelect set.
        isJumpSelectActivity = false;
    }

    @Override
    protected void onDestroy() {
        // webView is nulled so the background thread in loadContent skips posting to it; pending
        // send polls are removed and queued uploads dropped so nothing runs against the destroyed
        // activity.
        super.onDestroy();
        webView.destroy();
        webView = null;
        sendEmailHandler.removeMessages(SEND_EMAIL_HANDLER_CODE);
        uploadBlockingDeque.clear();
        EmailEngine.stopUploadFile();
    }

    private void initView() {

        // Right menu sends, back menu goes through the draft prompt; both are the only entry
        // points to sending and leaving besides the hardware back key.
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preSendEmail();
            }
        });
        titleBar.setBackMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickGoBack();
            }
        });
        // Default signature body set before the fill runnable runs: new mails without a body extra
        // and replies keep it, drafts replace it with their saved body, and it becomes part of the
        // snapshot.
        etContent.setText(R.string.email_create_from_txtp);

        etSentTo.setOnTextChangeListener(onTextChangeListener);
        etCopyTo.setOnTextChangeListener(onTextChangeListener);
        etBlindTo.setOnTextChangeListener(onTextChangeListener);

        searchFromEmails = new ArrayList<>();
        emailAdapter = new EmailContactSearchAdapter(searchFromEmails);
        rvSearchByEmail.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSearchByEmail.setAdapter(emailAdapter);

        // Header row for the IM results; resetSearchContactView reattaches this same view to each
        // new IM adapter.
        header = new TextView(getContext());
        header.setTextSize(13);
        header.setGravity(Gravity.BOTTOM);
        header.setText(R.string.email_create_search_contact_from_im);
        header.setTextColor(getContext().getResources().getColor(R.color.default_gray_text_color));
        header.setPadding(PublicUtil.dp2px(getContext(), 15), 0, 0, PublicUtil.dp2px(getContext(), 5));
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PublicUtil.dp2px(getContext(), 40)));
        searchFromIms = new ArrayList<>();
        rvSearchByIm.setLayoutManager(new LinearLayoutManager(getContext()));
        imAdapter = new EmailContactSearchAdapter(searchFromIms);
        imAdapter.addHeaderView(header);
        rvSearchByIm.setAdapter(imAdapter);
        // The outworker role hides all three picker buttons; resetSearchContactView also skips the
        // remote search for that role.
        if (LogicEngine.hasRole("outworker")) {
            ivSentToChoose.setVisibility(View.GONE);
            ivCopyToChoose.setVisibility(View.GONE);
            ivBlindToChoose.setVisibility(View.GONE);
        } else {
            ivSentToChoose.setVisibility(View.VISIBLE);
            ivCopyToChoose.setVisibility(View.VISIBLE);
            ivBlindToChoose.setVisibility(View.VISIBLE);
        }

        // The form is filled in a runnable posted to the current looper, so it runs after init has
        // returned. The snapshot, the subject watcher and the file list are created inside it
        // after the fields are filled, so prefilled text does not count as an edit.
        Handler handler = new Handler(Looper.myLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Email.MemberInfo sendToMemberInfo = null;
                List<Email.MemberInfo> tempSendToMemberList = new ArrayList<>();
                // The original sender is parsed from the mFrom JSON as one member and the original
                // To list as a member list; both feed the reply modes and the original header.
                if (email != null) {
                    sendToMemberInfo = gson.fromJson(email.getmFrom(), Email.MemberInfo.class);
                    tempSendToMemberList = (List<Email.MemberInfo>) gson.fromJson(email.getSendTo(),
                            new TypeToken<List<Email.MemberInfo>>() {
                            }.getType());
                }
                // Create types: 1 new, 2 draft, 3 reply, 4 forward, 5 reply to all. Each case
                // fills the contact map first, then appends its name text to the field so map and
                // text agree.
                switch (createType) {
                    case 1:
                        String emailSubject = getIntent().getStringExtra(EMAIL_SUBJECT);
                        String emailBody = getIntent().getStringExtra(EMAIL_BODY);
                        String[] sendTo = getIntent().getStringArrayExtra(EMAIL_SEND_TO_CONTACTS);
                        String[] sendToNames = getIntent().getStringArrayExtra(EMAIL_SEND_TO_CONTACT_NAMES);
                        String[] copyTo = getIntent().getStringArrayExtra(EMAIL_COPY_TO_CONTACTS);
                        String[] blindTo = getIntent().getStringArrayExtra(EMAIL_BLIND_TO_CONTACTS);
                        List<Email.MemberInfo> mList = new ArrayList<>();

                        // Example: addresses ["a@x","b@y"] with names ["A","B"] give A→a@x and
                        // B→b@y; with names null or ["A"] both entries use the address as name.
                        if (sendTo != null && sendTo.length != 0) {
                            if (sendToNames == null || sendTo.length != sendToNames.length) {
                                for (int i = 0; i < sendTo.length; i++) {
                                    mList.add(new Email.MemberInfo(sendTo[i], sendTo[i]));
                                }
                            } else {
                                for (int i = 0; i < sendTo.length; i++) {
                                    mList.add(new Email.MemberInfo(sendToNames[i], sendTo[i]));
                                }
                            }
                            sendTos.insertMemberInfoList(mList);
                            etSentTo.getText().append(sendTos.getNameText());
                            etSentTo.flushSpans();
                        }

                        // mList is reused for Cc and Bcc, so it is cleared between fields; Cc and
                        // Bcc extras carry no names, so addresses double as names.
                        mList.clear();
                        if (copyTo != null && copyTo.length != 0) {
                            for (int i = 0; i < copyTo.length; i++) {
                                mList.add(new Email.MemberInfo(copyTo[i], copyTo[i]));
                            }
                            copyTos.insertMemberInfoList(mList);
                            etCopyTo.getText().append(copyTos.getNameText());
                            etCopyTo.flushSpans();
                        }

                        mList.clear();
                        if (blindTo != null && blindTo.length != 0) {
                            for (int i = 0; i < blindTo.length; i++) {
                                mList.add(new Email.MemberInfo(blindTo[i], blindTo[i]));
                            }
                            blindTos.insertMemberInfoList(mList);
                            etBlindTo.getText().append(blindTos.getNameText());
                            etBlindTo.flushSpans();
                        }
                        if (!TextUtils.isEmpty(emailSubject)) {
                            etSubject.setText(emailSubject);
                        }
                        if (!TextUtils.isEmpty(emailBody)) {
                            etContent.setText(emailBody);
                        }
                        break;
                    // Reply: only the original sender is addressed, and title and subject get the
                    // reply prefix string before the original subject.
                    case 3:
                        if (email == null) {
                            break;
                        }
                        titleBar.setTitle(getContext().getResources().getString(R.string.email_create_theme_head_reply)
                                + email.getSubject());
                        if (sendToMemberInfo != null) {
                            sendTos.insertMemberInfo(sendToMemberInfo);
                            etSentTo.getText().append(sendTos.getNameText());
                            etSentTo.flushSpans();
                        }
                        etSubject.setText(getContext().getResources().getText(R.string.email_create_theme_head_reply)
                                + email.getSubject());
                        break;
                    // Forward: no recipients are filled; the original attachments are copied in
                    // initFileListView.
                    case 4:
                        if (email == null) {
                            break;
                        }
                        titleBar.setTitle(getContext().getResources()
                                .getString(R.string.email_create_theme_head_forword) + email.getSubject());
                        etSubject.setText(getContext().getResources()
                                .getText(R.string.email_create_theme_head_forword) + email.getSubject());
                        break;
                    // Draft: returns from the whole runnable rather than breaking when the draft
                    // was not found, so none of the setup after the switch runs in that case.
                    case 2:
                        if (draftEmail == null) {
                            return;
                        }
                        // Drafts store each recipient list as JSON with plain names, as written by
                        // the save branch of doClickGoBack, so they load straight into the maps.
                        List<Email.MemberInfo> draftSendTos = gson.fromJson(draftEmail.getSendTo(),
                                new TypeToken<List<Email.MemberInfo>>() {
                                }.getType());
                        if (draftSendTos != null && draftSendTos.size() != 0) {
                            sendTos.insertMemberInfoList(draftSendTos);
                            etSentTo.getText().append(sendTos.getNameText());
                            etSentTo.flushSpans();
                        }
                        draftSendTos = gson.fromJson(draftEmail.getCopyTo(),
                                new TypeToken<List<Email.MemberInfo>>() {
                                }.getType());
                        if (draftSendTos != null && draftSendTos.size() != 0) {
                            copyTos.insertMemberInfoList(draftSendTos);
                            etCopyTo.getText().append(copyTos.getNameText());
                            etCopyTo.flushSpans();
                        }
                        draftSendTos = gson.fromJson(draftEmail.getBlindCopyTo(),
                                new TypeToken<List<Email.MemberInfo>>() {
                                }.getType());
                        if (draftSendTos != null && draftSendTos.size() != 0) {
                            blindTos.insertMemberInfoList(draftSendTos);
                            etBlindTo.getText().append(blindTos.getNameText());
                            etBlindTo.flushSpans();
                        }
                        // Draft subject and preBody are stored as plain text, unlike sent mail
                        // where they are Base64-encoded.
                        titleBar.setTitle(draftEmail.getSubject());
                        etSubject.setText(draftEmail.getSubject());
                        etContent.setText(draftEmail.getPreBody());
                        break;
                    // Reply to all: the sender plus the original To and Cc lists, minus entries
                    // whose address equals the user's own from LogicEngine.getEmail(). Example:
                    // from a, to me and b, cc c and me gives To a, b and Cc c.
                    case 5:
                        if (email == null) {
                            break;
                        }
                        titleBar.setTitle(getContext().getResources().getString(R.string.email_create_theme_head_reply)
                                + email.getSubject());
                        String sentToEmail = LogicEngine.getEmail();
                        if (sendToMemberInfo != null) {
                            sendTos.insertMemberInfo(sendToMemberInfo);
                        }
                        if (tempSendToMemberList != null && tempSendToMemberList.size() != 0) {
                            List<Email.MemberInfo> saveTempSendTo = new ArrayList<>();
                            for (Email.MemberInfo memberInfo : tempSendToMemberList) {
                                if (!TextUtils.equals(sentToEmail, memberInfo.getEmail())) {
                                    saveTempSendTo.add(memberInfo);
                                }
                            }
                            sendTos.insertMemberInfoList(saveTempSendTo);
                            etSentTo.getText().append(sendTos.getNameText());
                            etSentTo.flushSpans();
                        }
                        List<Email.MemberInfo> tempCopyToMemberList = (List<Email.MemberInfo>) gson.fromJson(
                                email.getCopyTo(), new TypeToken<List<Email.MemberInfo>>() {
                                }.getType());
                        if (tempCopyToMemberList != null && tempCopyToMemberList.size() != 0) {

                            List<Email.MemberInfo> saveTempCopyTo = new ArrayList<>();
                            for (Email.MemberInfo memberInfo : tempCopyToMemberList) {
                                if (!TextUtils.equals(sentToEmail, memberInfo.getEmail())) {
                                    saveTempCopyTo.add(memberInfo);
                                }
                            }
                            copyTos.insertMemberInfoList(saveTempCopyTo);
                            etCopyTo.getText().append(copyTos.getNameText());
                            etCopyTo.flushSpans();
                        }
                        etSubject.setText(getContext().getResources().getText(R.string.email_create_theme_head_reply)
                                + email.getSubject());
                        break;
                }

                if (EmailCreateActivity.this.email != null) {
                    llOldLayout.setVisibility(View.VISIBLE);
                    if (EmailCreateActivity.this.email != null) {
                        String sendToName = "";
                        StringBuffer sendTonameSb = new StringBuffer();
                        // Names are joined with a fullwidth comma and the trailing one is cut.
                        // Example: members A and B give "A，B"; an empty list leaves "".
                        sendToName = sendToMemberInfo != null ? EmailEngine.getMemberName(sendToMemberInfo) : "";
                        if (tempSendToMemberList != null && tempSendToMemberList.size() != 0) {
                            for (Email.MemberInfo member : tempSendToMemberList) {
                                sendTonameSb.append(EmailEngine.getMemberName(member));
                                sendTonameSb.append("\uff0c");
                            }
                            sendTonameSb.replace(sendTonameSb.length() - 1, sendTonameSb.length(), "");
                        }
                        List<Email.MemberInfo> copyTo = gson.fromJson(EmailCreateActivity.this.email.getCopyTo(), new
                                TypeToken<List<Email.MemberInfo>>() {
                                }.getType());

                        StringBuffer copyToNameSb = new StringBuffer();
                        String copyToStr = "";
                        if (copyTo != null && copyTo.size() != 0) {
                            for (Email.MemberInfo temp : copyTo) {
                                copyToNameSb.append(EmailEngine.getMemberName(temp));
                                copyToNameSb.append("\uff0c");
                            }
                            copyToStr = copyToNameSb.toString().substring(0, copyToNameSb.length() - 1);
                        }
                        // The original date is formatted as yyyy-MM-dd HH:mm:ss and, with sender,
                        // recipients and subject, builds originalHead; loadContent needs
                        // originalHead, so it runs after.
                        String date = DateUtil.getStrDateFromLong(EmailCreateActivity.this.email.getDate(),
                                "yyyy-MM-dd HH:mm:ss");
                        originalHead = EmailUtil.buildOriginalHead(getContext(), sendToName, date,
                                sendTonameSb.toString(), copyToStr, EmailCreateActivity.this.email.getSubject());
                        loadContent();
                    }
                }
                // Snapshot of the five texts after filling; checkIsEdited compares later text
                // against these values, so a reply's prefilled subject is not an edit.
                emailDataCache = new EmailDataCache(EmailCreateActivity.this.etSentTo.getText().toString()
                        , EmailCreateActivity.this.etCopyTo.getText().toString(), EmailCreateActivity.this.etBlindTo
                        .getText().toString(), EmailCreateActivity.this.etSubject.getText().toString(),
                        EmailCreateActivity.this.etContent
                                .getText().toString());
                checkEnableSendEmail();
                // Reset after filling so text set during setup never counts as a user edit.
                isEdited = false;
                etSubject.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Skips the length check when the text matches the snapshot subject, which
                        // happens when the subject is set during setup.
                        if (!TextUtils.isEmpty(s) && emailDataCache != null && TextUtils.equals(s.toString(),
                                emailDataCache.getSubject())) {
                            return;
                        }
                        // An insertion that takes the subject over the cap is removed again.
                        // Example: 199 characters plus a 5-character paste makes 204, so the range
                        // from start to start + 5 is deleted, back to 199.
                        if (count > 0 && s.length() > EMAIL_THEME_WORDS_TOTAL_LIMIT) {
                            ToastUtil.showToast(getContext(), R.string.email_create_limit_theme_words_total);
                            etSubject.getText().delete(start, count + start);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Any subject change rechecks whether sending is allowed and may mark the
                        // form as edited.
                        checkEnableSendEmail();
                        if (emailDataCache != null) {
                            checkIsEdited(emailDataCache.getSubject(), s);
                        }
                    }
                });
                initFileListView();

                // Focus goes to the first empty field among To and subject; if both are filled the
                // body gets focus with the caret at its start, above the default or saved text.
                if (TextUtils.isEmpty(etSentTo.getText())) {
                    requestFocus(etSentTo);
                } else if (TextUtils.isEmpty(etSubject.getText())) {
                    requestFocus(etSubject);
                } else {
                    requestFocus(etContent);
                    etContent.setSelection(0);
                }
            }
        });
        // Registered outside the posted runnable, so it is active during filling; checkIsEdited
        // does nothing until emailDataCache exists, so setup text is ignored.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (EmailCreateActivity.this.emailDataCache != null) {
                    checkIsEdited(EmailCreateActivity.this.emailDataCache.getContent(), editable);
                }
            }
        });
        // Scrolling the search results hides the keyboard so more rows are visible.
        svSearch.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                hideSoftInputFromWindow();
            }
        });
        // 绑定失去焦点监听
        etSentTo.setOnFocusDismissListener(onFocusDismissListener);
        etCopyTo.setOnFocusDismissListener(onFocusDismissListener);
        etBlindTo.setOnFocusDismissListener(onFocusDismissListener);

        // 添加键盘的监听
        addKeyboardListener();
    }


    private void initFileListView() {
        // Attachments come from the draft's JSON or, for a forward, from the original email. They
        // enter with upload state 2, the same value doUploadFile sets after an upload finishes,
        // since they already have server links.
        ArrayList<Email.AttachInfo> tempFiles = new ArrayList<>();
        if (draftEmail != null) {
            tempFiles = gson.fromJson(draftEmail.getAttachs(), new TypeToken<List<Email.AttachInfo>>() {
            }.getType());
        } else if (createType == 4) {
            tempFiles = gson.fromJson(email.getAttachs(), new TypeToken<List<Email.AttachInfo>>() {
            }.getType());

        }
        if (tempFiles != null && tempFiles.size() != 0) {
            tvAddFileCount.setText("" + tempFiles.size());
            for (Email.AttachInfo attach : tempFiles) {
                allFiles.add(new EmailFileAdapter.EmailFileItem(attach, null, 2));
            }
            // More than two attachments start collapsed to two with the toggle row shown; two or
            // fewer show fully with the row hidden.
            if (allFiles.size() > 2) {
                files.add(allFiles.get(0));
                files.add(allFiles.get(1));
                llLoadMoreFile.setVisibility(View.VISIBLE);
            } else {
                llLoadMoreFile.setVisibility(View.GONE);
                files.addAll(allFiles);
            }
        }

        // The adapter receives the original's folder name, replaced by "$SoftDeletions" when the
        // original's deleted flag is non-zero; a new mail passes "".
        String folderName = "";
        if (email != null) {
            folderName = email.getFolderName();
            if (email.getIsDeleted() != 0) {
                folderName = "$SoftDeletions";
            }
        }
        rvFileList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFileList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getContext().getResources().getColor(R.color.default_white))
                .size(PublicUtil.dp2px(getContext(), 1)).build());
        // 设置不滑动
        rvFileList.setNestedScrollingEnabled(false);
        fileAdapter = new EmailFileAdapter(files, folderName);
        rvFileList.setAdapter(fileAdapter);

        if (allFiles.size() == 0) {
            llEmailFileLayout.setVisibility(View.GONE);
        } else {
            llEmailFileLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes by index in allFiles. Displayed positions match allFiles positions because the
     * displayed list is either all of allFiles or its first two entries.
     */
    public void deleteAttachFile(int position) {
        allFiles.remove(position);
        updateFileListDataSetChanged();
    }

    /**
     * Rebuilds the display fully expanded with the "hide" label and icon, whichever state it was
     * in; the count shows files.size(), which equals allFiles.size() after the copy.
     */
    private void updateFileListDataSetChanged() {
        if (allFiles.size() <= 2) {
            llLoadMoreFile.setVisibility(View.GONE);
        } else {
            llLoadMoreFile.setVisibility(View.VISIBLE);
        }
        tvLoadMoreFile.setText(R.string.email_detail_load_more_file_hide);
        ivLoadMoreFile.setImageResource(R.mipmap.ic_email_file_more_hide);
        files.clear();
        files.addAll(allFiles);
        fileAdapter.notifyDataSetChanged();
        if (allFiles.size() > 0) {
            tvAddFileCount.setText("" + files.size());
            llEmailFileLayout.setVisibility(View.VISIBLE);
        } else {
            tvAddFileCount.setText("");
            llEmailFileLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 在主线程刷新附件列表
     */
    private void notifyFileListDataSetChanged() {
        // Posts to the main looper because it is reached from upload callbacks. Unlike
        // updateFileListDataSetChanged it keeps the current state: expanded stays expanded,
        // collapsed shows the first two again.
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (allFiles.size() <= 2) {
                    llLoadMoreFile.setVisibility(View.GONE);
                    files.clear();
                    files.addAll(allFiles);
                    fileAdapter.notifyDataSetChanged();
                } else {
                    llLoadMoreFile.setVisibility(View.VISIBLE);
                    if (files.size() > 2) {
                        tvLoadMoreFile.setText(R.string.email_detail_load_more_file_hide);
                        ivLoadMoreFile.setImageResource(R.mipmap.ic_email_file_more_hide);
                        files.clear();
                        files.addAll(allFiles);
                        fileAdapter.notifyDataSetChanged();
                    } else {
                        tvLoadMoreFile.setText(R.string.email_detail_load_more_file_show);
                        ivLoadMoreFile.setImageResource(R.mipmap.ic_email_file_more_show);
                        files.clear();
                        files.add(allFiles.get(0));
                        files.add(allFiles.get(1));
                        fileAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 调用通讯录Activity
     */
    private synchronized void chooseSelect(EmailContactEditText et) {
        // 防止重复启动页面
        if (isJumpSelectActivity) {
            return;
        }
        // Opens the contact picker for one field. Taps within 1000 ms of the previous one are
        // ignored, and the picker needs an IM login because it returns IM ids resolved through
        // UserTask.
        if (PublicUtil.isFastDoubleClick(1000)) {
            return;
        }
        if (!RceApp.imLogined) {
            ToastUtil.showToast(getContext(), R.string.email_create_im_un_login);
            return;
        }
        hideSoftInputFromWindow();
        // 对联系人格式进行校验
        if (!checkEditTextEmails(et, true)) {
            return;
        }
        // All three fields are flushed so every map matches its text before the counts below are
        // taken.
        doFlushSpans(etSentTo);
        doFlushSpans(etCopyTo);
        doFlushSpans(etBlindTo);
        JSONArray initUserArray = new JSONArray();
        ContactHandleData tempContact;
        if (et.getId() == R.id.et_email_sent_to) {
            tempContact = sendTos;
        } else if (et.getId() == R.id.et_email_copy_to) {
            tempContact = copyTos;
        } else {
            tempContact = blindTos;
        }
        // IM contacts already in this field are sent as initUsers so the picker shows them
        // selected.
        HashSet<String> imContactList = tempContact.getImContactList();
        for (String imContact : imContactList) {
            initUserArray.put(imContact);
        }

        JSONObject json = new JSONObject();
        try {
            // maxNumber excludes the field's IM contacts, which come back through the picker. With
            // the permission it is 50 minus this field's other contacts; otherwise 3 minus other
            // contacts in all fields. Example: picking for To with 1 typed and 1 IM contact in To
            // and 1 in Cc gives 3 − (2 + 1 + 0 − 1) = 1.
            if (SharedPrefsHelper.get("haveSendOverThreePermission", false)) {
                json.put("maxNumber", (EMAIL_TOTAL_LIMIT_WITH_PERMISSION - (tempContact.contactMap.values().size() -
                        initUserArray.length())));
            } else {
                json.put("maxNumber", (EMAIL_TOTAL_LIMIT - (sendTos.contactMap.values().size() + copyTos.contactMap
                        .values().size() + blindTos.contactMap.values().size() - initUserArray.length())));
            }
            json.put("initUsers", initUserArray);
            json.put("allowsEditing", false);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        isJumpSelectActivity = true;
        ContactHandleData finalTempContact = tempContact;
        WebSelectContactActivity.start(getContext(), json, new BaseCallback<List<String>>() {
            @Override
            public void success(final List<String> result) {
                // The picked IM ids are resolved to staff records; each record with an email is
                // inserted as an IM contact into the field chosen above, and the field text is
                // rebuilt from the map.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        SimpleResultCallback<List<StaffInfo>> callback = new SimpleResultCallback<List<StaffInfo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                                if (staffInfos == null) {
                                    return;
                                }
                                StringBuffer contactNames = new StringBuffer();
                                for (StaffInfo staffInfo : staffInfos) {
                                    if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getEmail())) {
                                        Email.MemberInfo member = new Email.MemberInfo(staffInfo.getName(), staffInfo
                                                .getEmail());
                                        finalTempContact.insertImContact(member);
                                    }
                                }
                                et.getText().clear();
                                et.getText().append(finalTempContact.getNameText());
                                et.flushSpans();
                            }
                        };
                        // The callback runs on the UI thread, so the field can be edited there
                        // directly.
                        UserTask.getInstance().getStaffInfoList(true, result, callback);
                    }
                });
            }

            @Override
            public void faild(FaildMsg faild) {

            }
        });
    }
    //刷新contact

    private void doFlushSpans(EmailContactEditText et) {
        // Re-parses the field text into its contact map and writes back the canonical form, names
        // each followed by the ideographic comma. Example: "Alice、b@y" becomes "Alice、b@y、" with
        // Alice kept on her original address.
        String temp = "";
        ContactHandleData tempContact;
        if (et.getId() == R.id.et_email_sent_to) {
            tempContact = sendTos;
        } else if (et.getId() == R.id.et_email_copy_to) {
            tempContact = copyTos;
        } else {
            tempContact = blindTos;
        }
        temp = tempContact.changeContactText(et.getText().toString());
        et.getText().clear();
        et.getText().append(temp);
        et.flushSpans();
    }

    /**
     * Order: recipient counts and token lengths, flushing so maps match text, the double-tap
     * guard, non-empty subject and To, address format of every map entry, then the progress dialog
     * and the first send poll. The over-capacity paths call this again after setting
     * isMailCapacityOver.
     */
    private void preSendEmail() {
        // 对联系人的格式进行校验
        if (!checkEditTextEmails(null, false)) {
            return;
        }
        doFlushSpans(etSentTo);
        doFlushSpans(etCopyTo);
        doFlushSpans(etBlindTo);

        if (PublicUtil.isFastDoubleClick()) {
            return;
        }
        hideSoftInputFromWindow();
        if (TextUtils.isEmpty(etSubject.getText())) {
            ToastUtil.showToast(getContext(), R.string.email_create_theme_empty_notice);
            return;
        }
        if (TextUtils.isEmpty(etSentTo.getText())) {
            ToastUtil.showToast(getContext(), R.string.email_create_copy_contact_empty_notice);
            return;
        }
        if (!contactInfoCheck(sendTos.getMemberInfos())) {
            return;
        }
        if (!contactInfoCheck(copyTos.getMemberInfos())) {
            return;
        }
        if (!contactInfoCheck(blindTos.getMemberInfos())) {
            return;
        }
        // One progress dialog is created lazily and reused; the send callbacks dismiss it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.createDialog(getContext(), false);
        }
        progressDialog.show();
        sendEmailHandler.sendEmptyMessage(SEND_EMAIL_HANDLER_CODE);
    }

    /**
     * Builds the outgoing message. Body is built from the content text with originalHead appended,
     * then Base64-encoded with Base64.DEFAULT, which also breaks the output into lines.
     */
    private void sendEmail() {
        String emailBody = EmailUtil.buildBody(TextUtils.isEmpty(etContent.getText()) ? "" :
                etContent.getText().toString());
        if (!TextUtils.isEmpty(originalHead)) {
            emailBody += originalHead;
        }
        String outBody = new String(Base64.encode(emailBody.getBytes(), Base64.DEFAULT));
        String outSendTo = contactInfoTransform(sendTos.getMemberInfos());
        String outCopyTo = contactInfoTransform(copyTos.getMemberInfos());
        String outBlindCopy = contactInfoTransform(blindTos.getMemberInfos());
        // replyUnid is empty for a mail without an original.
        String replyUnid = email != null ? email.getUnid() : "";
        int createType = this.createType;
        // A draft is sent as the type it was first created with, falling back to 1 when no draft
        // was loaded.
        if (this.createType == 2) {
            createType = draftEmail != null ? draftEmail.getOriginalCreateType() : 1;
        }
        // 全部回复按回复处理
        if (createType == 5) {
            createType = 3;
        }
        // 整理附件列表
        List<String> fileNames = new ArrayList<>();
        List<Email.FileInfo> contactInfos = new ArrayList<>();
        // Each attachment sends its name, URL-encoded as UTF-8 with line feeds removed, with the
        // link set when its upload finished. Example: "a b.jpg" becomes "a+b.jpg". The name is
        // encoded only when the subject is non-empty; otherwise it stays "".
        if (allFiles != null && allFiles.size() > 0) {
            for (EmailFileAdapter.EmailFileItem item : allFiles) {
                String fileName = "";
                try {
                    if (!TextUtils.isEmpty(etSubject.getText())) {
                        fileName = URLEncoder.encode(item.getAttachInfo().getAttachName(), "UTF-8").replace("\n",
                                "");
                    }
                    contactInfos.add(new Email.FileInfo(fileName, item.getAttachInfo().getAttachLink()));
                    fileNames.add(fileName);
                } catch (UnsupportedEncodingException e) {
                    LogUtil.e(TAG, e.toString());
                }
            }
        }
        String outFileList = gson.toJson(contactInfos, new TypeToken<List<Email.FileInfo>>() {
        }.getType());

        // createFrom is 0 for a new mail and 1 for anything else, after the draft and reply-to-all
        // remapping above.
        int createFrom = createType == 1 ? 0 : 1;
        // The subject is Base64-encoded like the body; recipient names are Base64-encoded by
        // contactInfoTransform while addresses stay plain.
        String outSubject = TextUtils.isEmpty(etSubject.getText()) ? "" : new String(Base64.encode(etSubject.getText
                ().toString()
                .getBytes(), Base64.DEFAULT));
        EmailInfoEntity emailInfoEntity = new EmailInfoEntity();
        emailInfoEntity.setBody(outBody);
        emailInfoEntity.setSubject(outSubject);
        emailInfoEntity.setSendTo(outSendTo);
        emailInfoEntity.setCopyTo(outCopyTo);
        emailInfoEntity.setBlindCopyTo(outBlindCopy);
        // Copied to a local so the callback sees the remapped type, not the field.
        int finalCreateType = createType;
        BaseCallback callback = new BaseCallback() {
            @Override
            public void success(Object o) {
                // 保存联系人

                List<Email.MemberInfo> tempSendTo = new ArrayList<>();
                // Every recipient is saved as a confirmed contact, which is what the local search
                // in resetSearchContactView reads back.
                tempSendTo.addAll(sendTos.getMemberInfos());
                tempSendTo.addAll(copyTos.getMemberInfos());
                tempSendTo.addAll(blindTos.getMemberInfos());
                for (int i = 0; i < tempSendTo.size(); i++) {
                    EmailContactEntity emailContactEntity = new EmailContactEntity();
                    emailContactEntity.setConfirmed(true);
                    emailContactEntity.setEmail(tempSendTo.get(i).getEmail());
                    emailContactEntity.setName(tempSendTo.get(i).getName());
                    emailContactEntity.setEmailHeader(EmailUtil.getEmailHeader(tempSendTo.get(i).getEmail()));
                    manager.saveEmailContactEntity(emailContactEntity);
                }
                // The draft this mail came from is deleted locally and a delete event is posted.
                if (draftEmail != null) {
                    ArrayList<String> deleteUnid = new ArrayList<>();
                    deleteUnid.add(draftEmail.getUnid());
                    manager.deleteInTxEmailInfoEntity(deleteUnid);
                    EventBus.getDefault().post(new EmailEvent.DeleteEvent(draftEmail.getUnid()));
                }
                progressDialog.dismiss();
                ToastUtil.showToast(getContext(), R.string.email_create_success);
                if (email != null) {
                    String[] unids = new String[1];
                    int[] unidState = new int[1];
                    unids[0] = email.getUnid();
                    unidState[0] = 1;
                    EmailInfoEntity replyEntity = manager.getEmailInfoEntity(email.getUnid());

                    // Reply and forward flags combine: 0 none, 1 replied, 2 forwarded, 3 both.
                    // Replying turns 0 into 1 and 2 into 3, forwarding turns 0 into 2 and 1 into
                    // 3; other values post no event, but the entity is still written back.
                    int replyState = 0;
                    if (email.getMailFlag() != null) {
                        replyState = email.getMailFlag();
                    }
                    // 回复
                    if (finalCreateType == 3) {
                        if (replyState == 0) {
                            replyEntity.setMailFlag(1);
                            unidState[0] = 1;
                            EventBus.getDefault().post(new EmailEvent.UpdateReplyStateEvent(unids, unidState));
                        } else if (replyState == 2) {
                            replyEntity.setMailFlag(3);
                            unidState[0] = 3;
                            EventBus.getDefault().post(new EmailEvent.UpdateReplyStateEvent(unids, unidState));
                        }
                        // 转发
                    } else if (finalCreateType == 4) {
                        if (replyState == 0) {
                            replyEntity.setMailFlag(2);
                            unidState[0] = 2;
                            EventBus.getDefault().post(new EmailEvent.UpdateReplyStateEvent(unids, unidState));
                        } else if (replyState == 1) {
                            replyEntity.setMailFlag(3);
                            unidState[0] = 3;
                            EventBus.getDefault().post(new EmailEvent.UpdateReplyStateEvent(unids, unidState));
                        }

                    }
                    manager.updateEmailInfoEntity(replyEntity);
                }
                finish();
            }

            @Override
            public void faild(FaildMsg msg) {

                // Error 21 resends at once with the over-capacity flag if the user hid that
                // notice, otherwise asks first; error 22 only shows an explanation; any other
                // failure toasts the server message.
                if (msg != null && msg.getCode() == EMAIL_OVERCAPACITY_ERROR_CODE) {

                    EmailStatusEntity statusEntity = manager.getEmailStatusEntity();
                    if (statusEntity != null && statusEntity.getHideOverCapacityNotice()) {
                        isMailCapacityOver = 1;
                        preSendEmail();
                    } else {
                        progressDialog.dismiss();
                        showOverCapacitySendEmailDialog();
                    }
                } else if (msg != null && msg.getCode() == EMAIL_OVERCAPACITY_FORBIDDEN_SEND_ERROR_CODE) {
                    progressDialog.dismiss();
                    showOverCapacityDialog();
                } else {
                    ToastUtil.showToast(getContext(), msg.getMsg());
                    progressDialog.dismiss();
                }
            }
        };
        EmailEngine.createDocument(emailInfoEntity, outFileList, fileNames, replyUnid, createType, createFrom,
                isMailCapacityOver, attachUnid, callback);
    }

    /**
     * Created with the looper of the thread constructing the activity. While uploads remain it
     * re-posts itself every 1000 ms; once the deque is empty it sends.
     */
    private Handler sendEmailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 等待文件上传完毕再继续操作
            if (uploadBlockingDeque.size() == 0) {
                sendEmail();
            } else {
                sendEmptyMessageDelayed(SEND_EMAIL_HANDLER_CODE, 1000);
            }
        }
    };

    /**
     * Hides the keyboard first and opens the prompt 200 ms later.
     */
    private void clickGoBack() {
        if (PublicUtil.isFastDoubleClick()) {
            return;
        }
        hideSoftInputFromWindow();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doClickGoBack();
            }
        }, 200);
    }

    /**
     * Nothing edited finishes at once. Otherwise a menu offers delete (index 0, colored red below)
     * or save (index 1) as a draft.
     */
    private void doClickGoBack() {
        hideSoftInputFromWindow();
        if (!isEdited) {
            finish();
            return;
        }
        String[] msgs = new String[]{getContext().getResources().getString(R.string.email_create_delete_draft), getContext().getResources().getString(R.string.email_create_save_draft)};
        MenuDialog dialog = new MenuDialog.Builder(getContext()).setMenus(msgs).setOnClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Without a stored draft there is nothing to delete, so the screen just
                        // closes.
                        if (draftEmail == null || TextUtils.isEmpty(draftEmail.getUnid())) {
                            finish();
                        } else {
                            ArrayList<String> deleteUnid = new ArrayList<>();
                            deleteUnid.add(draftEmail.getUnid());
                            manager.deleteInTxEmailInfoEntity(deleteUnid);
                            EventBus.getDefault().post(new EmailEvent.DeleteEvent(draftEmail.getUnid()));
                            ToastUtil.showToast(getContext(), R.string.email_create_delete_draft_success);
                            finish();
                        }
                        break;
                    case 1:
                        // 对联系人的格式进行校验
                        if (!checkEditTextEmails(null, false)) {
                            return;
                        }
                        doFlushSpans(etSentTo);
                        doFlushSpans(etCopyTo);
                        doFlushSpans(etBlindTo);
                        EmailInfoEntity emailDraft = new EmailInfoEntity();
                        // Recipient lists are saved as JSON with plain names, the form the draft
                        // case of initView reads back.
                        emailDraft.setSendTo(gson.toJson(sendTos.getMemberInfos(),
                                new TypeToken<List<Email.MemberInfo>>() {
                                }.getType()));
                        emailDraft.setCopyTo(gson.toJson(copyTos.getMemberInfos(),
                                new TypeToken<List<Email.MemberInfo>>() {
                                }.getType()));
                        emailDraft.setBlindCopyTo(gson.toJson(blindTos.getMemberInfos(),
                                new TypeToken<List<Email.MemberInfo>>() {
                                }.getType()));
                        emailDraft.setSubject(etSubject.getText().toString());
                        emailDraft.setPreBody(etContent.getText().toString());
                        emailDraft.setDate(new Date().getTime());
                        // An existing draft keeps its unid so the save replaces it; a new draft
                        // uses the current time in milliseconds as its unid.
                        if (draftEmail != null) {
                            emailDraft.setUnid(draftEmail.getUnid());
                        } else {
                            emailDraft.setUnid(new Date().getTime() + "");
                        }
                        emailDraft.setIsDeleted(0);
                        emailDraft.setReadFlag(true);
                        emailDraft.setIsLoadAll(true);
                        emailDraft.setType("mail");
                        emailDraft.setFolderName("$draft");
                        // Attachments saved with the draft come from the loaded draft or, for a
                        // forward, from the original email; allFiles is not consulted here.
                        if (draftEmail != null) {
                            emailDraft.setAttachs(draftEmail.getAttachs());
                            emailDraft.setAttachmentFlag(draftEmail.getAttachmentFlag());
                        } else if (email != null) {
                            if (createType == 4) {
                                emailDraft.setAttachs(email.getAttachs());
                                emailDraft.setAttachmentFlag(email.getAttachmentFlag());
                            }
                        }
                        // With an original email the draft stores the reply unid and types;
                        // createType 2 carries over the loaded draft's original type so a reopened
                        // reply draft still sends as a reply. Without an original both types are
                        // 1.
                        if (email != null) {
                            emailDraft.setReplyUnid(email.getUnid());
                            emailDraft.setCreateType(createType);
                            if (createType != 2) {
                                emailDraft.setOriginalCreateType(createType);
                            } else {
                                emailDraft.setOriginalCreateType(draftEmail.getOriginalCreateType());
                            }
                        } else {
                            emailDraft.setCreateType(1);
                            emailDraft.setOriginalCreateType(1);
                        }
                        manager.saveEmailInfoEntity(emailDraft);
                        EventBus.getDefault().post(new EmailEvent.InsertOrReplaceEvent(emailDraft.getUnid()));
                        ToastUtil.showToast(getContext(), R.string.email_create_save_draft_success);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }).show();
        dialog.getViews()[0].setTextColor(getContext().getResources().getColor(R.color.default_menu_item_red));
    }

    /**
     * Three sources, each handled the same way: collect the picked files, skip missing or already
     * attached names, keep a running size total, then append to allFiles, refresh the list and
     * queue uploads.
     */
    private void addFile() {
        hideSoftInputFromWindow();
        String[] menus = new String[]{
                getContext().getResources().getString(R.string.email_create_add_file_album),
                getContext().getResources().getString(R.string.email_create_add_file_take_photo),
                getContext().getResources().getString(R.string.email_create_add_file_from_collection),
        };

        MenuDialog dialog = new MenuDialog.Builder(getContext()).setMenus(menus).setOnClickListener(new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // **************************** 从相册获取 ****************************
                        PhotoSelectorActivity.startForSelectFromAlbum(getContext(), SELECT_FROM_ALBUM_MAX_NUMBER,
                                new BaseCallback<String[]>() {
                                    @Override
                                    public void success(String[] photo) {
                                        List<Email.FileInfo> contactInfos = new ArrayList<>();
                                        List<EmailFileAdapter.EmailFileItem> tempFiles = new ArrayList<>();
                                        long allAttachsSize = 0;
                                        // The running total starts from the attachments already
                                        // present, parsed from their size labels.
                                        allAttachsSize = getAllAttachFileSize();
                                        for (int i = 0; i < photo.length; i++) {
                                            String fileUrl = photo[i];
                                            File file = new File(fileUrl);
                                            if (!file.exists()) {
                                                continue;
                                            }
                                            String datName = FileUtil.getFileName(fileUrl);
                                            // Photos larger than 2 MiB are compressed within 1024
                                            // × 1024 into the "thumbPath" external folder under
                                            // the same name, and the copy is attached instead.
                                            if (file.length() > EMAIL_ATTACH_PHOTO_MAX_SIZE) {
                                                String path = new FileUtil(getContext()).getExternalPath
                                                        ("thumbPath") + datName;
                                                ImageUtil.compress(fileUrl, path, 1024, 1024,
                                                        EMAIL_ATTACH_PHOTO_MAX_SIZE);
                                                fileUrl = path;
                                            }
                                            // A name already in allFiles or earlier in this same
                                            // batch is skipped, so names stay unique among
                                            // attachments.
                                            if (TextUtils.isEmpty(fileUrl) || checkAddFileReply(datName)) {
                                                continue;
                                            }
                                            boolean replyFlag = false;
                                            for (EmailFileAdapter.EmailFileItem item : tempFiles) {
                                                if (TextUtils.equals(item.getAttachInfo().getAttachName(), datName)) {
                                                    replyFlag = true;
                                                    break;
                                                }
                                            }
                                            if (replyFlag) {
                                                continue;
                                            }
                                            contactInfos.add(new Email.FileInfo(datName, fileUrl));
                                            // The total adds the length of the picked file.
                                            allAttachsSize = allAttachsSize + file.length();

                                            // The label is kilobytes as a decimal plus "K".
                                            // Example: 1536 bytes gives "1.5K", which
                                            // getAllAttachFileSize turns back into 1536.
                                            String attachLength = file.length() / 1024.0 + "K";
                                            Email.AttachInfo attachInfo = new Email.AttachInfo(null, attachLength, datName);
                                            EmailFileAdapter.EmailFileItem item = new EmailFileAdapter.EmailFileItem
                                                    (attachInfo, fileUrl, 0);
                                            tempFiles.add(item);
                                            // Passing the cap abandons the whole batch: nothing
                                            // picked this time is added or uploaded. Example: 14
                                            // MiB already attached plus a 2 MiB photo gives 16
                                            // MiB, so a toast is shown and the method returns.
                                            if (allAttachsSize > EMAIL_ATTACH_FILE_SIZE_LIMIT) {
                                                ToastUtil.showToast(getContext(),
                                                        R.string.email_send_file_limit_error);
                                                return;
                                            }
                                        }
                                        allFiles.addAll(tempFiles);
                                        updateFileListDataSetChanged();
                                        uploadFiles((ArrayList<Email.FileInfo>) contactInfos);
                                    }

                                    @Override
                                    public void faild(FaildMsg faild) {
                                    }
                                });

                        break;
                    case 1:
                        // **************************** 从拍照获取 ****************************
                        PhotoSelectorActivity.startForTakePhoto(getContext(), null, new BaseCallback<String[]>() {
                            @Override
                            public void success(String[] photo) {
                                List<Email.FileInfo> contactInfos = new ArrayList<>();
                                List<EmailFileAdapter.EmailFileItem> tempFiles = new ArrayList<>();
                                long allAttachsSize = 0;
                                allAttachsSize = getAllAttachFileSize();

                                for (int i = 0; i < photo.length; i++) {
                                    String pictureUrl = photo[i];
                                    String name = FileUtil.getFileName(pictureUrl);
                                    File file = new File(pictureUrl);
                                    if (!file.exists()) {
                                        continue;
                                    }
                                    // Camera photos compress only above 5 × 1024 × 1024 bytes,
                                    // within 1920 × 1920, using the same 2 MiB target as album
                                    // photos.
                                    if (file.length() > 5242880L) {
                                        String path = new FileUtil(getContext()).getExternalPath("thumbPath")
                                                + name;
                                        ImageUtil.compress(pictureUrl, path, 1920, 1920,
                                                EMAIL_ATTACH_PHOTO_MAX_SIZE);
                                        pictureUrl = path;
                                    }

                                    if (TextUtils.isEmpty(pictureUrl) || checkAddFileReply(name)) {
                                        continue;
                                    }

                                    contactInfos.add(new Email.FileInfo(name, pictureUrl));
                                    allAttachsSize = allAttachsSize + file.length();
                                    String attachLength = file.length() / 1024.0 + "K";
                                    Email.AttachInfo attachInfo = new Email.AttachInfo(null, attachLength, name);
                                    EmailFileAdapter.EmailFileItem item = new EmailFileAdapter.EmailFileItem
                                            (attachInfo,
                                                    pictureUrl,
                                                    0);
                                    tempFiles.add(item);
                                    if (allAttachsSize > EMAIL_ATTACH_FILE_SIZE_LIMIT) {
                                        ToastUtil.showToast(getContext(), R.string.email_send_file_limit_error);
                                        return;
                                    }
                                }
                                allFiles.addAll(tempFiles);
                                updateFileListDataSetChanged();
                                uploadFiles((ArrayList<Email.FileInfo>) contactInfos);
                            }

                            @Override
                            public void faild(FaildMsg faild) {

                            }
                        });
                        break;

                    case 2:
                        // **************************** 从收藏获取 ****************************

                        JSONObject json = new JSONObject();
                        try {
                            json.put("maxNumber", 5);
                            json.put("maxFileSize", Integer.MAX_VALUE);
                        } catch (JSONException e) {
                        }
                        CollectionActivity.start(getContext(), json, new BaseCallback<List<CollectionEntity>>() {
                            @Override
                            public void success(List<CollectionEntity> result) {
                                List<Email.FileInfo> contactInfos = new ArrayList<>();
                                List<EmailFileAdapter.EmailFileItem> tempFiles = new ArrayList<>();
                                long allAttachsSize = 0;
                                allAttachsSize = getAllAttachFileSize();
                                for (int i = 0; i < result.size(); i++) {
                                    CollectionEntity temp = result.get(i);
                                    if (TextUtils.isEmpty(temp.getFileAbsolutePath()) || checkAddFileReply(temp
                                            .getFileName())) {
                                        continue;
                                    }
                                    boolean replyFlag = false;
                                    for (EmailFileAdapter.EmailFileItem item : tempFiles) {
                                        if (TextUtils.equals(item.getAttachInfo().getAttachName(), temp
                                                .getFileName())) {
                                            replyFlag = true;
                                            break;
                                        }
                                    }
                                    if (replyFlag) {
                                        continue;
                                    }
                                    // A collection entry whose file is gone aborts the whole batch
                                    // with a toast naming it.
                                    File file = new File(temp.getFileAbsolutePath());
                                    if (!file.exists()) {
                                        ToastUtil.showToast(getContext(), "添加失败，" + temp.getFileName() +
                                                "文件不存在");
                                        return;
                                    }
                                    contactInfos.add(new Email.FileInfo(temp.getFileName(), temp.getFileAbsolutePath
                                            ()));
                                    allAttachsSize = allAttachsSize + file.length();
                                    String attachLength = file.length() / 1024.0 + "K";
                                    Email.AttachInfo attachInfo = new Email.AttachInfo(null, attachLength, temp
                                            .getFileName());
                                    EmailFileAdapter.EmailFileItem item = new EmailFileAdapter.EmailFileItem
                                            (attachInfo,
                                                    temp.getFileAbsolutePath(),
                                                    0);
                                    tempFiles.add(item);
                                    if (allAttachsSize > EMAIL_ATTACH_FILE_SIZE_LIMIT) {
                                        ToastUtil.showToast(getContext(), R.string.email_send_file_limit_error);
                                        return;
                                    }
                                }
                                allFiles.addAll(tempFiles);
                                updateFileListDataSetChanged();
                                uploadFiles((ArrayList<Email.FileInfo>) contactInfos);
                            }

                            @Override
                            public void faild(FaildMsg faild) {

                            }
                        });

                        break;
                }
            }
        }).show();
    }

    /**
     * Sums the size labels of all attachments. Letters are stripped and the rest is read as
     * kilobytes. Example: "1.5K" and "512K" give 1536 + 524288 = 525,824 bytes.
     */
    private long getAllAttachFileSize() {
        long allAttachsSize = 0;
        for (int i = 0; i < allFiles.size(); i++) {
            allAttachsSize += (long) (Float.valueOf(allFiles.get(i).getAttachInfo().getAttachLength().replaceAll("[a-zA-Z]",
                    "")) * 1024);
        }
        return allAttachsSize;
    }

    /**
     * 将文件加入上传队列
     */
    private void uploadFiles(ArrayList<Email.FileInfo> contactInfos) {
        // Queues files and starts an upload thread only if the deque was empty before; otherwise
        // the running chain in doUploadFile will reach the new entries. add() on a full deque of
        // 1000 throws.
        if (contactInfos == null || contactInfos.size() == 0) {
            return;
        }
        boolean isEmpty = false;
        if (uploadBlockingDeque.size() == 0) {
            isEmpty = true;
        }
        for (Email.FileInfo info : contactInfos) {
            uploadBlockingDeque.add(info);
        }
        if (isEmpty) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    doUploadFile();
                }
            }).start();
        }
    }

    /**
     * Uploads the head of the deque without removing it, so sending keeps waiting. On success it
     * records attachUnid, sets the returned link on the matching item, removes the head, marks it
     * done and calls itself for the next file; on failure it drops every queued file.
     */
    private void doUploadFile() {
        if (uploadBlockingDeque.size() == 0) {
            return;
        }
        Email.FileInfo uploadFileInfo = uploadBlockingDeque.getFirst();
        final String uploadFileUrl = uploadFileInfo.getFileUrl();
        // State 1 marks the item as uploading; the adapter sees it through the posted refresh.
        updateFileUploadState(uploadFileUrl, 1);
        EmailEngine.uploadFile(attachUnid, new File(uploadFileUrl), uploadFileInfo.getFileName(), new BaseCallback() {
            @Override
            public void success(Object o) {
                JSONObject json = (JSONObject) o;
                try {
                    attachUnid = json.getString("unid");
                    String link = "";
                    JSONArray attachs = json.getJSONArray("attachs");
                    if (attachs != null && attachs.length() != 0) {
                        // Only the first entry of the returned attachs array is read.
                        link = attachs.getJSONObject(0).getString("attachLink");
                    }
                    if (!TextUtils.isEmpty(link)) {
                        if (allFiles != null && allFiles.size() > 0) {
                            // Items are matched by local path and only the first match is updated.
                            for (EmailFileAdapter.EmailFileItem item : allFiles) {
                                if (TextUtils.equals(uploadFileUrl, item.getLocalPath())) {
                                    Email.AttachInfo attachInfo = item.getAttachInfo();
                                    Email.AttachInfo newAttachInfo = new Email.AttachInfo(link, attachInfo
                                            .getAttachLength(), attachInfo.getAttachName());
                                    item.setAttachInfo(newAttachInfo);
                                    break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, e.toString());
                }
                // The head is removed only after its link is stored, so sendEmail never runs with
                // a pending upload.
                uploadBlockingDeque.removeFirst();
                updateFileUploadState(uploadFileUrl, 2);
                // The next upload starts from this callback's thread; the chain ends when the
                // deque is empty.
                doUploadFile();
            }

            @Override
            public void faild(FaildMsg msg) {
                // Failure codes of 2000 and above carry a Base64-encoded message, decoded before
                // the toast; lower codes show it as is.
                if (msg != null && msg.getCode() >= 2000) {
                    ToastUtil.showToast(getContext(), new String(Base64.decode(msg.getMsg().getBytes(), Base64
                            .DEFAULT)));
                } else {
                    ToastUtil.showToast(getContext(), msg.getMsg());
                }
                deleteFilesByUploadBlockingDeque();
            }
        });
    }

    /**
     * Empties the deque, removing from allFiles each item whose local path matches a dropped
     * entry, including the one that failed. A copy is iterated so removal does not disturb the
     * loop.
     */
    private void deleteFilesByUploadBlockingDeque() {
        List<EmailFileAdapter.EmailFileItem> tempAllFiles = new ArrayList<>();
        tempAllFiles.addAll(allFiles);
        while (uploadBlockingDeque.size() != 0) {
            Email.FileInfo deleteFileInfo = uploadBlockingDeque.getFirst();
            uploadBlockingDeque.removeFirst();
            for (int i = 0; i < tempAllFiles.size(); i++) {
                EmailFileAdapter.EmailFileItem item = tempAllFiles.get(i);

                if (TextUtils.equals(item.getLocalPath(), deleteFileInfo.getFileUrl())) {
                    allFiles.remove(item);
                    break;
                }
            }
        }
        updateFileListDataSetChanged();
    }

    /**
     * Sets the state on the first item with this local path, then refreshes the list on the main
     * thread.
     */
    private void updateFileUploadState(String uploadUrl, int state) {
        for (EmailFileAdapter.EmailFileItem item : allFiles) {
            if (TextUtils.equals(uploadUrl, item.getLocalPath())) {
                item.setUploadFileState(state);
                break;
            }
        }
        notifyFileListDataSetChanged();
    }

    /**
     * True when an attachment with exactly this name already exists.
     */
    private boolean checkAddFileReply(String fileName) {
        for (EmailFileAdapter.EmailFileItem item : allFiles) {
            if (TextUtils.equals(fileName, item.getAttachInfo().getAttachName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first address rejected by EmailUtil.checkEmail and shows it in quotes in the
     * toast.
     */
    private boolean contactInfoCheck(List<Email.MemberInfo> memberInfos) {
        for (int i = 0; i < memberInfos.size(); i++) {
            if (!EmailUtil.checkEmail(memberInfos.get(i).getEmail())) {
                ToastUtil.showToast(getContext(), "\"" + memberInfos.get(i).getEmail() + "\"" + getContext()
                        .getResources().getString(R.string.email_create_email_check_false_notice));
                return false;
            }
        }
        return true;
    }

    /**
     * Names are Base64-encoded, empty names stay empty and addresses stay plain; the list is
     * returned as JSON for createDocument.
     */
    private String contactInfoTransform(List<Email.MemberInfo> memberInfos) {
        List<Email.MemberInfo> memberInfos1 = new ArrayList<>();
        for (int i = 0; i < memberInfos.size(); i++) {
            String name = "";
            if (!TextUtils.isEmpty(memberInfos.get(i).getName())) {
                name = new String(Base64.encode(memberInfos.get(i).getName().getBytes(), Base64.DEFAULT));
            }
            memberInfos1.add(new Email.MemberInfo(name, memberInfos.get(i).getEmail()));
        }
        return gson.toJson(memberInfos1, new TypeToken<List<Email.MemberInfo>>() {
        }.getType());
    }

    /**
     * Send is enabled only when subject and To are both non-empty; the right menu color follows
     * the state.
     */
    private void checkEnableSendEmail() {
        if (TextUtils.isEmpty(etSubject.getText()) || TextUtils.isEmpty(etSentTo.getText())) {
            titleBar.getRightMenuTextView().setTextColor(getResources().getColor(R.color.theme_title_front));
            titleBar.setRightMenuEnabled(false);
        } else {
            titleBar.getRightMenuTextView().setTextColor(getResources().getColor(R.color.default_blue));
            titleBar.setRightMenuEnabled(true);
        }
    }

    /**
     * Sticky: once true it stays true even if the text is changed back. An empty baseline counts
     * any text as an edit; otherwise any difference does. Example: baseline "Re: x" and text "Re:
     * xy" sets it.
     */
    private void checkIsEdited(String str, Editable curStr) {
        if (emailDataCache == null) {
            return;
        }
        if (isEdited) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            if (!TextUtils.isEmpty(curStr)) {
                isEdited = true;
            }
        } else {
            if (!TextUtils.equals(str, curStr)) {
                isEdited = true;
            }
        }
    }

    /**
     * Clears both result lists, records the query and hides the panel. Local confirmed contacts,
     * at most 50, are shown at once; the remote user search runs on another thread unless the user
     * is an outworker.
     */
    private synchronized void resetSearchContactView(final String value) {
        searchFromEmails.clear();
        searchFromIms.clear();
        searchValue = value;
        clearSearchData();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        List<EmailContactEntity> searchEntity = manager.getEmailContactEntityListByConfirm(value,
                SEARCH_TOTAL_LIMIT);
        if (searchEntity != null && searchEntity.size() != 0) {
            svSearch.setVisibility(View.VISIBLE);
            rvSearchByEmail.setVisibility(View.VISIBLE);
            searchFromEmails.addAll(searchEntity);
            // A new adapter is created over the same list for each search.
            emailAdapter = new EmailContactSearchAdapter(searchFromEmails);
            rvSearchByEmail.setAdapter(emailAdapter);
        }
        if (LogicEngine.hasRole("outworker")) {
            rvSearchByIm.setVisibility(View.GONE);
        } else {
            rvSearchByIm.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogicEngine.userSearch(value, 0, SEARCH_TOTAL_LIMIT, new BaseCallback<User.SearchRes>() {
                        @Override
                        public void success(User.SearchRes searchRes) {
                            // Results for an older query are ignored. Example: typing "ab" then
                            // "abc"; the "ab" results arrive after searchValue became "abc" and
                            // are dropped.
                            if (!TextUtils.equals(searchValue, value)) {
                                return;
                            }
                            List<User.SearchResultItem> contactIms = searchRes.getList();
                            List<EmailContactEntity> searchEntities = new ArrayList<>();
                            for (int i = 0; contactIms != null && i < contactIms.size(); i++) {
                                User.SearchResultItem item = contactIms.get(i);
                                // Remote hits are created as unconfirmed contacts with their
                                // address header.
                                searchEntities.add(new EmailContactEntity(item.getEmail(),
                                        EmailUtil.getEmailHeader(item.getEmail()),
                                        item.getUserName(),
                                        false));
                            }
                            if (searchEntities.size() != 0) {
                                // A View can only have one parent, so the shared header is
                                // detached from the previous adapter's list before the new adapter
                                // adds it.
                                if (header.getParent() != null)
                                    ((ViewGroup) (header.getParent())).removeView(header); // 必须删除header，否则报错
                                svSearch.setVisibility(View.VISIBLE);
                                rvSearchByIm.setVisibility(View.VISIBLE);
                                searchFromIms.addAll(searchEntities);
                                imAdapter = new EmailContactSearchAdapter(searchFromIms);
                                imAdapter.addHeaderView(header);
                                rvSearchByIm.setAdapter(imAdapter);
                            }
                        }

                        @Override
                        public void faild(BaseCallback.FaildMsg faild) {

                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Records which field changed, rechecks the send button for To, and compares the field with
     * its snapshot for edits. After 100 ms the search panel is placed below the field's row and
     * the search is run with the reported text.
     */
    private EmailContactEditText.OnTextChangeListener onTextChangeListener = new EmailContactEditText
            .OnTextChangeListener() {
        @Override
        public void onTextChange(int textChange, final String text) {
            inputEditTextId = textChange;
            EmailContactEditText inputEditText;
            if (textChange == R.id.et_email_sent_to) {
                checkEnableSendEmail();
                inputEditText = etSentTo;
                if (emailDataCache != null) {
                    checkIsEdited(emailDataCache.getSendTo(), etSentTo.getText());
                }
            } else if (textChange == R.id.et_email_copy_to) {
                inputEditText = etCopyTo;
                if (emailDataCache != null) {
                    checkIsEdited(emailDataCache.getCopyTo(), etCopyTo.getText());
                }
            } else {
                inputEditText = etBlindTo;
                if (emailDataCache != null) {
                    checkIsEdited(emailDataCache.getBlindTo(), etBlindTo.getText());
                }
            }

            if (inputEditText != null) {
                final EmailContactEditText finalInputEditText = inputEditText;
                inputEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The panel's top margin is the bottom of the field's parent row, so the
                        // results open directly under the field being typed in.
                        int inputViewBottom = ((LinearLayout) finalInputEditText.getParent()).getBottom();
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.topMargin = inputViewBottom;
                        svSearch.setLayoutParams(layoutParams);
                        resetSearchContactView(text);
                    }
                }, 100);
            }
        }
    };

    /**
     * The web view shows originalHead followed by each stored page of the original, from 1 to
     * partNum, with image sources and tags rewritten. It is loaded once after page 1 and again
     * with every page. Example: 3 pages load head + page 1, then head + pages 1 to 3.
     */
    private void loadContent() {
        final StringBuffer body = new StringBuffer();
        if (!TextUtils.isEmpty(originalHead)) {
            body.append(originalHead);
        }
        for (int i = 1; i <= email.getPartNum(); i++) {
            EmailInfoPageEntity emailInfoPageEntity = manager.getEmailInfoPageEntity(email.getUnid(), i);
            if (emailInfoPageEntity != null) {
                body.append(EmailUtil.replaceTag(EmailUtil.replaceImgSrc(emailInfoPageEntity.getBody())));
            }
            if (i == 1) {
                webView.loadDataWithBaseURL(null, EmailUtil.buildHtml(body.toString()), "text/html", "utf-8", null);
            }
        }

        // The final load is posted from a new thread to the web view; the null check skips it once
        // onDestroy has cleared webView.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadDataWithBaseURL(null, EmailUtil.buildHtml(body.toString()), "text/html",
                                    "utf-8", null);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Rows show a contact's name and address; a tap inserts that contact into the field that last
     * reported typing.
     */
    class EmailContactSearchAdapter extends BaseQuickAdapter<EmailContactEntity, BaseViewHolder> {

        public EmailContactSearchAdapter(@Nullable List<EmailContactEntity> data) {
            super(R.layout.item_email_detail_contact_search, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final EmailContactEntity item) {
            helper.setText(R.id.tv_email_detail_contact_search_name, item.getName());
            helper.setText(R.id.tv_email_detail_contact_search_email, item.getEmail());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel closes first; a null searchValue means a row was already taken for
                    // this query.
                    clearSearchData();
                    if (searchValue == null) {
                        return;
                    }
                    EmailContactEditText inputEditText;
                    ContactHandleData contactData;
                    if (inputEditTextId == R.id.et_email_sent_to) {
                        inputEditText = etSentTo;
                        contactData = sendTos;
                    } else if (inputEditTextId == R.id.et_email_copy_to) {
                        inputEditText = etCopyTo;
                        contactData = copyTos;
                    } else {
                        inputEditText = etBlindTo;
                        contactData = blindTos;
                    }

                    if (!checkEditTextEmails(inputEditText, false)) {
                        return;
                    }
                    // Removes the partly typed query after the last ideographic comma. Example:
                    // "Alice、bo" becomes "Alice、"; with no comma the index is −1 + 1 = 0 and all
                    // text is removed.
                    inputEditText.getText().delete(inputEditText.getText().toString().lastIndexOf("\u3001") + 1,
                            inputEditText.getText().length());
                    // The field is flushed before inserting so the map matches the remaining text,
                    // then the text is rebuilt from the map with the new contact last.
                    doFlushSpans(inputEditText);
                    contactData.insertMemberInfo(new Email.MemberInfo(item.getName(), item.getEmail()));
                    inputEditText.getText().clear();
                    inputEditText.append(contactData.getNameText());
                    inputEditText.flushSpans();
                    searchValue = null;
                }
            });
        }
    }

    private EmailContactEditText.OnFocusDismissListener onFocusDismissListener = new EmailContactEditText
            .OnFocusDismissListener() {
        @Override
        public void onFocusDismiss(final EmailContactEditText editText) {
            // The search panel closes at once; validation and re-parsing are posted so they run
            // after the focus change completes.
            clearSearchData();
            editText.post(new Runnable() {
                @Override
                public void run() {
                    if (!checkEditTextEmails(editText, false)) {
                        return;
                    }
                    doFlushSpans(editText);
                }
            });
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only affects the three recipient fields. Enter there commits the typed text into
        // contacts when it validates, and the key is consumed either way so no line break is
        // inserted.
        if (!etSentTo.isFocused() && !etCopyTo.isFocused() && !etBlindTo.isFocused()) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//如果是点击了回车
            if (checkEditTextEmails(((EmailContactEditText) getCurrentFocus()), false)) {
                doFlushSpans(((EmailContactEditText) getCurrentFocus()));
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * 隐藏键盘
     */
    private void hideSoftInputFromWindow() {
        // Does nothing while the activity is finishing or when no view has focus.
        if (isFinishing()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (imm != null && imm.isActive() && focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * Splits each field on the ideographic comma; Java drops trailing empty strings, so "a、b、"
     * gives 2 tokens. Without the permission, isSendEmail true needs fewer than 3 tokens in total
     * and false allows up to 3: with 3 the picker is refused but sending passes.
     */
    private boolean checkEditTextEmails(EmailContactEditText editText, Boolean isSendEmail) {
        String[] sendTosStr = new String[]{};
        String[] copyTosStr = new String[]{};
        String[] blindTosStr = new String[]{};
        if (!TextUtils.isEmpty(etSentTo.getText())) {
            sendTosStr = etSentTo.getText().toString().split("\u3001");
        }
        if (!TextUtils.isEmpty(etCopyTo.getText())) {
            copyTosStr = etCopyTo.getText().toString().split("\u3001");
        }
        if (!TextUtils.isEmpty(etBlindTo.getText())) {
            blindTosStr = etBlindTo.getText().toString().split("\u3001");
        }
        String[] temp = new String[]{};
        if (isSendEmail) {
            if (!SharedPrefsHelper.get("haveSendOverThreePermission", false)
                    && (sendTosStr.length + copyTosStr.length + blindTosStr.length >= EMAIL_TOTAL_LIMIT)) {

                ToastUtil.showToast(getContext(), R.string.email_create_limit_email_total);
                return false;
            }
            // With a field given, only that field is checked against the 50-token cap and the
            // 100-character token limit; with isSendEmail true the cap is reached at 50, otherwise
            // exceeded above it.
            if (editText != null) {
                if (!TextUtils.isEmpty(editText.getText())) {
                    temp = editText.getText().toString().split("\u3001");
                    if (temp.length >= EMAIL_TOTAL_LIMIT_WITH_PERMISSION) {

                        ToastUtil.showToast(getContext(), String.format(getResources().getString(R.string.email_create_limit_email_input), EMAIL_TOTAL_LIMIT_WITH_PERMISSION + ""));
                        return false;
                    }
                }
                for (String str : temp) {
                    if (str.length() > EMAIL_CONTACT_WORDS_TOTAL_LIMIT) {
                        ToastUtil.showToast(getContext(), getResources().getString(R.string
                                .email_create_limit_email_words_total));
                        return false;
                    }
                }
            }
        } else {
            if (!SharedPrefsHelper.get("haveSendOverThreePermission", false)
                    && (sendTosStr.length + copyTosStr.length + blindTosStr.length > EMAIL_TOTAL_LIMIT)) {
                ToastUtil.showToast(getContext(), R.string.email_create_limit_email_total);
                return false;
            }

            if (editText != null) {
                if (!TextUtils.isEmpty(editText.getText())) {
                    temp = editText.getText().toString().split("\u3001");
                    if (temp.length > EMAIL_TOTAL_LIMIT_WITH_PERMISSION) {
                        ToastUtil.showToast(getContext(), String.format(getResources().getString(R.string.email_create_limit_email_input), EMAIL_TOTAL_LIMIT_WITH_PERMISSION + ""));
                        return false;
                    }
                }
                for (String str : temp) {
                    if (str.length() > EMAIL_CONTACT_WORDS_TOTAL_LIMIT) {
                        ToastUtil.showToast(getContext(), getResources().getString(R.string
                                .email_create_limit_email_words_total));
                        return false;
                    }
                }
            } else {
                // With no field given, each of the three fields is checked against the 50-token
                // cap and every token against the 100-character limit.
                if (sendTosStr.length > EMAIL_TOTAL_LIMIT_WITH_PERMISSION || copyTosStr.length >
                        EMAIL_TOTAL_LIMIT_WITH_PERMISSION || blindTosStr.length > EMAIL_TOTAL_LIMIT_WITH_PERMISSION) {
                    ToastUtil.showToast(getContext(), String.format(getResources().getString(R.string.email_create_limit_email_input), EMAIL_TOTAL_LIMIT_WITH_PERMISSION + ""));
                    return false;
                }

                for (String str : sendTosStr) {
                    if (str.length() > EMAIL_CONTACT_WORDS_TOTAL_LIMIT) {
                        ToastUtil.showToast(getContext(), getResources().getString(R.string
                                .email_create_limit_email_words_total));
                        return false;
                    }
                }
                for (String str : copyTosStr) {
                    if (str.length() > EMAIL_CONTACT_WORDS_TOTAL_LIMIT) {
                        ToastUtil.showToast(getContext(), getResources().getString(R.string
                                .email_create_limit_email_words_total));
                        return false;
                    }
                }
                for (String str : blindTosStr) {
                    if (str.length() > EMAIL_CONTACT_WORDS_TOTAL_LIMIT) {
                        ToastUtil.showToast(getContext(), getResources().getString(R.string
                                .email_create_limit_email_words_total));
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Hides the panel and both lists; the lists are cleared in place so the adapters show nothing.
     */
    private void clearSearchData() {
        searchFromIms.clear();
        searchFromEmails.clear();
        imAdapter.notifyDataSetChanged();
        emailAdapter.notifyDataSetChanged();
        svSearch.setVisibility(View.GONE);
        rvSearchByIm.setVisibility(View.GONE);
        rvSearchByEmail.setVisibility(View.GONE);
    }

    /**
     * Snapshot of the five form texts taken after filling; checkIsEdited reads its getters.
     */
    class EmailDataCache {

        String sendTo;
        String copyTo;
        String blindTo;
        String subject;
        String content;

        public EmailDataCache(String sendTo, String copyTo, String blindTo, String subject, String content) {
            this.sendTo = sendTo;
            this.copyTo = copyTo;
            this.blindTo = blindTo;
            this.subject = subject;
            this.content = content;
        }

        public String getSendTo() {
            return sendTo;
        }

        public void setSendTo(String sendTo) {
            this.sendTo = sendTo;
        }

        public String getCopyTo() {
            return copyTo;
        }

        public void setCopyTo(String copyTo) {
            this.copyTo = copyTo;
        }

        public String getBlindTo() {
            return blindTo;
        }

        public void setBlindTo(String blindTo) {
            this.blindTo = blindTo;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public boolean equals(Object obj) {


            if (obj instanceof EmailDataCache) {


                EmailDataCache dataCache = (EmailDataCache) obj;


                // In equals a null and an empty string count as equal for each of the five fields.
                // Example: sendTo null against "" matches, so comparison moves on to copyTo.
                if ((TextUtils.isEmpty(sendTo) && TextUtils.isEmpty(dataCache.getSendTo())) || TextUtils.equals
                        (sendTo, dataCache.getSendTo())) {


                    if ((TextUtils.isEmpty(copyTo) && TextUtils.isEmpty(dataCache.getCopyTo())) || TextUtils.equals
                            (copyTo, dataCache.getCopyTo())) {


                        if ((TextUtils.isEmpty(blindTo) && TextUtils.isEmpty(dataCache.getBlindTo())) || TextUtils
                                .equals(blindTo, dataCache.getBlindTo())) {


                            if ((TextUtils.isEmpty(subject) && TextUtils.isEmpty(dataCache.getSubject())) || TextUtils
                                    .equals(subject, dataCache.getSubject())) {


                                return ((TextUtils.isEmpty(content) && TextUtils.isEmpty(dataCache.getContent())) ||
                                        TextUtils.equals(content,
                                                dataCache.getContent()));
                            } else {
                                return false;
                            }
                        } else {
                            return false;

                        }
                    } else {


                        return false;


                    }
                } else {


                    return false;


                }
            } else {


                return false;


            }

        }


    }


    /**
     * Confirm optionally stores "do not show again" in the email status entity, creating one if
     * none exists, then retries the send with the over-capacity flag. Cancel only closes, since
     * the progress dialog was already dismissed.
     */
    private void showOverCapacitySendEmailDialog() {

        View view = (LayoutInflater.from(this)).inflate(R.layout.dialog_not_prompt, null);
        final CheckBox checkBoxConter = (CheckBox) view.findViewById(R.id.cb_email_dialog_not_prompt);
        checkBoxConter.setText(R.string.email_send_not_prompt_dialog_choose_hint);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.email_not_prompt_dialog_title);
        builder.setMessage(R.string.email_send_not_prompt_dialog_content);
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 需要保存在本地
                if (checkBoxConter.isChecked()) {
                    EmailStatusEntity statusEntity = manager.getEmailStatusEntity();
                    if (statusEntity == null) {
                        statusEntity = new EmailStatusEntity();
                        manager.saveEmailStatusEntity(statusEntity);
                    }
                    statusEntity.setHideOverCapacityNotice(true);
                    manager.updateEmailStatusEntity(statusEntity);
                }
                isMailCapacityOver = 1;
                preSendEmail();
            }
        });
        builder.create().show();
    }

    /**
     * Informational only; the mail is not sent.
     */
    private void showOverCapacityDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.email_not_prompt_dialog_title);
        builder.setMessage(R.string.email_not_prompt_dialog_content);
        builder.setPositiveButton(R.string.confirm, null);
        builder.show();

    }

    private void addKeyboardListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The window's visible height is subtracted from the screen height; a difference
                // of 300 pixels or more is read as the keyboard being shown. Example: 1920 screen
                // and 1100 visible give 820, so the spacer is shown.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int screenHeight = PhoneUtil.getHeightPixels(getContext());


                int heightDiff = screenHeight - (r.bottom - r.top);
                if (300 > heightDiff) { //说明键盘是隐藏状态，底部栏隐藏

                    tvHoldView.setVisibility(View.GONE);

                } else { //键盘是显示状态，底部栏显示
                    tvHoldView.setVisibility(View.VISIBLE);


                }
            }

        });
    }

    private void requestFocus(EditText editText) {
        // Makes the field focusable first so requestFocus can take effect.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Mirrors one recipient field. contactMap maps address to display name in insertion order, and
     * the field text is its names joined by the ideographic comma. imContactMap records contacts
     * that came from the IM picker.
     */
    private static class ContactHandleData {

        private LinkedHashMap<String, String> contactMap = new LinkedHashMap<>();
        private LinkedHashMap<String, String> imContactMap = new LinkedHashMap<>();

        public ContactHandleData() {

        }

        /**
         * Empty text clears the map; text with a separator is parsed token by token, and text
         * without one becomes a single contact.
         */
        public String changeContactText(String text) {
            if (TextUtils.isEmpty(text)) {
                contactMap = new LinkedHashMap<>();
                return "";
            }
            if (text.contains("\u3001")) {
                return changeContacts(text.split("\u3001"));
            } else {
                return changeContact(text);
            }
        }

        /**
         * A new address is added; an existing one is overwritten only while its name still equals
         * its address. Example: typed "a@x" is stored a@x→a@x; picking Alice with a@x later gives
         * a@x→Alice, but picking another name then keeps Alice.
         */
        public void insertMemberInfo(Email.MemberInfo member) {
            if (contactMap.containsKey(member.getEmail())) {
                if (TextUtils.equals(contactMap.get(member.getEmail()), member.getEmail())) {
                    contactMap.put(member.getEmail(), member.getName());
                }
            } else {
                contactMap.put(member.getEmail(), member.getName());
            }
        }

        public void insertMemberInfoList(List<Email.MemberInfo> members) {

            for (Email.MemberInfo info : members) {
                insertMemberInfo(info);
            }
        }

        /**
         * Same insertion rule as insertMemberInfo; the address is also recorded as an IM contact,
         * and that record stays after the contact is removed from the field.
         */
        public void insertImContact(Email.MemberInfo member) {
            if (contactMap.containsKey(member.getEmail())) {
                if (TextUtils.equals(contactMap.get(member.getEmail()), member.getEmail())) {
                    contactMap.put(member.getEmail(), member.getName());
                }
            } else {
                contactMap.put(member.getEmail(), member.getName());
            }
            imContactMap.put(member.getEmail(), member.getName());
        }

        /**
         * Only IM contacts still present in contactMap are returned, so contacts deleted from the
         * text are not preselected in the picker.
         */
        public HashSet<String> getImContactList() {
            HashSet<String> copyTemp = new HashSet<>();
            for (Map.Entry<String, String> entry : contactMap.entrySet()) {
                if (imContactMap.containsKey(entry.getKey())) {
                    copyTemp.add(entry.getKey());
                }
            }
            return copyTemp;
        }

        /**
         * Builds member records in field order, name from the map value and address from the key.
         */
        public ArrayList<Email.MemberInfo> getMemberInfos() {
            ArrayList<Email.MemberInfo> tempSendTo = new ArrayList<>();
            for (Map.Entry<String, String> entry : contactMap.entrySet()) {
                Email.MemberInfo temp = new Email.MemberInfo(entry.getValue(), entry.getKey());
                tempSendTo.add(temp);
            }
            return tempSendTo;
        }

        /**
         * Every name is followed by the separator, including the last. Example: {a@x→Alice,
         * b@y→b@y} gives "Alice、b@y、".
         */
        public String getNameText() {
            StringBuffer stringBuffer = new StringBuffer();
            for (String temp : contactMap.values()) {
                stringBuffer.append(temp);
                stringBuffer.append("\u3001");
            }
            return stringBuffer.toString();
        }

        /**
         * Rebuilds the map from the tokens. Tokens are trimmed, empty ones dropped, and one
         * already present as a key skipped. A token equal to an address keeps its name; one equal
         * to a name maps back to its address; anything else becomes address and name at once.
         * Entries are taken out of the old map as used, so a repeated name resolves to the next
         * address.
         */
        private String changeContacts(String[] texts) {

            LinkedHashMap<String, String> tempSendTo = new LinkedHashMap<>();
            for (int i = 0; i < texts.length; i++) {
                String temp = texts[i].trim();
                if (!TextUtils.isEmpty(temp) && !tempSendTo.containsKey(temp)) {
                    if (contactMap.containsKey(temp)) {
                        tempSendTo.put(temp, contactMap.get(temp));
                        contactMap.remove(temp);
                    } else {
                        if (contactMap.containsValue(temp)) {
                            String key = getEmail(temp);
                            tempSendTo.put(key, temp);
                            contactMap.remove(key);
                        } else {
                            tempSendTo.put(temp, temp);
                        }
                    }
                }
            }
            contactMap = tempSendTo;
            return getNameText();
        }

        /**
         * A single token replaces the whole map: a known name keeps its address, any other text
         * becomes an entry with itself as address and name.
         */
        private String changeContact(String text) {
            LinkedHashMap<String, String> tempSendTo = new LinkedHashMap<>();
            if (!contactMap.containsValue(text)) {
                tempSendTo.put(text, text);
            } else {
                String key = getEmail(text);
                tempSendTo.put(key, text);
            }
            contactMap = null;
            contactMap = tempSendTo;
            return getNameText();
        }

        /**
         * Returns the first address whose name equals the given one; the callers first confirm
         * with containsValue that such an entry exists.
         */
        private String getEmail(String name) {
            String email = "";
            for (Map.Entry<String, String> entry : contactMap.entrySet()) {
                if (entry.getValue().equals(name)) {
                    email = entry.getKey();
                    break;
                }
            }
            return email;
        }
    }

}
