/*
 * Screen for writing and publishing a moment with text, pictures, a link card or a shared item,
 * sent to a chosen audience or to a contest. The static start methods put extras in the intent,
 * and init reads them to build the header, the range list and the picture grid; the title bar's
 * right menu then calls publish. Pictures are compressed and uploaded in the background as soon as
 * they are added. imgs holds local paths plus a trailing null "add" slot, and imageItems holds the
 * matching upload results in the same order. publish checks the input, works out the scope, turns
 * a typed link into a card if needed, and publishes through uploadingCallback once pending uploads
 * finish.
 */
package com.evletix.yxtp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.FavGroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.MomentPublishPicAdapter;
import com.evletix.yxtp.adapter.MomentPublishRangeAdapter;
import com.evletix.yxtp.db.manager.ImageLoadManager;
import com.evletix.yxtp.engine.FileEngine;
import com.evletix.yxtp.engine.MomentEngine;
import com.evletix.yxtp.entity.ImageLoadEntity;
import com.evletix.yxtp.event.MomentContestPublishEvent;
import com.evletix.yxtp.event.MomentEvent;
import com.evletix.yxtp.net.Moment;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.util.UrlTransferUtil;
import com.evletix.yxtp.widget.RequestLoadingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Also the click listener for the link transfer and link remove buttons that initHeader finds in
 * the header.
 */
public class MomentPublishActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MomentPublishActivity";

    /**
     * Org type codes compared with PublishRange.getOrgType(): "-1" marks the group-picker row that
     * loadRange appends, "1" rows start checked, and "0" is the only scope sent for contest posts.
     */
    public static final String ORG_TYPE_GROUP = "-1";
    public static final String ORG_TYPE_GROUPS = "0";
    public static final String ORG_TYPE_AGENCY = "1";

    /**
     * Intent extra keys; init and initHeader read them back.
     */
    private static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_SHARE = "EXTRA_SHARE";
    private static final String EXTRA_LAST_ACTIVITY_NAME = "EXTRA_LAST_ACTIVITY_NAME";
    private static final String EXTRA_FROM_CONTEST = "EXTRA_FROM_CONTEST";
    private static final String EXTRA_CONTEST_TITLE = "EXTRA_CONTEST_TITLE";
    private static final String EXTRA_CONTEST_CODE = "EXTRA_CONTEST_CODE";

    /**
     * Opens with pictures already chosen; initHeader shows the grid and starts uploading them at
     * once.
     */
    public static void startPic(Context context, ArrayList<String> paths, String activityName) {
        Intent intent = new Intent(context, MomentPublishActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_PATH, paths);
        intent.putExtra(EXTRA_LAST_ACTIVITY_NAME, activityName);
        context.startActivity(intent);
    }

    /**
     * The url is written into the link field at the end of initHeader, after its watcher exists,
     * so the transfer button and publish button update; activityName comes back in
     * MomentEvent.NewMoment after publishing.
     */
    public static void startLink(Context context, String activityName, String url) {
        Intent intent = new Intent(context, MomentPublishActivity.class);
        intent.putExtra(EXTRA_LAST_ACTIVITY_NAME, activityName);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    /**
     * The callback goes into a static field because it cannot travel in the Intent; it receives ""
     * after a successful share publish and is cleared in onDestroy.
     */
    public static void startSahre(Context context, String shareParams, BaseCallback callback) {
        shareCallback = callback;
        Intent intent = new Intent(context, MomentPublishActivity.class);
        intent.putExtra(EXTRA_SHARE, shareParams);
        context.startActivity(intent);
    }

    //来自大赛
    public static void startFromContest(Context context, String activityName, String contest_title,int contest_id) {
        // Contest mode hides the range list, requires at least one picture and publishes with
        // scope "0" and the contest id.
        Intent intent = new Intent(context, MomentPublishActivity.class);
        intent.putExtra(EXTRA_LAST_ACTIVITY_NAME, activityName);
        intent.putExtra(EXTRA_FROM_CONTEST, true);
        intent.putExtra(EXTRA_CONTEST_TITLE, contest_title);
        intent.putExtra(EXTRA_CONTEST_CODE, contest_id);
        context.startActivity(intent);
    }

    /**
     * Shared across instances; set only by startSahre and set back to null in onDestroy.
     */
    private static BaseCallback shareCallback;

    @BindView(R.id.title)
    TitleBar titleBar;
    @BindView(R.id.rv_moment_publish_range)
    RecyclerView recyclerViewRange;

    @BindView(R.id.request_loading_view)
    RequestLoadingView requestLoadingView;
    /**
     * Inflated in initHeader and added as the range adapter's header, so the editor and the range
     * rows scroll as one list.
     */
    private ViewGroup header;
    private EditText editLink;
    private EditText editConent;

    private RecyclerView recyclerViewPic;
    private LinearLayout llLink;
    private LinearLayout llLinkCard;
    private ImageView ivLinkIcon;
    private TextView tvLinkTitle;
    private TextView tvLinkTransfer;
    /**
     * Passed to MomentPublishSelectGroupActivity; on a chosen group it loads the members and makes
     * them the publish scope.
     */
    private BaseCallback callback;

    /**
     * Shared by transferLink and publish; onRestart replaces it unless it is still showing.
     */
    private ProgressDialog dialog;

    private MomentPublishRangeAdapter rangeAdapter;
    /**
     * Backs rangeAdapter; the click handler keeps at most one non-group row checked at a time.
     */
    private List<MomentPublishRangeAdapter.AdapterItem> rangs = new ArrayList<>();

    private MomentPublishPicAdapter picAdapter;
    /**
     * Local picture paths followed by a null slot shown as the add button while fewer than nine
     * pictures are held; for example, two pictures give [a, b, null] with two entries in
     * imageItems.
     */
    private List<String> imgs = new ArrayList<>();
    //保存上传完成后返回对象，发布朋友圈带入图片参数
    private List<Moment.ImageItem> imageItems = new ArrayList<>();

    /**
     * True from the start of upload until multiUpload reports; while true, publish starts no new
     * upload and relies on the running one to call the new uploadingCallback.
     */
    private boolean uploading;
    /**
     * Null until publish sets it, so uploads started by addImage only fill in URLs; once set, the
     * end of an upload triggers the publish request.
     */
    private BaseCallback<Object> uploadingCallback;

    /**
     * String ids sent to MomentEngine.publish: group member ids after a group choice, checked org
     * ids otherwise, and only "0" in contest mode.
     */
    private List<String> publishScope = new ArrayList<>();

    private String groupName;

    /**
     * Link card data filled by transferLink; the remove button resets linkTitle to "".
     */
    private String linkTitle;
    private String linkDesc;
    private String linkImage;

    private View viewShare;
    /**
     * Non-null only when started through startSahre with parseable JSON; it enables the publish
     * button and changes where the screen goes after publishing.
     */
    private Moment.MomentItemShareParam shareParam;

    private String lastActivityName;//碎片返回标签

    /**
     * Contest fields from the intent; contestId is sent only when bFromContest is true.
     */
    private boolean bFromContest = false;
    private String contestTitle = "";
    private int contestId = 0;// 大赛ID


    @Override
    protected int initContentView() {
        return R.layout.activity_moment_publish;
    }

    @Override
    protected void init() {
        // Created before the header so transferLink and publish can show it.
        dialog = ProgressDialog.createDialog(getContext(), false);

        // Read before initHeader because the header layout and which sections appear depend on
        // bFromContest.
        bFromContest = getIntent().getBooleanExtra(EXTRA_FROM_CONTEST, false);
        contestTitle = getIntent().getStringExtra(EXTRA_CONTEST_TITLE);
        contestId = getIntent().getIntExtra(EXTRA_CONTEST_CODE, 0);


        // initHeader must run first: the range list adds the header, the picture grid uses
        // recyclerViewPic from it, and initTitle's setPublishButton reads the header's text fields
        // and imgs.
        initHeader();
        initRecyclerViewRange();
        initRecyclerViewPic();
        initTitle();

        // setPublishButton never touches the enabled state in contest mode, so it is enabled once
        // here and the picture check waits until publish.
        if (bFromContest) {
            titleBar.setRightMenuEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_moment_publish_link_transfer) {
            // A null callback means the link is only turned into a card, with no publish
            // afterwards.
            transferLink(null);
        } else if (id == R.id.iv_moment_publish_link_remove) {
            // Back to the edit row; editLink keeps its text, so a later publish sees a link with
            // no visible card and transfers it again.
            llLinkEdit.setVisibility(View.VISIBLE);
            llLinkCard.setVisibility(View.GONE);
            linkTitle = "";
            setPublishButton();
        }
    }

    private void initTitle() {
        titleBar.setOnLeftMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a repeat tap inside the window given to PublicUtil.isFastDoubleClick, so
                // one tap sends one publish.
                if (PublicUtil.isFastDoubleClick(2000)) {
                    return;
                }
                publish();
            }
        });

        setPublishButton();
    }

    private void setPublishButton() {
        // Enables publishing when there is text, a link, a picture or a share; imgs.get(0) is null
        // exactly when no picture is held, because the add slot is always last.
        String content = editConent.getText().toString().trim();
        String link = editLink.getText().toString().trim();

        titleBar.setRightText(R.string.moment_publish_publish);

        if (!bFromContest) {//从大赛来的发布不受限制
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(link) && imgs.get(0) == null && shareParam == null) {
                titleBar.setRightMenuEnabled(false);
            } else {
                titleBar.setRightMenuEnabled(true);
            }
        }
    }

    /**
     * Declared here but used by onClick and transferLink to switch between the edit row and the
     * card.
     */
    private LinearLayout llLinkEdit;

    /**
     * Builds the editor header and decides which single input section is visible, in the order
     * contest, pictures from the intent, share JSON, then link entry.
     */
    private void initHeader() {

        if (bFromContest) {
            header = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.header_moment_publish_from_contest, null);
            TextView tvContestLink = (TextView) header.findViewById(R.id.tv_contest_link);
            tvContestLink.setText(contestTitle);
        } else {
            header = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.header_moment_publish, null);
        }

        // Both header layouts must contain these ids, since the results are used without null
        // checks.
        editConent = (EditText) header.findViewById(R.id.edit_moment_publish_content);
        recyclerViewPic = (RecyclerView) header.findViewById(R.id.recycle_view_moment_publish_pic);

        llLink = (LinearLayout) header.findViewById(R.id.ll_moment_publish_link);
        llLinkEdit = (LinearLayout) header.findViewById(R.id.ll_moment_publish_link_edit);

        editLink = (EditText) header.findViewById(R.id.edit_moment_publish_link);
        tvLinkTransfer = (TextView) header.findViewById(R.id.tv_moment_publish_link_transfer);
        tvLinkTransfer.setOnClickListener(this);

        llLinkCard = (LinearLayout) header.findViewById(R.id.ll_moment_publish_link_card);
        ivLinkIcon = (ImageView) header.findViewById(R.id.iv_moment_publish_link_icon);
        tvLinkTitle = (TextView) header.findViewById(R.id.tv_moment_publish_link_title);

        viewShare = header.findViewById(R.id.ll_moment_share_content);

        header.findViewById(R.id.iv_moment_publish_link_remove).setOnClickListener(this);

        // Every optional section starts hidden; the branches below show one, and imgs starts as
        // [null], the add slot alone.
        recyclerViewPic.setVisibility(View.GONE);
        llLink.setVisibility(View.GONE);
        viewShare.setVisibility(View.GONE);
        imgs.add(null);


        List<String> paths = getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATH);
        String share = getIntent().getStringExtra(EXTRA_SHARE);

        lastActivityName = getIntent().getStringExtra(EXTRA_LAST_ACTIVITY_NAME);

        // Contest posts show only the picture grid; preset paths, share data and link entry are
        // ignored.
        if (bFromContest) {
            recyclerViewPic.setVisibility(View.VISIBLE);
        } else {
            if (paths != null && paths.size() > 0) {
                recyclerViewPic.setVisibility(View.VISIBLE);
                // Runs before initRecyclerViewPic, so picAdapter is still null here; the adapter
                // is built later on the same imgs list and shows these paths.
                addImage(paths);
            } else if (!TextUtils.isEmpty(share)) {
                // If parsing fails, shareParam stays null and its first getter throws; the catch
                // logs it and leaves the share card partly filled.
                try {
                    viewShare.setVisibility(View.VISIBLE);
                    parseShareParams(share);
                    // Called after parsing so that a share alone enables the publish button.
                    setPublishButton();
                    ImageView iconView = (ImageView) viewShare.findViewById(R.id.iv_moment_share_icon);
                    TextView titleView = (TextView) viewShare.findViewById(R.id.tv_moment_share_title);
                    TextView formView = (TextView) viewShare.findViewById(R.id.tv_moment_share_form_title);
                    String icon = shareParam.getFromIcon();
                    String title = shareParam.getTitle();
                    String from = shareParam.getFromTitle();

                    if (!TextUtils.isEmpty(icon))
                        ImageUtil.setImage(iconView, icon, R.mipmap.ic_white_logo);
                    titleView.setText(title);
                    if (TextUtils.isEmpty(from)) {
                        formView.setVisibility(View.GONE);
                    } else {
                        from = String.format(getResources().getString(R.string.moment_list_share_from), from);
                        formView.setVisibility(View.VISIBLE);
                        formView.setText(from);
                    }
                } catch (Exception e) {
                    LogUtil.exception(e);
                }
            } else {
                llLink.setVisibility(View.VISIBLE);
                llLinkEdit.setVisibility(View.VISIBLE);
                // The transfer button stays hidden until the field has non-blank text, as handled
                // by the watcher below.
                tvLinkTransfer.setVisibility(View.INVISIBLE);
                editLink.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString().trim().length() > 0) {
                            tvLinkTransfer.setVisibility(View.VISIBLE);
                        } else {
                            tvLinkTransfer.setVisibility(View.INVISIBLE);
                        }
                        setPublishButton();
                    }
                });
                llLinkCard.setVisibility(View.GONE);
            }
        }

        // Keeps the publish button in step with the content text in every mode.
        editConent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setPublishButton();
            }
        });

        String link = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(link)) {
            editLink.setText(link);
        }
        // Restarts PublicUtil's click timer so the double-tap guard starts fresh for this screen.
        PublicUtil.resetLastClicklTime();
    }

    private void initRecyclerViewRange() {
        // The reload view only retries loading the ranges.
        requestLoadingView.setCallback(new RequestLoadingView.ReloadCallback() {
            @Override
            public void onReload() {
                loadRange();
            }
        });

        // Runs when a group is picked: a non-empty member list checks only the group row, labels
        // it with the group name and replaces publishScope with the member ids; an empty list only
        // shows a toast and changes nothing.
        callback = new BaseCallback<FavGroupInfo>() {
            @Override
            public void success(FavGroupInfo group) {
                if (group == null) {
                    return;
                }
                groupName = group.getName();
                GroupTask.getInstance().getGroupMemberList(group.getId(), new SimpleResultCallback<List<GroupMemberInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<GroupMemberInfo> groupMemberInfos) {
                        if (groupMemberInfos != null && groupMemberInfos.size() > 0) {
                            for (MomentPublishRangeAdapter.AdapterItem item : rangs) {
                                if (ORG_TYPE_GROUP.equals(item.getRange().getOrgType())) {
                                    item.setGroupName(groupName);
                                    item.setCheck(true);
                                } else {
                                    item.setCheck(false);
                                }
                            }

                            rangeAdapter.notifyDataSetChanged();
                            publishScope = new ArrayList<>();
                            for (GroupMemberInfo info : groupMemberInfos) {
                                publishScope.add(info.getMemberId());
                            }

                        } else {
                            ToastUtil.showToast(getContext(), R.string.moment_publish_select_group_is_null);
                        }
                    }
                });
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                ToastUtil.showToast(getContext(), faildMsg.getMsg());
            }
        };

        rangeAdapter = new MomentPublishRangeAdapter(rangs);
        rangeAdapter.addHeaderView(header);
        recyclerViewRange.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewRange.setAdapter(rangeAdapter);

        // The group row opens the picker and is checked only after its members load; any other row
        // becomes the only checked row with its own orgId as its id list, and tapping an already
        // checked row does nothing.
        rangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MomentPublishRangeAdapter.AdapterItem item = rangs.get(position);
                if (ORG_TYPE_GROUP.equals(item.getRange().getOrgType())) {
                    MomentPublishSelectGroupActivity.start(getContext(), callback);
                } else {
                    if (!item.isCheck()) {
                        for (MomentPublishRangeAdapter.AdapterItem i : rangs) {
                            i.setCheck(false);
                            i.getIds().clear();
                        }
                        item.setCheck(true);

                        item.getIds().clear();
                        item.getIds().add(item.getRange().getOrgId());

                        rangeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Contest posts use a fixed scope, so no range request is made.
        if (bFromContest) {//大赛来的不需要加载发布范围
            hideLoadRange();
        } else {
            loadRange();
        }
    }

    private void initRecyclerViewPic() {
        picAdapter = new MomentPublishPicAdapter(imgs);
        recyclerViewPic.setAdapter(picAdapter);

        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null slot is the add button; menu index 1 picks from the album and any other
                // index takes a photo.
                if (imgs.get(position) == null) {
                    List<String> menu = new ArrayList<>();
                    menu.add(getContext().getString(R.string.moment_take_photo));
                    menu.add(getContext().getString(R.string.moment_from_album));

                    new MenuDialog.Builder(getContext())
                            .setMenus(menu)
                            .setOnClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BaseCallback callback = new BaseCallback<String[]>() {
                                        @Override
                                        public void success(String[] paths) {
                                            List<String> list = new ArrayList<>();
                                            list.addAll(Arrays.asList(paths));
                                            addImage(list);
                                        }

                                        @Override
                                        public void faild(FaildMsg faildMsg) {

                                        }
                                    };
                                    if (which == 1) {
                                        // imgs still counts the add slot, so with three pictures
                                        // imgs has four entries and the album allows 10 - 4 = 6
                                        // more, nine in all.
                                        PhotoSelectorActivity.startForSelectFromAlbum(getContext(), 10 - imgs.size(), callback);
                                    } else {
                                        PhotoSelectorActivity.startForTakePhoto(getContext(), null, callback);
                                    }
                                }
                            })
                            .show();
                } else {
                    // The viewer gets only real paths; position needs no shift because the add
                    // slot is always last.
                    ArrayList<String> list = new ArrayList<>();
                    for (String item : imgs) {
                        if (null != item) {
                            list.add(item);
                        }
                    }

                    ImageViewerActivity.startForMomentPublish(getContext(), position, list, new BaseCallback<List<String>>() {
                        @Override
                        public void success(List<String> strings) {
                            //根据查看器返回的图片列表同步本地图片数据
                            for (int i = 0; i < strings.size(); i++) {
                                // Drops local entries at i from imgs and imageItems together until
                                // they match the viewer's path. For example, imgs [a, b, c, null]
                                // and result [a, c]: at i = 1, b is removed, giving [a, c, null].
                                while (!strings.get(i).equals(imgs.get(i)) && i < imgs.size()) {
                                    imgs.remove(i);
                                    imageItems.remove(i);
                                }
                            }
                            // Cuts entries past the returned count, including the old add slot; in
                            // the example [a, c, null] becomes [a, c], and imageItems already has
                            // two entries, so it is untouched.
                            while (imgs.size() > strings.size()) {
                                imgs.remove(strings.size());
                                if (imageItems.size() > strings.size()) {
                                    imageItems.remove(strings.size());
                                }
                            }
                            // The add slot comes back unless all nine places are used, so the
                            // example ends as [a, c, null].
                            if (strings.size() != 9) {
                                imgs.add(null);
                            }
                            picAdapter.notifyDataSetChanged();
                            setPublishButton();
                        }

                        @Override
                        public void faild(FaildMsg faildMsg) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Requests the publish ranges and rebuilds rangs from them, with the loading view covering the
     * list meanwhile.
     */
    private void loadRange() {
        requestLoadingView.showLoading();

        MomentEngine engine = MomentEngine.get();
        engine.loadPublishRange(getContext(), new BaseCallback<List<Moment.PublishRange>>() {
            @Override
            public void success(List<Moment.PublishRange> ranges) {
                hideLoadRange();
                // A null list leaves the current rows as they are.
                if (ranges == null) {
                    return;
                }
                rangs.clear();
                // Appends a group-picker row, tagged ORG_TYPE_GROUP and labelled with the
                // select-group string, after the server's ranges and to the returned list itself.
                ranges.add(new Moment.PublishRange(0, getContext().getResources().getString(R.string.moment_publish_select_group), ORG_TYPE_GROUP, getContext().getResources().getString(R.string.moment_publish_select_group), false, true));
                for (Moment.PublishRange range : ranges) {
                    MomentPublishRangeAdapter.AdapterItem item = new MomentPublishRangeAdapter.AdapterItem(range);
                    // Rows of type ORG_TYPE_AGENCY start checked and all other rows start
                    // unchecked.
                    if (ORG_TYPE_AGENCY.equals(range.getOrgType())) {
                        item.setCheck(true);
                    } else {
                        item.setCheck(false);
                    }
                    rangs.add(item);
                }
                rangeAdapter.notifyDataSetChanged();
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                // On failure the reload view appears; its callback calls loadRange again.
                showReloadRange();
                ToastUtil.showToast(getContext(), faildMsg.getMsg());
            }
        });
    }

    private void hideLoadRange() {
        requestLoadingView.setVisibility(View.GONE);
    }

    private void showReloadRange() {
        requestLoadingView.setVisibility(View.VISIBLE);
        requestLoadingView.showReloadView();
    }

    @SuppressLint("StaticFieldLeak")
    private void publish() {
        // publish can run again from the transferLink callback after the user has left, so it
        // stops if the activity is finishing.
        if (isFinishing()) {
            return;
        }

        // With no network it shows a toast, hides the keyboard and sends nothing.
        if ("none".equals(PublicUtil.getNetStatus(getContext()))) {
            ToastUtil.showToast(getContext(), R.string.net_not_work);
            PhoneUtil.closeKeybord(getContext(), editConent);
            return;
        }

        final String content = editConent.getText().toString().trim();
        String link = editLink.getText().toString().trim();

        // Adds the scheme the same way transferLink does, so the length check and the published
        // link include the prefix.
        if (!TextUtils.isEmpty(link) && !PublicUtil.isWebLink(link)) {
            link = "https://" + link;
        }

        // Both the trimmed content and the link are limited to 2000 characters; longer input opens
        // a dialog and nothing is sent.
        if (content.length() > 2000) {
            new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.moment_publish_content_out_of_range, 2000))
                    .setPositiveButton(R.string.got_it, null)
                    .show();
            return;
        }

        if (link.length() > 2000) {
            new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.moment_publish_link_out_of_range, 2000))
                    .setPositiveButton(R.string.got_it, null)
                    .show();
            return;
        }

        // imageItems gets an entry as soon as a picture is added, so this passes even while
        // uploads are still running.
        if (bFromContest && imageItems != null && imageItems.isEmpty()) {
            //图片必须选择，否则弹出对话框提示
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.moment_contest_publish_note)
                    .setPositiveButton(R.string.got_it, null)
                    .show();
            return;
        }

        final Boolean group;

        // Contest posts are never group posts, and their scope is reset to exactly "0".
        if (bFromContest) {
            group = false;//发布来自大赛参赛作品，不是群
            publishScope.clear();
            publishScope.add(ORG_TYPE_GROUPS);
        } else {
            // getChooseOrgType returns the last checked row's type; for the group row,
            // publishScope keeps the member ids from the group callback, otherwise it is rebuilt
            // from the checked ids.
            List<Integer> ids = rangeAdapter.getSelectIds();
            String chooseOrgType = getChooseOrgType();

            if (ORG_TYPE_GROUP.equals(chooseOrgType)) {
                group = true;
            } else {
                group = false;
                publishScope = new ArrayList<>();

                for (Integer id : ids) {
                    publishScope.add(String.valueOf(id));
                }
            }
        }

        // An empty scope, for example when the ranges failed to load or nothing is checked, stops
        // the publish with a dialog.
        if (publishScope.isEmpty()) {
            new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.moment_publish_no_publish_range))
                    .setPositiveButton(R.string.got_it, null)
                    .show();
            return;
        }

        // A typed link without a visible card is transferred first; on success publish runs again,
        // sees the card and goes on, and on failure transferLink's dialog is the only result.
        if (link.length() > 0 && llLinkCard.getVisibility() != View.VISIBLE) {
            transferLink(new BaseCallback<Object>() {
                @Override
                public void success(Object o) {
                    publish();
                }

                @Override
                public void faild(FaildMsg faildMsg) {

                }
            });
            return;
        }

        // The dialog stays up until the publish request answers or the upload fails.
        dialog.show();
        final String fLink = link;
        // Called by upload when all pending pictures have URLs; it sends imageItems, the link card
        // data, the scope and the group flag to MomentEngine.publish.
        uploadingCallback = new BaseCallback<Object>() {
            @Override
            public void success(Object obj) {
                int tmpContestId = 0;
                if (bFromContest)
                    tmpContestId = contestId;

                MomentEngine.get().publish(getContext(), content, imageItems, fLink, linkTitle, linkDesc, linkImage, publishScope, group, tmpContestId, shareParam, new BaseCallback<Object>() {
                    @Override
                    public void success(Object o) {
                        dialog.dismiss();
                        // A share post opens MomentActivity and reports to the static
                        // shareCallback; any other post broadcasts NewMoment with the source
                        // screen name, and both finish the screen.
                        if (shareParam != null) {
                            MomentActivity.start(getContext());
                            finish();
                            if (shareCallback != null) {
                                shareCallback.success("");
                            }
                        } else {
                            EventBus.getDefault().post(new MomentEvent.NewMoment(lastActivityName));
                            finish();
                            EventBus.getDefault().post(new MomentContestPublishEvent());
                        }
                    }

                    @Override
                    public void faild(FaildMsg faildMsg) {
                        dialog.dismiss();
                        ToastUtil.showToast(getContext(), faildMsg.getMsg());
                        // The contest event is posted on failure too, as well as after a
                        // successful non-share post.
                        EventBus.getDefault().post(new MomentContestPublishEvent());
                    }
                });

            }

            @Override
            public void faild(FaildMsg faildMsg) {
                // Cancels FileEngine requests tagged with TAG and shows a generic failure toast.
                FileEngine.cancelByTag(TAG);

                dialog.dismiss();
                ToastUtil.showToast(getContext(), R.string.moment_publish_failed);
            }
        };

        // If no upload is running, every item with an empty URL is sent again with the path at the
        // same index in imgs; an empty list still calls uploadingCallback on the UI thread, so
        // publishing goes on.
        if (!uploading) {
            List<String> uris = new ArrayList<>();
            List<Moment.ImageItem> items = new ArrayList<>();

            for (int i = 0; i < imageItems.size(); i++) {
                Moment.ImageItem item = imageItems.get(i);

                if (TextUtils.isEmpty(item.getUrl())) {
                    uris.add(imgs.get(i));
                    items.add(item);
                }
            }
            upload(uris, items);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Creates the progress dialog again when the activity returns from the stopped state,
        // unless the current one is still showing.
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.createDialog(getContext(), false);
        }
    }

    /**
     * Returns the type of the last checked row, or null when there are no rows or none is checked.
     */
    private String getChooseOrgType() {
        String orgType = null;

        if (null == rangs || rangs.size() == 0) {
            return null;
        }

        for (MomentPublishRangeAdapter.AdapterItem item : rangs) {
            if (item.isCheck()) {
                orgType = item.getRange().getOrgType();
            }
        }

        return orgType;
    }

    /**
     * Takes the add slot off, appends each path with a new ImageItem that has an empty URL, and
     * puts the slot back while fewer than nine items exist. For example, [a, null] plus b gives
     * [a, b, null] and ImageItem(2, "").
     */
    private void addImage(List<String> paths) {
        List<String> files = new ArrayList<>();
        List<Moment.ImageItem> items = new ArrayList<>();

        files.addAll(paths);

        imgs.remove(null);
        for (String item : paths) {
            imgs.add(item);

            Moment.ImageItem file = new Moment.ImageItem(imgs.size(), "");
            imageItems.add(file);
            items.add(file);
        }
        if (imageItems.size() < 9) {
            imgs.add(null);
        }

        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }

        // Uploads only the new paths; items are the same objects held in imageItems, so URLs set
        // later show up there.
        upload(files, items);
    }

    /**
     * Compresses each file into a thumb file on a worker thread, uploads all thumbs in one
     * multiUpload call, and writes each returned URL into the item at the same index.
     */
    private void upload(final List<String> files, final List<Moment.ImageItem> items) {
        uploading = true;

        if (files.size() == 0) {
            // With nothing to upload, success is posted to the UI thread so the caller's publish
            // flow continues in the same way.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploading = false;
                    if (uploadingCallback != null) {
                        uploadingCallback.success(null);
                    }
                }
            });
            return;
        }

        new Thread() {
            @Override
            public void run() {

                final String[] thumbs = new String[files.size()];

                for (int i = 0; i < files.size(); i++) {
                    String file = files.get(i);

                    FileUtil fu = new FileUtil(getContext());
                    String dstFile = fu.getExternalPath("thumbPath") + DateUtil.curToStr() + ".jpg";
                    thumbs[i] = dstFile;
                    // Limits each thumb to 1920 by 1920 with 1024 * 1000 as the size argument,
                    // written to a file named from the current time.
                    ImageUtil.compress(file, dstFile, 1920, 1920, 1024 * 1000);
                }

                FileEngine.multiUpload(getContext(), "XWEB", thumbs, new BaseCallback() {
                    @Override
                    public void success(Object obj) {
                        // The result maps thumb path to remote URL; each found URL is saved
                        // through ImageLoadManager and set on the item at the same index.
                        HashMap<String, String> map = (HashMap<String, String>) obj;
                        boolean hasAll = true;

                        for (int i = 0; i < thumbs.length; i++) {
                            String path = thumbs[i];
                            Moment.ImageItem item = items.get(i);

                            if (map.containsKey(path)) {
                                ImageLoadEntity entity = new ImageLoadEntity();
                                entity.setUrl(map.get(path));
                                entity.setPath(path);
                                ImageLoadManager.getInstance(getContext()).saveImageLoadEntity(entity);

                                item.setUrl(map.get(path));

                            } else {
                                hasAll = false;
                            }
                        }

                        // Every thumb must have a URL for publishing to go on; if any is missing,
                        // the callback fails with a null message and is dropped, so a later upload
                        // cannot fire it.
                        if (hasAll) {
                            if (uploadingCallback != null) {
                                uploadingCallback.success(null);
                            }
                        } else {
                            if (uploadingCallback != null) {
                                uploadingCallback.faild(null);
                            }
                            uploadingCallback = null;
                        }
                        uploading = false;
                    }

                    @Override
                    public void faild(FaildMsg faildMsg) {
                        if (uploadingCallback != null) {
                            uploadingCallback.faild(faildMsg);
                        }
                        uploadingCallback = null;
                        uploading = false;
                    }
                });
            }
        }.start();

    }

    /**
     * Adds a scheme, checks the 2000-character limit, then asks UrlTransferUtil for the page data
     * while the dialog shows.
     */
    private void transferLink(final BaseCallback<Object> callback) {
        String link = editLink.getText().toString().trim();
        if (!PublicUtil.isWebLink(link)) {
            link = "https://" + link;
        }

        if (!TextUtils.isEmpty(link) && link.length() > 2000) {
            new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.moment_publish_link_out_of_range, 2000))
                    .setPositiveButton(R.string.got_it, null)
                    .show();
            return;
        }

        dialog.show();


        final String fLink = link;

        UrlTransferUtil.transfer(getContext(), link, new BaseCallback<String[]>() {
            @Override
            public void success(String[] strings) {
                dialog.dismiss();
                llLinkEdit.setVisibility(View.GONE);
                llLinkCard.setVisibility(View.VISIBLE);

                // Index 0 is the title, 1 the description and 2 the image; with an empty title the
                // card shows the link itself.
                linkTitle = strings[0];
                linkDesc = strings[1];
                linkImage = strings[2];

                ImageUtil.setImage(ivLinkIcon, linkImage, R.mipmap.ic_link);
                tvLinkTitle.setText(TextUtils.isEmpty(strings[0]) ? fLink : linkTitle);

                // Only publish passes a callback, which re-enters publish after the card is ready.
                if (callback != null) {
                    callback.success(null);
                }
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                dialog.dismiss();
                new AlertDialog.Builder(getContext())
                        .setMessage(faildMsg.getMsg())
                        .setPositiveButton(R.string.got_it, null)
                        .show();
            }
        });
    }

    /**
     * Maps the JSON keys to the share param: "detail" becomes the info argument and "info" the
     * extra; missing keys become "", and a parse error only logs, leaving shareParam as it was.
     */
    private void parseShareParams(String share) {
        try {
            JSONObject json = new JSONObject(share);

            String image = json.optString("image", "");
            String title = json.optString("title", "");
            String info = json.optString("detail", "");
            String fromImage = json.optString("fromIcon", "");
            String fromTitle = json.optString("fromTitle", "");
            String extra = json.optString("info", "");

            shareParam = new Moment.MomentItemShareParam(image, title, info, fromImage, fromTitle, extra);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Asks before leaving when text, a link or a picture would be lost; a share with nothing else
     * exits without asking.
     */
    private void goBack() {
        String content = editConent.getText().toString().trim();
        String link = editLink.getText().toString().trim();

        if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(link) || imgs.get(0) != null) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.moment_publish_exit_title)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.moment_publish_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the static callback so it does not outlive this screen or reach a later one.
        shareCallback = null;
    }
}
