/*
 * Shows one pin message, read from the "messageInfo" intent extra, with its content, sender, time,
 * attachments, receivers and comments, and lets the user confirm it, comment on it, add receivers
 * or delete it. onCreate reads the extra before super.onCreate. initData then registers this
 * activity on EventBus and starts the creator lookup, initViews inflates and wires the views and
 * the RongExtension input bar, and initPinDetail fills the static parts and starts async loads of
 * attachments, comments and receivers. Their callbacks update views on the UI thread. EventBus
 * handlers reload comments, reload the attachment image and refresh the creator name, and
 * onDestroy unregisters. receiverIds, pinReceiverList and sendNewReceiverList are shared by
 * receiver loading, the picker result and the receiver list screen.
 */
package cn.rongcloud.rce.kit.ui.pin;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.kit.ui.utils.FileUtils;
import cn.rongcloud.rce.kit.ui.utils.PhotoUtils;
import cn.rongcloud.rce.kit.ui.utils.RceDateUtils;
import cn.rongcloud.rce.kit.ui.widget.LoadingDialog;
import cn.rongcloud.rce.kit.ui.widget.OptionMenu;
import cn.rongcloud.rce.kit.ui.widget.PinScrollView;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.PinTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.ThemeTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.PinAttachmentInfo;
import cn.rongcloud.rce.lib.model.PinCommentInfo;
import cn.rongcloud.rce.lib.model.PinMessageInfo;
import cn.rongcloud.rce.lib.model.PinReceiverInfo;
import cn.rongcloud.rce.lib.model.PinResultCallBack;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import io.rong.eventbus.EventBus;
import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.emoticon.EmojiTab;
import io.rong.imkit.emoticon.IEmojiItemClickListener;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imlib.filetransfer.FtConst;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PinDetailActivity extends BaseActivity {
    /**
     * Extra key under which receiverIds is handed to PinReceiverListActivity when the receipts
     * title is tapped.
     */
    public static final String RECEIVER_ID_LIST = "receiver_id_list";
    /**
     * Request code for both receiver pickers (the add icon and the receiver list screen);
     * onActivityResult routes matching results to updateReceiverView.
     */
    private static final int REQUEST_SELECT_RECEIPT = 0x65;
    /**
     * Request code passed with the storage permission request made in loadAttachImage.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x66;
    private Context context;

    private TextView tvContent;
    private TextView tvName;
    private TextView tvTime;
    private TextView attachFileName;
    private TextView attachFileSize;
    private View commentTitleDivider;
    private EditText pinEditText;
    private RelativeLayout contentContainer;
    private LinearLayout commentLayout;
    private RelativeLayout layoutAttach;
    private AsyncImageView ivAttach;
    private AsyncImageView ivSenderImage;
    private LinearLayout layoutReceiptList;
    private LinearLayout receiptContainer;
    private TextView tvCommentTitle;
    private TextView oneReceiptView;
    private TextView receiptTextView;
    private RelativeLayout layoutReceiptsTitle;
    private TextView tvConfirm;
    private RelativeLayout layoutDelayed;
    private RelativeLayout confirmContainer;
    private Button btnConfirm;
    private TextView optionsTextView;
    /**
     * User ids of the pin's receivers. It is filled from the server list in getReceiverList and
     * extended with new picks in updateReceiverView, then passed to the picker and to the receiver
     * list screen.
     */
    private ArrayList<String> receiverIds;
    /**
     * StaffInfo for the receivers. It is filled asynchronously from getStaffInfoList and appended
     * with new picks. updateReceiverView redraws the avatar row and the count from this list.
     */
    private ArrayList<StaffInfo> pinReceiverList;
    /**
     * Most receiver avatars drawn in the row; outgoing pins get an add icon after them.
     */
    private final int MAX_RECEIVER_SHOW_COUNT = 6;
    private LinearLayout detailContainer;
    private PinScrollView pinScrollView;
    private RongExtension pinExtension;
    private PinMessageInfo pinMessageInfo;
    private StaffInfo creatorInfo;
    private RelativeLayout attachMoreContainer;
    private TextView attachFileCountView;
    private AsyncImageView addImageView;
    /**
     * Ids picked but not yet confirmed by the server. updateReceiverView uses it to skip
     * duplicates and sends the whole list; both sendNewReceiver callbacks clear it.
     */
    final List<String> sendNewReceiverList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private SubsamplingScaleImageView expandedImageView;
    /**
     * Set once the image attachment file has been decoded into ivAttach. A tap on the attachment
     * then zooms in place instead of opening the preview screen.
     */
    private boolean isDownloaded = false;
    private FrameLayout bottomContainer;
    /**
     * Running zoom animation. zoomImageFromThumb cancels it before starting another, and the
     * animator listener resets it to null on end or cancel.
     */
    private Animator currentAnimator;
    /**
     * The single attachment, set only when the pin has exactly one and the server returns exactly
     * one; otherwise it stays null. onResume, the attachment click and PinFileCopyEvent all read
     * it.
     */
    private PinAttachmentInfo attachmentInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so it is set before anything the base class runs during
        // creation. Every later step dereferences it, starting with getCreatorId in initData, so
        // the extra must be present.
        pinMessageInfo = (PinMessageInfo) getIntent().getSerializableExtra("messageInfo");
        super.onCreate(savedInstanceState);
        // initViews must run before initPinDetail, because initPinDetail writes to the views it
        // looks up.
        initData();
        initViews();
        initPinDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data is handled; updateReceiverView reads the
        // "selectedContacts" list from it.
        if (requestCode == REQUEST_SELECT_RECEIPT && resultCode == RESULT_OK && data != null) {
            updateReceiverView(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, an image attachment is re-read from disk so ivAttach shows the file
        // that exists now. Non-image attachments keep their type icon.
        if (attachmentInfo != null) {
            String mimeType = attachmentInfo.getMimeType();
            if (FtConst.MimeType.FILE_IMAGE.equals(mimeType)) {
                loadAttachFromFile(attachmentInfo);
            }
        }
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setRightImage(R.drawable.rce_ic_nav_option_more);
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputIfNeeded();
                OptionMenu optionMenu = new OptionMenu(PinDetailActivity.this);
                optionMenu.configPinDeleteMenu();
                optionMenu.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete action is recognised by the R.id.menuItemCreateGroup id; any
                        // other item only dismisses the menu.
                        if (v.getId() == R.id.menuItemCreateGroup) {
                            PinTask.getInstance().deletePin(pinMessageInfo.getUid(), new BooleanResultCallback() {
                                @Override
                                public void onTrueOnUiThread() {
                                    // After the server delete succeeds, a delayed outgoing pin
                                    // whose send time is still in the future is also cancelled.
                                    // The local row is then removed and the screen finishes.
                                    // PinDeleteEvent is posted after finish() because finish does
                                    // not stop the rest of this callback from running.
                                    if (pinMessageInfo.getDelaySendTime() > System.currentTimeMillis()
                                            && pinMessageInfo.getType() == PinTask.PinMessageType.OUTGOING.getValue()
                                            && pinMessageInfo.getDelayed()) {
                                        cancelDelayedPin();
                                    }
                                    PinTask.getInstance().deletePinDataByUidFromDb(pinMessageInfo.getUid());
                                    hideSoftInputIfNeeded();
                                    Toast.makeText(PinDetailActivity.this, String.format(getResources().getString(R.string.rce_pin_delete_prompt), getResources().getString(R.string.rce_pin_title)), Toast.LENGTH_SHORT).show();
                                    finish();
                                    EventBus.getDefault().post(new PinEvent.PinDeleteEvent(pinMessageInfo.getUid()));
                                }

                                @Override
                                public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                                    Toast.makeText(PinDetailActivity.this,
                                            R.string.rce_pin_delete_failed, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        optionMenu.dismiss();
                    }
                });
                // Drops the menu below the title-bar button, shifted right by the button's x
                // position.
                optionMenu.showAsDropDown(v, (int) v.getX(), 0);
            }
        });
        titleBar.setBackMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same keyboard check as hideSoftInputIfNeeded: it hides only when the input
                // method is active and a focused view has a window token, and then the screen
                // finishes.
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                finish();
            }
        });
        titleBar.setTitle(String.format(getResources().getString(R.string.rce_pin_detail), getResources().getString(R.string.rce_pin_title)));
    }

    /**
     * Does nothing unless the input method is active and the focused view has a window token, so
     * it can be called when no keyboard is showing.
     */
    private void hideSoftInputIfNeeded() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void initData() {
        context = this;
        pinReceiverList = new ArrayList<>();
        receiverIds = new ArrayList<>();
        // The onEventMainThread handlers below depend on this registration; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // creatorInfo arrives asynchronously. Until it does, opening the attachment list passes no
        // "creatorName", and a later StaffInfoUpdateEvent for the creator replaces it.
        UserTask.getInstance().getStaffInfo(pinMessageInfo.getCreatorId(), new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                creatorInfo = staffInfo;
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.rce_activity_pin_detail);
        tvContent = (TextView) findViewById(R.id.tv_pin_detail_msg);
        ivSenderImage = (AsyncImageView) findViewById(R.id.iv_pin_detail);
        tvName = (TextView) findViewById(R.id.tv_pin_detail_name);
        tvTime = (TextView) findViewById(R.id.tv_pin_detail_time);
        layoutAttach = (RelativeLayout) findViewById(R.id.ll_pin_attach);
        ivAttach = (AsyncImageView) findViewById(R.id.iv_pin_attach);
        layoutReceiptList = (LinearLayout) findViewById(R.id.rce_ll_pin_receivers);
        tvCommentTitle = (TextView) findViewById(R.id.pin_tv_comment_title);
        btnConfirm = (Button) findViewById(R.id.confirm_bar);
        layoutReceiptsTitle = (RelativeLayout) findViewById(R.id.ll_pin_receipts_tile);
        receiptTextView = (TextView) findViewById(R.id.rce_pin_tv_receipt);
        oneReceiptView = (TextView) findViewById(R.id.rce_pin_tv_receipt_number_one);
        commentTitleDivider = findViewById(R.id.pin_comment_title_divider);
        attachFileName = (TextView) findViewById(R.id.tv_attach_detail_file_name);
        attachFileSize = (TextView) findViewById(R.id.tv_attach_detail_file_size);
        commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
        tvConfirm = (TextView) findViewById(R.id.tv_pin_view_confirm_detail);
        confirmContainer = (RelativeLayout) findViewById(R.id.rl_pin_view_confirm_detail);
        layoutDelayed = (RelativeLayout) findViewById(R.id.ll_pin_delay);
        receiptContainer = (LinearLayout) findViewById(R.id.ll_pin_receipts);
        contentContainer = (RelativeLayout) findViewById(R.id.rc_rl_pin_detail_content_container);
        detailContainer = (LinearLayout) findViewById(R.id.pin_ll_content);
        pinScrollView = (PinScrollView) findViewById(R.id.pin_scroll_detail);
        attachMoreContainer = (RelativeLayout) findViewById(R.id.rl_pin_attach_more);
        attachFileCountView = (TextView) findViewById(R.id.tv_attach_detail_file_count);
        bottomContainer = (FrameLayout) findViewById(R.id.pin_ll_bottom);
        expandedImageView = (SubsamplingScaleImageView) findViewById(R.id.iv_expanded_image);
        // Any scroll of the detail collapses the emoji or plugin panel so it does not cover the
        // content.
        pinScrollView.setOnScrollListener(new PinScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (pinExtension != null) {
                    pinExtension.collapseExtension();
                }
            }
        });
        // initPinExtension must come before setListener, because addLayoutListener reads
        // pinExtension's height on each layout pass.
        initPinExtension();
        setListener();
    }

    private void initPinExtension() {
        pinExtension = (RongExtension) findViewById(R.id.rce_pin_extension);
        // The default emoticon tab bar is turned off; the custom emoji tab is added at position 0
        // further down.
        pinExtension.setEmoticonTabBarEnable(false);
        pinExtension.setBackgroundColor(getResources().getColor(R.color.rce_pin_extension_color));
        // Only two callbacks act: the emoticon toggle re-adds the layout listener, and the send
        // toggle posts a comment. onKey returns false so keys keep their default handling.
        pinExtension.setExtensionClickListener(new IExtensionClickListener() {
            @Override
            public void onImageResult(LinkedHashMap<String, Integer> selectedImages, boolean origin) {

            }

            @Override
            public void onLocationResult(double lat, double lng, String poi, Uri path) {

            }

            @Override
            public void onSwitchToggleClick(View v, ViewGroup extInputBar) {

            }

            @Override
            public void onSendMsg(MessageContent msg) {

            }

            @Override
            public void onMenuClick(int tabId, int menuId) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onEditTextClick(EditText editText) {

            }

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }

            @Override
            public void onExtensionExpanded(int y) {

            }

            @Override
            public void onExtensionCollapsed() {

            }

            @Override
            public void onPluginToggleClick(View v, ViewGroup extInputBar) {

            }

            @Override
            public void onVoiceInputToggleTouch(View v, MotionEvent event) {

            }

            @Override
            public void onPluginClicked(IPluginModule pluginModule, int position) {

            }

            @Override
            public void onEmoticonToggleClick(View v, ViewGroup extInputBar) {
                // Each toggle registers one more global layout listener. Earlier ones stay
                // registered, and all of them run the same visibility check.
                addLayoutListener();
            }

            @Override
            public void onSendToggleClick(View v, String text) {
                // The comment's success callback is empty. The list reloads when a
                // PinCommentChangeEvent for this pin arrives.
                sendPinComment(text);
            }

            @Override
            public void onPhrasesClicked(String phrases, int commonPhrasesId) {

            }
        });
        // Emoji inserts and deletes below act on the extension's own input field.
        pinEditText = pinExtension.getInputEditText();
        pinEditText.setHint(R.string.rce_pin_input_hint);
        pinEditText.setHintTextColor(getResources().getColor(R.color.color_text_operation_disable));
        EmojiTab emojiTab = new EmojiTab();
        emojiTab.setOnItemClickListener(new IEmojiItemClickListener() {
            @Override
            public void onEmojiClick(String emoji) {
                // The emoji is inserted at the cursor, not appended, so typing in the middle of
                // text works.
                int curPosition = pinEditText.getSelectionStart();
                Editable editable = pinEditText.getText();
                editable.insert(curPosition, emoji);
            }

            @Override
            public void onDeleteClick() {
                // Deletion is simulated as a DEL key-down, so the field removes the character
                // before the cursor as a hardware backspace would.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                pinEditText.dispatchKeyEvent(event);
            }
        });
        pinExtension.addEmoticonTab(0, emojiTab, "pinEmoji");
    }

    private void setListener() {
        // The confirmation summary opens PinConfirmDetailActivity for this pin's uid.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent confirmIntent = new Intent(PinDetailActivity.this, PinConfirmDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uid", pinMessageInfo.getUid());
                confirmIntent.putExtras(bundle);
                startActivity(confirmIntent);
            }
        });
        layoutAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces taps. The view is made unclickable, and the UI handler restores it
                // after 500 ms, so a quick second tap does not open a second screen.
                if (v.isClickable()) {
                    v.setClickable(false);
                    TaskManager.getInstance().getUiHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutAttach.setClickable(true);
                        }
                    }, 500);
                }
                // A decoded image zooms in place. Otherwise the preview screen opens, but only
                // once getPinAttachList has set attachmentInfo; a tap before that does nothing.
                if (isDownloaded) {
                    zoomImageFromThumb(ivAttach, expandedImageView);
                } else {
                    if (attachmentInfo != null) {
                        Intent intent = new Intent(PinDetailActivity.this, PinAttachPreviewActivity.class);
                        intent.putExtra("pinAttachInfo", attachmentInfo);
                        intent.putExtra("pinUid", pinMessageInfo.getUid());
                        startActivity(intent);
                    }
                }
            }
        });
        attachMoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PinDetailActivity.this, PinAttachmentListActivity.class);
                intent.putExtra("pinUid", pinMessageInfo.getUid());
                // The creator's alias is preferred over the name. The extra is left out entirely
                // if creatorInfo has not loaded yet.
                if (creatorInfo != null) {
                    if (!TextUtils.isEmpty(creatorInfo.getAlias())) {
                        intent.putExtra("creatorName", creatorInfo.getAlias());
                    } else {
                        intent.putExtra("creatorName", creatorInfo.getName());
                    }
                }
                startActivity(intent);
            }
        });
        // Registers the first layout listener; each emoticon toggle adds another.
        addLayoutListener();
    }

    private void addLayoutListener() {
        // On each layout pass, heightDiff measures how far the visible frame's bottom sits above
        // the root view's bottom, and extensionHeight is the input bar's height. When heightDiff
        // is at most 100 px and the bar is at most 900 px tall, the detail is shown, and the
        // receipts too unless the pin is incoming. Otherwise both are hidden. Example: root 1920
        // px, visible bottom 1100 px, so diff 820 and both hide; with visible bottom 1920, diff 0
        // and a 150 px bar, both show.
        contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int extensionHeight = pinExtension.getHeight();
                Rect layoutRect = new Rect();
                contentContainer.getWindowVisibleDisplayFrame(layoutRect);
                int heightDiff = contentContainer.getRootView().getHeight() - layoutRect.bottom;
                if (heightDiff <= 100 && extensionHeight <= 900) {
                    if (pinMessageInfo.getType() == PinTask.PinMessageType.INCOMING.getValue()) {
                        receiptContainer.setVisibility(View.GONE);
                    } else {
                        receiptContainer.setVisibility(View.VISIBLE);
                    }
                    detailContainer.setVisibility(View.VISIBLE);
                } else {
                    detailContainer.setVisibility(View.GONE);
                    receiptContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initPinDetail() {
        // The bottom panel and the static content are set up synchronously. Attachments, comments
        // and receivers then load in parallel, and their callbacks may arrive in any order.
        cancelDelayedPinIfNeeded();
        initBottomPanelView();
        initPinContent();
        getAttachmentListIfNeeded();
        getCommentListIfNeeded(pinMessageInfo.getUid());
        getReceiverList();
    }

    private void initBottomPanelView() {
        // Picks one of three bottom states. A delayed outgoing pin not yet sent shows neither the
        // input bar nor the confirm button. A pin that is not outgoing and not confirmed shows
        // only the confirm button. Every other pin shows the input bar.
        if (pinMessageInfo.getDelayed() && pinMessageInfo.getDelaySendTime() > System.currentTimeMillis()
                && pinMessageInfo.getType() == PinTask.PinMessageType.OUTGOING.getValue()) {
            pinExtension.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
        } else if (!pinMessageInfo.getConfirmed()
                && pinMessageInfo.getType() != PinTask.PinMessageType.OUTGOING.getValue()) {
            pinExtension.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.VISIBLE);
        } else {
            pinExtension.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);
        }
    }

    private void initPinContent() {
        String pinContent = pinMessageInfo.getContent();
        // A null content leaves the text view as laid out. Otherwise the text goes through
        // AndroidEmoji.ensure before display, so emoji render the way the IM kit renders them.
        if (pinContent != null) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(pinMessageInfo.getContent());
            AndroidEmoji.ensure(spannable);
            tvContent.setText(spannable);
        }
        tvContent.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String url) {
                // Only URLs starting with "http" (in any case) are handled. They open through the
                // IM kit's webview intent action, limited to this app's package. The return value
                // tells the movement method whether the click was consumed.
                String lowUrl = url.toLowerCase();
                boolean isHttpUrl = false;
                if (lowUrl.startsWith("http") || lowUrl.startsWith("https")) {
                    isHttpUrl = true;
                }
                if (isHttpUrl) {
                    String packageName = tvContent.getContext().getPackageName();
                    Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                    intent.setPackage(packageName);
                    intent.putExtra("url", url);
                    tvContent.getContext().startActivity(intent);
                }
                return isHttpUrl;
            }
        }));
        ivSenderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PinDetailActivity.this, UserDetailActivity.class);
                intent.putExtra(Const.USER_ID, pinMessageInfo.getCreatorId());
                startActivity(intent);
            }
        });
        // The creator is fetched a second time, here to fill the header. The alias wins over the
        // name; with both empty the name view keeps its layout text. Without a portrait URL, the
        // avatar is built from the user id and name with the default portrait as fallback.
        UserTask.getInstance().getStaffInfo(pinMessageInfo.getCreatorId(), new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                if (staffInfo != null) {
                    if (!TextUtils.isEmpty(staffInfo.getAlias())) {
                        tvName.setText(staffInfo.getAlias());
                    } else if (!TextUtils.isEmpty(staffInfo.getName())) {
                        tvName.setText(staffInfo.getName());
                    }
                    if (TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                        ivSenderImage.setAvatar(staffInfo.getUserId(), staffInfo.getName(), R.drawable.rce_default_portrait);
                    } else {
                        ivSenderImage.setAvatar(Uri.parse(staffInfo.getPortraitUrl()));
                    }
                }
            }
        });
        String sendTimeString;
        // Outgoing pins show their creation time; received pins show the time they were sent.
        if (pinMessageInfo.getType() == PinTask.PinMessageType.OUTGOING.getValue()) {
            sendTimeString = RceDateUtils.getConversationFormatDate(pinMessageInfo.getCreateTime(), this);
        } else {
            sendTimeString = RceDateUtils.getConversationFormatDate(pinMessageInfo.getSendTime(), this);
        }
        tvTime.setText(sendTimeString);

        TextView delayedTimeView = (TextView) findViewById(R.id.tv_pin_delayed_time);
        // For outgoing pins, a delayed send still in the future shows the scheduled time and hides
        // the confirm summary. Otherwise the summary shows the unconfirmed count, or the "all
        // confirmed" text when the count is 0. Received pins hide the receipts section.
        if (pinMessageInfo.getType() == PinTask.PinMessageType.OUTGOING.getValue()) {
            if (pinMessageInfo.getDelayed() && pinMessageInfo.getDelaySendTime() > System.currentTimeMillis()) {
                layoutDelayed.setVisibility(View.VISIBLE);
                confirmContainer.setVisibility(View.GONE);
                delayedTimeView.setText(RceDateUtils.getConversationFormatDate(pinMessageInfo.getDelaySendTime(), this));
            } else {
                confirmContainer.setVisibility(View.VISIBLE);
                tvConfirm.setText(pinMessageInfo.getUnconfirmCount() == 0 ? context.getResources().getString(R.string.rce_pin_all_confirmed): String.format(context.getResources().getString(R.string.rce_pin_unconfirmed_person), pinMessageInfo.getUnconfirmCount()));
                tvConfirm.setTextColor(context.getResources().getColor(R.color.color_primary));
            }
        } else {
            receiptContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Confirms the pin on the server. On success it posts PinMessageInfoEvent and swaps the
     * confirm button for the input bar; on failure the screen stays unchanged.
     */
    public void onConfirmClick(View view) {
        String msgUid = pinMessageInfo.getUid();
        PinTask.getInstance().pinConfirm(msgUid, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                EventBus.getDefault().post(new PinEvent.PinMessageInfoEvent(pinMessageInfo.getUid()));
                pinExtension.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.GONE);
            }
        });
    }

    private void addReceiverViews(LinearLayout receiptLayout, final PinReceiverInfo[] pinReceiverInfos) {
        if (pinReceiverInfos != null || pinReceiverInfos.length > 0) {
            // The count text uses the full receiver count, even though at most
            // MAX_RECEIVER_SHOW_COUNT avatars are drawn.
            receiptTextView.setText(getString(R.string.rce_pin_receipt_count, pinReceiverInfos.length));
            layoutReceiptList.removeAllViews();
            // Caps the avatars drawn: 10 receivers give 6, and 3 give 3.
            int limitCount = pinReceiverInfos.length > MAX_RECEIVER_SHOW_COUNT ? MAX_RECEIVER_SHOW_COUNT : pinReceiverInfos.length;
            if (limitCount <= 0) {
                layoutReceiptList.setVisibility(View.GONE);
            } else {
                layoutReceiptList.setVisibility(View.VISIBLE);
                int iconSize = (int) getResources().getDimension(R.dimen.rce_dimen_size_36);
                int paddingSize = (int) getResources().getDimension(R.dimen.rce_dimen_size_14);
                // Splits the padded screen width into 7 equal slots (6 avatars plus the add icon)
                // and keeps the gap left in each slot beside the icon. Example: 1080 px screen, 42
                // px padding, 108 px icon gives (1080-84)/7 = 142, then 142-108 = 34 px left
                // margin on every icon after the first.
                int marginSize = (RongUtils.getScreenWidth() - paddingSize*2)/7 - iconSize;
                int itemIndex = 0;
                for (itemIndex = 0; itemIndex < limitCount; itemIndex++) {
                    final PinReceiverInfo pinReceiverInfo = pinReceiverInfos[itemIndex];
                    AsyncImageView imageView = new AsyncImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    if (itemIndex == 0) {
                        layoutParams.setMargins(0,0,0,0);
                    } else {
                        layoutParams.setMargins(marginSize,0,0,0);
                    }
                    imageView.setCornerRadius(4);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(layoutParams);
                    String url = pinReceiverInfo.getPortraitUrl();
                    if (TextUtils.isEmpty(url)) {
                        // With no portrait URL, the avatar falls back to staff info from the local
                        // database. If none is stored, the image view gets no avatar.
                        StaffInfo si = UserTask.getInstance().getStaffInfoFromDB(pinReceiverInfo.getReceiverUid());
                        if (si != null) {
                            imageView.setAvatar(si.getUserId(), si.getName(), R.drawable.rc_default_portrait);
                        }
                    } else {
                        imageView.setAvatar(url, R.drawable.rc_default_portrait);
                    }
                    layoutReceiptList.addView(imageView);
                }

                // Only the sender can add receivers, so the add icon is drawn just for outgoing
                // pins.
                if (pinMessageInfo.getType() == PinTask.PinMessageType.OUTGOING.getValue()) {
                    AsyncImageView imageView = new AsyncImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    layoutParams.setMargins(marginSize,0,0,0);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageResource(R.drawable.rce_ic_add_group_member);
                    layoutReceiptList.addView(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> receiptList = new ArrayList<>();
                            for (int index = 0; index < pinReceiverInfos.length; index++) {
                                receiptList.add(pinReceiverInfos[index].getReceiverUid());
                            }
                            // When the receivers already reach the picker's maximum, a toast is
                            // shown and the picker is not opened. Otherwise the current ids are
                            // passed for both list arguments of the picker.
                            if (receiptList.size() >= PinConstant.getMaxSelectCount()) {
                                Toast.makeText(context, getString(R.string.rce_pick_max_number, PinConstant.getMaxSelectCount()), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            BasePickActivity.startPickActivityForResult(PinDetailActivity.this, PinAddMemberSelectActivity.class, REQUEST_SELECT_RECEIPT,
                                    receiptList, receiptList, PinConstant.getMaxSelectCount(), 0);
                        }
                    });
                }
            }
        } else {
            receiptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Merges a picker result. The current user, ids already present, staff already listed and ids
     * still pending are skipped. If anything is new, a loading dialog is shown, the pending ids
     * are sent, and the avatar row is rebuilt from pinReceiverList.
     */
    private void updateReceiverView(Intent data) {
        List<StaffInfo> staffInfos = new ArrayList<>();
        String curUserId = IMTask.IMKitApi.getCurrentUserId();
        ArrayList<StaffInfo> contactList = data.getParcelableArrayListExtra("selectedContacts");
        for (final StaffInfo staffInfo : contactList) {
            if (!staffInfo.getUserId().equals(curUserId) && !receiverIds.contains(staffInfo.getUserId()) &&
                    !pinReceiverList.contains(staffInfo) && !sendNewReceiverList.contains(staffInfo.getUserId())) {
                pinReceiverList.add(staffInfo);
                staffInfos.add(staffInfo);
                sendNewReceiverList.add(staffInfo.getUserId());
            }
        }

        if (staffInfos.size() > 0) {
            loadingDialog = LoadingDialog.create(context).setDetailLabel(getString(R.string.rce_pin_sending));
            loadingDialog.show();
            // Sends the whole pending list, which can still hold ids from an earlier pick if that
            // request has not answered yet.
            sendNewReceiver(sendNewReceiverList);
            oneReceiptView.setVisibility(View.GONE);
            layoutReceiptList.setVisibility(View.VISIBLE);
            int iconSize = (int) getResources().getDimension(R.dimen.rce_dimen_size_36);
            int paddingSize = (int) getResources().getDimension(R.dimen.rce_dimen_size_14);
            int marginSize = (RongUtils.getScreenWidth() - paddingSize*2)/7 - iconSize;
            // The count comes from pinReceiverList, which holds the asynchronously loaded staff
            // plus the new picks.
            receiptTextView.setText(getString(R.string.rce_pin_receipt_count, pinReceiverList.size()));
            layoutReceiptList.removeAllViews();

            for (StaffInfo info : staffInfos) {
                receiverIds.add(info.getUserId());
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            for (int index = 0; index < pinReceiverList.size(); index++) {
                final StaffInfo staffInfo = pinReceiverList.get(index);
                if (index == 0) {
                    layoutParams.setMargins(0,0,0,0);
                } else {
                    layoutParams.setMargins(marginSize,0,0,0);
                }
                AsyncImageView imageView = new AsyncImageView(this);
                imageView.setCornerRadius(4);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(layoutParams);
                String url = staffInfo.getPortraitUrl();
                if (TextUtils.isEmpty(url)) {
                    imageView.setAvatar(staffInfo.getUserId(), staffInfo.getName(), R.drawable.rc_default_portrait);
                } else {
                    imageView.setAvatar(url, R.drawable.rc_default_portrait);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PinDetailActivity.this, UserDetailActivity.class);
                        intent.putExtra(Const.USER_ID, staffInfo.getUserId());
                        startActivity(intent);
                    }
                });

                // The check runs after the view is built, so the loop stops once 6 avatars are in
                // the row and the next built view is discarded.
                if (layoutReceiptList.getChildCount() >= 6) {
                    break;
                }
                layoutReceiptList.addView(imageView);
            }
            if (pinMessageInfo.getType() == PinTask.PinMessageType.OUTGOING.getValue()) {
                addImageView = new AsyncImageView(this);
                addImageView.setLayoutParams(layoutParams);
                addImageView.setImageResource(R.drawable.rce_ic_add_group_member);
                layoutReceiptList.addView(addImageView);
                // When receiverIds has reached the maximum, the add icon is still shown but the
                // method returns before attaching its click listener, so tapping it does nothing.
                if (receiverIds.size() >= PinConstant.getMaxSelectCount()) {
                    Toast.makeText(context, getString(R.string.rce_pick_max_number, PinConstant.getMaxSelectCount()), Toast.LENGTH_SHORT).show();
                    return;
                }
                addImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BasePickActivity.startPickActivityForResult(PinDetailActivity.this, PinAddMemberSelectActivity.class, REQUEST_SELECT_RECEIPT,
                                receiverIds, receiverIds, PinConstant.getMaxSelectCount(), 0);
                    }
                });
            }
        }
    }

    private void sendNewReceiver(final List<String> sendNewReceiverList) {
        // An empty or null list sends nothing, and the loading dialog is left as is.
        if (sendNewReceiverList != null && sendNewReceiverList.size() > 0) {
            PinTask.getInstance().addPinNewReceivers(pinMessageInfo.getUid(), sendNewReceiverList, new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    // The success toast, dialog dismissal and clearing of the pending list all sit
                    // inside the context check. On failure, the dialog is dismissed and the list
                    // cleared whatever context is.
                    EventBus.getDefault().post(new PinEvent.PinMessageInfoEvent(pinMessageInfo.getUid()));
                    if (context != null) {
                        Toast.makeText(PinDetailActivity.this.context, R.string.rce_pin_send_success, Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        PinDetailActivity.this.sendNewReceiverList.clear();
                    }
                }

                @Override
                public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                    super.onFalseOnUiThread(rceErrorCode);
                    if (context != null) {
                        Toast.makeText(PinDetailActivity.this.context, R.string.rce_pin_send_failed, Toast.LENGTH_SHORT).show();
                    }

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    PinDetailActivity.this.sendNewReceiverList.clear();
                }
            });
        }
    }

    /**
     * Builds one comment row. The publisher is looked up in RongUserInfoManager's cache first. On
     * a miss, staff info is fetched, a default-avatar Uri is generated from it, and
     * refreshUserInfoCache stores it, so later rows for the same publisher hit the cache. Each row
     * also makes the comment title divider visible.
     */
    private View setCommentItem(PinCommentInfo pinCommentInfo) {
        View view = View.inflate(context, R.layout.rce_item_pin_reply, null);
        final AsyncImageView portraitImageView = (AsyncImageView) view.findViewById(R.id.iv_pin_reply);
        final TextView nameTextView = (TextView) view.findViewById(R.id.tv_pin_reply_name);
        TextView timeView = (TextView) view.findViewById(R.id.tv_pin_reply_time);
        TextView contentView = (TextView) view.findViewById(R.id.tv_pin_reply_content);
        SpannableStringBuilder spannable = new SpannableStringBuilder(pinCommentInfo.getContent());
        AndroidEmoji.ensure(spannable);
        contentView.setText(spannable);
        commentTitleDivider.setVisibility(View.VISIBLE);
        final UserInfo info;
        if ((info = RongUserInfoManager.getInstance().getUserInfo(pinCommentInfo.getPublisherUid())) == null) {
            UserTask.getInstance().getStaffInfo(pinCommentInfo.getPublisherUid(), new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(final StaffInfo staffInfo) {
                    if (staffInfo != null) {
                        if (!TextUtils.isEmpty(staffInfo.getAlias())) {
                            nameTextView.setText(staffInfo.getAlias());
                        } else if (!TextUtils.isEmpty(staffInfo.getName())) {
                            nameTextView.setText(staffInfo.getName());
                        }
                        String nameKey = DefaultPortraitGenerate.generateDefaultAvatar(staffInfo);
                        Uri uri = Uri.parse(nameKey);
                        UserInfo userInfo = new UserInfo(staffInfo.getUserId(), staffInfo.getName(), uri);
                        IMTask.IMKitApi.refreshUserInfoCache(userInfo);
                        portraitImageView.setAvatar(uri);
                        portraitImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PinDetailActivity.this, UserDetailActivity.class);
                                intent.putExtra(Const.USER_ID, staffInfo.getUserId());
                                startActivity(intent);
                            }
                        });
                    }
                }
            });
        } else {
            nameTextView.setText(info.getName());
            portraitImageView.setAvatar(info.getPortraitUri());
            portraitImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PinDetailActivity.this, UserDetailActivity.class);
                    intent.putExtra(Const.USER_ID, info.getUserId());
                    startActivity(intent);
                }
            });
        }
        timeView.setText(RceDateUtils.getConversationFormatDate(pinCommentInfo.getCommentTime(), context));
        view.setClickable(false);
        return view;
    }

    /**
     * Rebuilds the comment rows from scratch and sets the title to the comment count. An empty or
     * null list keeps the title visible but hides the divider.
     */
    private void addCommentViewToLayout(List<PinCommentInfo> pinCommentList) {
        if (commentLayout != null) {
            commentLayout.removeAllViews();
        }
        if (pinCommentList != null && pinCommentList.size() > 0) {
            tvCommentTitle.setVisibility(View.VISIBLE);
            tvCommentTitle.setText(String.format(getResources().getString(R.string.rce_pin_comment_count), pinCommentList.size()));
            for (int i = 0; i < pinCommentList.size(); i++) {
                View commentView = setCommentItem(pinCommentList.get(i));
                commentLayout.addView(commentView);
            }
        } else {
            tvCommentTitle.setVisibility(View.VISIBLE);
            commentTitleDivider.setVisibility(View.GONE);
        }
    }

    private void getCommentListIfNeeded(String uid) {
        PinTask.getInstance().getPinCommentList(uid, new SimpleResultCallback<List<PinCommentInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<PinCommentInfo> pinCommentInfos) {
                // Only a non-empty list posts PinMessageInfoEvent and rebuilds the rows. An empty
                // list hides the comment area but keeps its title.
                if (pinCommentInfos.size() > 0) {
                    commentLayout.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new PinEvent.PinMessageInfoEvent(pinMessageInfo.getUid()));
                    addCommentViewToLayout(pinCommentInfos);
                    // Posted to the scroll view so the scroll to the top runs after the new rows
                    // have been laid out.
                    pinScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            pinScrollView.fullScroll(View.FOCUS_UP);
                        }
                    });
                } else {
                    tvCommentTitle.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.GONE);
                    commentTitleDivider.setVisibility(View.GONE);
                }
            }
        });
    }

    private void sendPinComment(String content) {
        PinTask.getInstance().pinComment(pinMessageInfo.getUid(), content, new SimpleResultCallback<PinCommentInfo>() {
            @Override
            public void onSuccessOnUiThread(PinCommentInfo pinCommentInfo) {

            }

            @Override
            public void onFailOnUiThread(RceErrorCode errInfo) {
                super.onFailOnUiThread(errInfo);
                if (context != null) {
                    Toast.makeText(PinDetailActivity.this.context, R.string.rce_pin_comment_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getAttachmentListIfNeeded() {
        // Exactly one attachment gets an inline preview. More than one shows a count box that
        // opens the attachment list. Zero leaves both views as laid out.
        if (pinMessageInfo.getAttachmentCount() == 1) {
            layoutAttach.setVisibility(View.VISIBLE);
            attachMoreContainer.setVisibility(View.GONE);
            PinTask.getInstance().getPinAttachList(pinMessageInfo.getUid(), new SimpleResultCallback<List<PinAttachmentInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<PinAttachmentInfo> pinAttachmentList) {
                    // Anything other than exactly one returned attachment leaves attachmentInfo
                    // null and the placeholder unchanged.
                    if (pinAttachmentList == null || pinAttachmentList.size() != 1) {
                        return;
                    }
                    layoutAttach.setVisibility(View.VISIBLE);
                    attachMoreContainer.setVisibility(View.GONE);
                    attachmentInfo = pinAttachmentList.get(0);
                    attachFileName.setText(attachmentInfo.getName());
                    attachFileSize.setText(FileUtils.formatFileSize(attachmentInfo.getSize()));
                    String fileName = attachmentInfo.getName();
                    // An image file (judged by its name) hides the name and size and shows the
                    // picture. Any other file shows the icon for its type.
                    if (FileUtils.isImageFile(fileName)) {
                        attachFileName.setVisibility(View.GONE);
                        attachFileSize.setVisibility(View.GONE);
                        loadAttachImage(attachmentInfo);
                    } else {
                        ivAttach.setImageResource(FileUtils.getSmallIconByFileType(attachmentInfo.getName()));
                    }
                }

                @Override
                public void onFailOnUiThread(RceErrorCode errInfo) {
                    super.onFailOnUiThread(errInfo);
                    if (context != null) {
                        Toast.makeText(PinDetailActivity.this.context, R.string.rce_pin_get_attachment_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (pinMessageInfo.getAttachmentCount() > 1) {
            layoutAttach.setVisibility(View.GONE);
            attachMoreContainer.setVisibility(View.VISIBLE);
            attachFileCountView.setText(getString(R.string.rce_pin_attach_count, pinMessageInfo.getAttachmentCount()));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void loadAttachImage(final PinAttachmentInfo attachmentInfo) {
        // Loading needs write access to external storage. Without it, the permission is requested
        // and this call returns without loading anything.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
            PermissionCheckUtil.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION);
        } else {
            // A file already on disk is shown directly; only a missing file starts a download.
            boolean isFileExist = loadAttachFromFile(attachmentInfo);
            if (!isFileExist) {
                // The same event object is posted at start, on each progress update and at finish,
                // with its state and progress changed in between.
                final PinEvent.PinAttachEvent pinAttachEvent = new PinEvent.PinAttachEvent();
                // 1: download started
                pinAttachEvent.setState(1);
                pinAttachEvent.setProgress(0);
                EventBus.getDefault().post(pinAttachEvent);
                ThemeTask.getInstance().downloadFile(attachmentInfo.getAttachUrl(), attachmentInfo.getName(), new PinResultCallBack() {
                    @Override
                    public void onSuccessOnUiThread() {
                        // After the download, the file is decoded again, and isDownloaded takes
                        // the result, which decides how later taps behave.
                        isDownloaded = loadAttachFromFile(attachmentInfo);
                        // 2: download finished
                        pinAttachEvent.setState(2);
                        EventBus.getDefault().post(pinAttachEvent);
                    }

                    @Override
                    public void onProgressOnUiThread(int current) {
                        pinAttachEvent.setProgress(current);
                        EventBus.getDefault().post(pinAttachEvent);
                    }
                });
            }
        }
    }

    /**
     * Looks for the file named after the attachment in the download directory and decodes it with
     * rotation applied. It returns false when building the path throws, the file is missing or
     * decoding throws. A failure never sets isDownloaded back to false.
     */
    private boolean loadAttachFromFile(PinAttachmentInfo attachmentInfo) {
        boolean success = true;
        File file = null;
        try {
            file = new File(FileUtils.getAttachDownloadDir(this), attachmentInfo.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file != null && file.exists()) {
            try {
                Bitmap bitmap = PhotoUtils.getRotateBitmap(Uri.parse(file.getPath()), this);
                ivAttach.setImageBitmap(bitmap);
                isDownloaded = true;
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        } else {
            success = false;
        }
        return success;
    }

    private void getReceiverList() {
        PinTask.getInstance().getPinReceiverListFromServer(pinMessageInfo.getUid(),
                new SimpleResultCallback<PinReceiverInfo[]>() {
                    @Override
                    public void onSuccessOnUiThread(PinReceiverInfo[] pinReceiverInfos) {
                        // The receipts title becomes tappable only after the server list arrives.
                        // It opens the list screen for a result, so picks made there also reach
                        // updateReceiverView.
                        layoutReceiptsTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent listIntent = new Intent(context, PinReceiverListActivity.class);
                                listIntent.putStringArrayListExtra(RECEIVER_ID_LIST, receiverIds);
                                listIntent.putExtra("pinIsFromDetail", true);
                                listIntent.putExtra("pinType", pinMessageInfo.getType());
                                startActivityForResult(listIntent, REQUEST_SELECT_RECEIPT);
                            }
                        });
                        // Receiver ids are appended, not replaced, to whatever receiverIds already
                        // holds.
                        for (PinReceiverInfo pinReceiverInfo : pinReceiverInfos) {
                            receiverIds.add(pinReceiverInfo.getReceiverUid());
                        }
                        addReceiverViews(receiptContainer, pinReceiverInfos);
                        // Staff details load after the avatars are drawn. pinReceiverList stays
                        // empty until this returns, which matters if a pick is merged before then.
                        UserTask.getInstance().getStaffInfoList(receiverIds, new SimpleResultCallback<List<StaffInfo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<StaffInfo> staffInfoList) {
                                pinReceiverList.addAll(staffInfoList);
                            }
                        });
                    }
                });
    }

    private void cancelDelayedPinIfNeeded() {
        if (pinMessageInfo.getDelaySendTime() > System.currentTimeMillis() && pinMessageInfo.getType() == PinTask.PinMessageType.OUTGOING.getValue() && pinMessageInfo.getDelayed()
                && optionsTextView != null) {
            optionsTextView.setVisibility(View.GONE);
        }
    }

    private void cancelDelayedPin() {
        // On success, posts PinCancelEvent so other screens update; on failure, shows a toast.
        PinTask.getInstance().cancelDelayedPin(pinMessageInfo.getUid(), new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                EventBus.getDefault().post(new PinEvent.PinCancelEvent(pinMessageInfo.getUid()));
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                super.onFalseOnUiThread(rceErrorCode);
                Toast.makeText(PinDetailActivity.this, getString(R.string.rce_pin_cancel_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void zoomImageFromThumb(final View thumbView, final SubsamplingScaleImageView expandedImageView) {
        // A zoom already running is cancelled so two animations never drive the expanded view at
        // once.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        // The full image is decoded on the background handler, scaled to the display size, and
        // only then handed to the UI handler to display and animate.
        TaskManager.getInstance().getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                File picFile = new File(FileUtils.getAttachDownloadDir(PinDetailActivity.this), attachmentInfo.getName());
                int width = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                int height = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
                final Bitmap bitmap = PhotoUtils.getRotateBitmap(Uri.parse(picFile.getAbsolutePath()), PinDetailActivity.this, width, height);

                TaskManager.getInstance().getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        expandedImageView.setBitmapFitX(bitmap);
                        final Rect startBounds = new Rect();
                        final Rect finalBounds = new Rect();
                        final Point globalOffset = new Point();

                        thumbView.getGlobalVisibleRect(startBounds);
                        contentContainer.getGlobalVisibleRect(finalBounds, globalOffset);
                        // Both rectangles are shifted by the container's global offset, so start
                        // and end are in the same coordinates as the animated X and Y.
                        startBounds.offset(-globalOffset.x, -globalOffset.y);
                        finalBounds.offset(-globalOffset.x, -globalOffset.y);

                        float startScale;
                        // Grows the start rectangle to the final aspect ratio so the scale-up does
                        // not stretch the image. Example: a 200x200 thumb and a 1080x1600 final
                        // area have ratio 0.675 against 1, so the else branch runs. startScale =
                        // 200/1080 ≈ 0.185, start height ≈ 296, and the top and bottom each move
                        // out by about 48 px.
                        if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
                            startScale = (float) startBounds.height() / finalBounds.height();
                            float startWidth = startScale * finalBounds.width();
                            float deltaWidth = (startWidth - startBounds.width()) / 2;
                            startBounds.left -= deltaWidth;
                            startBounds.right += deltaWidth;
                        } else {
                            startScale = (float) startBounds.width() / finalBounds.width();
                            float startHeight = startScale * finalBounds.height();
                            float deltaHeight = (startHeight - startBounds.height()) / 2;
                            startBounds.top -= deltaHeight;
                            startBounds.bottom += deltaHeight;
                        }
                        // The other content is faded with alpha rather than removed, so its layout
                        // stays in place and is restored instantly.
                        pinScrollView.setAlpha(0.0f);
                        bottomContainer.setAlpha(0.0f);
                        titleBar.setVisibility(View.GONE);
                        expandedImageView.setVisibility(View.VISIBLE);
                        // With the pivot at the top-left corner, scaling grows from the X/Y
                        // position being animated, and the start bounds line up.
                        expandedImageView.setPivotX(0f);
                        expandedImageView.setPivotY(0f);
                        AnimatorSet set = new AnimatorSet();
                        set.play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left, finalBounds.left))
                                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y, startBounds.top, finalBounds.top))
                                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScale, 1f))
                                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScale, 1f));
                        set.setDuration(200);
                        set.setInterpolator(new DecelerateInterpolator());
                        set.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                currentAnimator = null;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                currentAnimator = null;
                            }
                        });
                        set.start();
                        currentAnimator = set;

                        // A tap closes the zoom at once, with no reverse animation, and restores
                        // the hidden content.
                        expandedImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pinScrollView.setAlpha(1.0f);
                                bottomContainer.setAlpha(1.0f);
                                titleBar.setVisibility(View.VISIBLE);
                                expandedImageView.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        });
    }

    public final void onEventMainThread(final PinEvent.PinCommentChangeEvent event) {
        // Comments reload only for events about this pin.
        if (event.getPinUid().equals(pinMessageInfo.getUid())) {
            getCommentListIfNeeded(event.getPinUid());
        }
    }

    public final void onEventMainThread(final PinEvent.PinFileCopyEvent event) {
        RceLog.e("detail", "state:" + event.getState());
        // 11: copy failed, 12: copy finished
        if (event.getState() == 11) {
            ivAttach.setImageResource(R.drawable.rce_pin_no_image_holder);
        } else if (event.getState() == 12) {
            loadAttachFromFile(attachmentInfo);
        }
    }

    /**
     * Only a staff update for the pin creator is taken as the creator. The header prefers the
     * alias and keeps the old name if both are empty.
     */
    public final void onEventMainThread(final Event.StaffInfoUpdateEvent event) {
        if(event.getStaffInfo()!=null
                && TextUtils.equals(event.getStaffInfo().getUserId(), pinMessageInfo.getCreatorId())) {
            creatorInfo = event.getStaffInfo();
            if (!TextUtils.isEmpty(creatorInfo.getAlias())) {
                tvName.setText(creatorInfo.getAlias());
            } else if (!TextUtils.isEmpty(creatorInfo.getName())) {
                tvName.setText(creatorInfo.getName());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open zoomed image first and leaves the activity only on the next press.
        if (expandedImageView.getVisibility() == View.VISIBLE) {
            pinScrollView.setAlpha(1.0f);
            bottomContainer.setAlpha(1.0f);
            titleBar.setVisibility(View.VISIBLE);
            expandedImageView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes hide the keyboard. The method then returns the hide
        // call's result instead of the default handling.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }
}
