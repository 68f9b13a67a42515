/*
 * Shows one folder of the user's cloud document space as a list that can be reloaded, filtered by
 * type and switched into a multi-select mode for deleting, moving or returning files to a caller.
 * loadData fetches the folder by parentId into mAllLists, and checkShowListData copies the entries
 * matching the current type filter into mShowLists, which is the same list object the adapter
 * draws, so every change is an in-place edit followed by a notify call. setChooseMode flips the
 * shared isChoose flag and the toolbar and filter state, and each caller must then pass chooseMode
 * to the adapter itself. EventBus handlers registered in init and removed in onDestroy keep the
 * lists in step with renames, moves, additions and deletions made on other screens.
 */
package com.evletix.yxtp.activity.file;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PermissionUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.gallery.PictureSelectorActivity;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.adapter.CloudFileSpaceAdapter;
import com.evletix.yxtp.db.manager.YundocFileUploadManager;
import com.evletix.yxtp.entity.yundoc.FileSpaceItem;
import com.evletix.yxtp.event.YundocEvent;
import com.evletix.yxtp.net.yundoc.FileSpaceRes;
import com.evletix.yxtp.net.yundoc.YundocEngine;
import com.evletix.yxtp.net.yundoc.YundocFileEngine;
import com.evletix.yxtp.util.CloudFileOptionUtil;
import com.evletix.yxtp.widget.CloudFilePopWindow;
import com.evletix.yxtp.widget.NetWorkRequestView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Folder screen: tapping a folder row starts another instance of this activity with that folder's
 * id, so several instances can sit on the back stack, each holding its own lists.
 */
public class CloudFileSpaceActivity extends BaseActivity {
    private static final String TAG = "CloudFileSpaceActivity";

    @BindView(R.id.bottom_menu)
    View bottomMenu;
    @BindView(R.id.rv_space_file_list)
    RecyclerView recyclerView;
    @BindView(R.id.sr_cloud_file_space)
    SmartRefreshLayout srLayout;
    @BindView(R.id.titleBar_my_yundoc)
    TitleBar titleBar;
    @BindView(R.id.tv_cloud_bottom_menu_select)
    AutofitTextView tvSelect;
    @BindView(R.id.tv_cloud_bottom_menu_delete)
    TextView tvDelete;
    @BindView(R.id.tv_cloud_bottom_menu_move)
    TextView tvMove;
    @BindView(R.id.iv_cloud_file_space_menu)
    ImageView ivMore;
    @BindView(R.id.view_space_empty)
    View vEmptySpace;
    @BindView(R.id.view_cloud_space_search)
    View viewSearch;
    @BindView(R.id.rg_cloud_file_space)
    View viewRadioGroup;
    @BindView(R.id.tv_file_type_all)
    TextView tvTypeAll;
    @BindView(R.id.tv_file_type_file)
    TextView tvTypeFile;
    @BindView(R.id.tv_file_type_folder)
    TextView tvTypeFolder;
    @BindView(R.id.view_network_loading)
    NetWorkRequestView requestLoadingView;
    @BindView(R.id.view_cloud_space_root)
    View viewRoot;

    private ImageView ivStartUpload;
    private ImageView ivOption;

    private View footerView;

    /**
     * Id of the folder being shown; it is sent with every list request and compared with event
     * payloads, and falls back to "root" when the extra is missing or empty.
     */
    private String parentId;

    private String title;

    /**
     * Full, sorted result of the last request for this folder; the type filter always reads from
     * here.
     */
    private List<FileSpaceItem> mAllLists;
    /**
     * Filtered view of mAllLists; the adapter was given this exact instance, so it is only ever
     * cleared and refilled, never reassigned.
     */
    private List<FileSpaceItem> mShowLists;
    /**
     * Current multi-selection, also shared with the adapter; every add path stops at 20 entries,
     * and it is sent out as JSON by the confirm button and by the move action.
     */
    private List<FileSpaceItem> mSelectList;

    private CloudFileSpaceAdapter mAdapter;

    /**
     * Starts as All; read by checkShowListData to decide which types of entry are copied into
     * mShowLists.
     */
    private FileSpaceItem.FileSelectType selectFileType;//当前的选中的类型
    /**
     * Set only by updateSelectStatus and read by the select button to choose between selecting all
     * and clearing.
     */
    private boolean isAllSelect;
    /**
     * True while multi-select is on; it makes row taps toggle selection instead of opening, and it
     * keeps ivMore hidden.
     */
    private boolean isChoose;
    /**
     * Either "chooseAll" or "", derived from isChoose in setChooseMode and handed to the adapter.
     */
    private String chooseMode;
    /**
     * 选文件模式（聊天里的云文档卡片以 action “<包名>.CloudFileSelectActivity” 打开，或 Extra isChoose 为 true）：
     * 一进来就是多选，标题栏“确定”把选中的文件以 Extra “lists”（{"list":[...]}）返回
     */
    private boolean isPick;

    private ProgressDialog dialog;

    /**
     * Milliseconds used by both the open and the close animation of the pop menu, so the two stay
     * the same length.
     */
    private static final int ANIMATION_DURATION = 200;
    /**
     * Alpha range for viewRoot: the content fades from fully opaque down to 0.04 while the pop
     * menu is open, and back again on close.
     */
    private static final float START_ALPHA = 1f;
    private static final float END_ALPHA = 0.04f;

    // 图片选择
    private final int REQUEST_CODE_FROM_ALBUM = 1001;
    /**
     * Kept apart from REQUEST_CODE_FROM_ALBUM because permission results and activity results
     * arrive through different callbacks.
     */
    private final int PERMISSION_REQUEST_CODE = 0x1001;
    /**
     * Requested together before opening the picker; if any one of them is missing, all three are
     * requested again.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected int initContentView() {
        return R.layout.activity_cloud_file_space;
    }

    @Override
    protected void init() {
        initData();
        initView();
        initRecycleView();
        // Pick mode enters multi-select at once; this runs after initView and initRecycleView
        // because setChooseMode touches the title-bar icons and footerView, and the next line
        // needs mAdapter.
        if (isPick) {
            setChooseMode(true);
            mAdapter.setChooseMode(chooseMode);
        }
        loadData(true);
        // The rename, move, add and delete handlers below check parentId, so with several folder
        // screens stacked, each one reacts only to changes in its own folder.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        mAllLists = new ArrayList<>();
        mShowLists = new ArrayList<>();
        mSelectList = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            this.parentId = intent.getStringExtra("parentId");
            if (TextUtils.isEmpty(parentId)) {
                this.parentId = "root";
            }
            this.title = intent.getStringExtra("title");
            // An explicit isChoose extra overrides the action comparison; both end up in isPick.
            this.isPick = intent.getBooleanExtra("isChoose", (getPackageName() + ".CloudFileSelectActivity").equals(intent.getAction()));
        }

        selectFileType = FileSpaceItem.FileSelectType.All;
        chooseMode = "";
    }


    private void initView() {
        initTitleBar();
        viewSearch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), CloudFileSearchActivity.class);
                startActivity(intent);
            }
        });

        //初始化默认选中的
        if (selectFileType != null) {
            updateSelectType(selectFileType);
        }
        dialog = ProgressDialog.createDialog(getContext(), false);
    }

    /**
     * In pick mode the right side of the title bar becomes a confirm text that returns the
     * selection; otherwise it shows the inflated upload and option icons.
     */
    private void initTitleBar() {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        titleBar.setBottomLineVisible(false);

        // The menu layout is inflated in both modes, so ivStartUpload and ivOption are never null
        // when setChooseMode later sets their visibility, even though the view is only attached
        // outside pick mode.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_cloud_space_right_menu, null);
        if (isPick) {
            titleBar.setRightText(R.string.confirm);
            titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, new Intent().putExtra("lists", "{\"list\":" + new Gson().toJson(mSelectList) + "}"));
                    finish();
                }
            });
        } else {
            titleBar.customRightMenu(view);
        }
        ivStartUpload = view.findViewById(R.id.iv_yundoc_right_upload);
        ivOption = view.findViewById(R.id.iv_yundoc_right_option);
        ivStartUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CloudFileUploadActivity.class);
                startActivity(intent);
            }
        });

        // Enters multi-select from normal browsing; a second tap while already selecting does
        // nothing, and notifyDataSetChanged redraws the rows with checkboxes.
        ivOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isChoose){
                    return;
                }
                setChooseMode(true);
                mAdapter.setChooseMode(chooseMode);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Wires the reload view, the adapter, pull-to-refresh, the bottom spacer footer and the row
     * tap handling; it must run before loadData, whose callbacks notify mAdapter.
     */
    private void initRecycleView() {
        requestLoadingView.setCallback(new NetWorkRequestView.ReloadCallback() {
            @Override public void onReload() {
                loadData(true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CloudFileSpaceAdapter(getContext(), chooseMode, mShowLists, mSelectList, new CloudFileSpaceAdapter.OnItemMoreClickListener() {
            @Override
            public void onItemMoreClick(int position) {
                // The position comes from the adapter and may not match mShowLists after an
                // in-place edit, so an out-of-range value is dropped instead of throwing.
                if (position < 0 || position >= mShowLists.size()) {
                    return;
                }
                showOptionMenu(mShowLists.get(position));
            }
        });
        recyclerView.setAdapter(mAdapter);

        // A pull refresh reloads with showRequestLoading false, so the current list stays on
        // screen; the refresh header closes after 1000 ms whether or not the request has finished.
        srLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
                srLayout.finishRefresh(1000);
            }
        });
        // The 75 dp footer is blank space that lets the last row scroll clear of the floating
        // ivMore button; it is created only when the screen does not start in multi-select.
        if (!this.isChoose) {
            footerView = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, PublicUtil.dp2px(getContext(), 75));
            footerView.setLayoutParams(layoutParams);
            mAdapter.addFooterView(footerView);

            //处理更多按钮的显示问题
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // Only when the last data row is on screen does the footer matter; its adapter
                    // position is mShowLists.size(), so a last visible position of at least size
                    // minus 1 means the end is reached.
                    if (lastVisibleItemPosition >= mShowLists.size() - 1) {
                        int bitmapHeight = PhoneUtil.getHeightPixels(getContext()) - recyclerView.getPaddingBottom();
                        int top = ivMore.getTop();
                        // Example: a 1920 px screen with 0 bottom padding and ivMore's top at 1700
                        // gives 1920 > 1700, so the footer stays INVISIBLE and still takes its
                        // space; if ivMore sat lower than the computed height, the footer is
                        // removed with GONE.
                        if (bitmapHeight > top) {
                            footerView.setVisibility(View.INVISIBLE);
                        } else {
                            footerView.setVisibility(View.GONE);
                        }
                    } else {
                        footerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }
            });
        }

        // A row tap has three outcomes, chosen in order: toggle selection while selecting, open a
        // child folder, or fetch a preview URL for a file.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileSpaceItem item = mShowLists.get(position);
                String type = item.getType();

                // contains and remove match by FileSpaceItem's equals. A new pick is refused with
                // a toast once 20 are held: with 20 selected, a tap on an unselected row leaves
                // the list at 20 and shows the limit message.
                if (isChoose) {
                    if (mSelectList.contains(item)) {
                        mSelectList.remove(item);
                    } else {
                        if (mSelectList.size() < 20) {
                            mSelectList.add(item);
                        } else {
                            String message = String.format(getResources().getString(R.string.cloud_file_choose_file_max_select), 20);
                            ToastUtil.showToast(getContext(), message);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    updateSelectStatus();
                } else if ("folder".equalsIgnoreCase(type)) {
                    Intent intent = new Intent(getContext(), CloudFileSpaceActivity.class);
                    intent.putExtra("parentId", item.getId());
                    intent.putExtra("title", item.getName());
                    startActivity(intent);
                } else {
                    // The progress dialog covers the preview request and is dismissed on both
                    // outcomes; a reply without a "url" field, or one that is not JSON, just
                    // closes the dialog and opens nothing.
                    dialog.show();
                    CloudFileOptionUtil.getInstance().previewFile(getContext(), item, new BaseCallback<String>() {
                        @Override public void success(String data) {
                            try {
                                dismissDialog();
                                JSONObject jsonObject = new JSONObject(data);
                                String url = jsonObject.optString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    WebActivity.startForYundoc(getContext(), url, item.getName());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override public void faild(FaildMsg msg) {
                            ToastUtil.showToast(getContext(), msg.getMsg());
                            dismissDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * With showRequestLoading true, the list is hidden behind the loading view until the reply
     * arrives; with false, as used by refresh and the event handlers, the old rows stay visible
     * meanwhile.
     */
    private void loadData(boolean showRequestLoading) {
        if (showRequestLoading) {
            recyclerView.setVisibility(View.GONE);
            requestLoadingView.showLoading();
        }
        // Only the success path restores the list; a failure keeps it hidden behind a reload view
        // whose callback calls this method again with loading shown.
        YundocEngine.getFileList("", this.parentId, new BaseCallback<FileSpaceRes>() {
            @Override public void success(FileSpaceRes data) {
                // 检查网络请求返回的数据
                requestLoadingView.hideLoading();
                List<FileSpaceItem> dataList = data.getValue();
                // A null value list is treated as an empty folder, which makes checkShowListData
                // show the empty-space view.
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                mAllLists.clear();
                mShowLists.clear();
                mAllLists.addAll(dataList);
                // Sorting uses FileSpaceItem's natural ordering; the add-event handler sorts again
                // after appending, so the list order is the same after a full load or a local
                // insert.
                Collections.sort(mAllLists);
                checkShowListData();
            }

            // ivMore is hidden on failure so the create and upload menu cannot be opened for a
            // folder that failed to load.
            @Override public void faild(FaildMsg msg) {
                recyclerView.setVisibility(View.GONE);
                requestLoadingView.showReloadView();
                hideMoreMenu();
            }
        });
    }

    /**
     * Rebuilds mShowLists from mAllLists under the current filter and then updates ivMore, the
     * empty view and the adapter; every path that changes the lists or the filter ends here.
     */
    private void checkShowListData() {
        if (mAllLists == null || mShowLists == null) {
            return;
        }
        if (selectFileType == null) {
            selectFileType = FileSpaceItem.FileSelectType.All;
        }
        if (FileSpaceItem.FileSelectType.All == selectFileType) {
            mShowLists.clear();
            mShowLists.addAll(mAllLists);
        } else {
            mShowLists.clear();
            for (FileSpaceItem item : mAllLists) {
                String type = item.getType();
                // Unlike the folder check on row taps, this match is exact and case-sensitive: an
                // item type of "Folder" would not equal a filter name of "folder".
                if (selectFileType.getName().equals(type)) {
                    mShowLists.add(item);
                }
            }
        }
        // ivMore is only shown here, never hidden, so while selecting it keeps the hidden state
        // set by setChooseMode.
        if (!this.isChoose) {
            ivMore.setVisibility(View.VISIBLE);
        }
        if (mShowLists.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            vEmptySpace.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            vEmptySpace.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the highlight to the tapped filter label and refilters; tapping the filter that is
     * already active returns early, so nothing is redrawn or rebuilt.
     */
    private void updateSelectType(FileSpaceItem.FileSelectType tmpType) {
        if (null == tmpType) {
            return;
        }
        if (selectFileType.getName().equals(tmpType.getName())) {
            return;
        }

        // setCompoundDrawables draws a drawable only within the bounds already set on it, so both
        // icons are given explicit 13 dp bounds first.
        Drawable preFix = getResources().getDrawable(R.mipmap.ic_cloud_file_selected);
        preFix.setBounds(0, 0, PublicUtil.dp2px(getContext(), 13), PublicUtil.dp2px(getContext(), 13));

        Drawable normalPreFix = getResources().getDrawable(R.mipmap.ic_cloud_file_unselected);
        normalPreFix.setBounds(0, 0, PublicUtil.dp2px(getContext(), 13), PublicUtil.dp2px(getContext(), 13));

        int selectColor = Color.parseColor("#34404B");
        int normalColor = Color.parseColor("#979797");

        tvTypeAll.setCompoundDrawables(normalPreFix, null, null, null);
        tvTypeFile.setCompoundDrawables(normalPreFix, null, null, null);
        tvTypeFolder.setCompoundDrawables(normalPreFix, null, null, null);

        tvTypeAll.setTextColor(normalColor);
        tvTypeFile.setTextColor(normalColor);
        tvTypeFolder.setTextColor(normalColor);
        //更新选中状态
        if (tmpType.getName().equals(FileSpaceItem.FileSelectType.All.getName())) {
            tvTypeAll.setCompoundDrawables(preFix, null, null, null);
            tvTypeAll.setTextColor(selectColor);
        } else if (tmpType.getName().equals(FileSpaceItem.FileSelectType.File.getName())) {
            tvTypeFile.setCompoundDrawables(preFix, null, null, null);
            tvTypeFile.setTextColor(selectColor);
        } else if (tmpType.getName().equals(FileSpaceItem.FileSelectType.Folder.getName())) {
            tvTypeFolder.setCompoundDrawables(preFix, null, null, null);
            tvTypeFolder.setTextColor(selectColor);
        }
        // The field is updated before checkShowListData because that method reads selectFileType
        // to decide which items to keep.
        this.selectFileType = tmpType;

        checkShowListData();
    }

    /**
     * Refreshes the select-all label, the counter against the 20 limit, and whether delete and
     * move are enabled.
     */
    private void updateSelectStatus() {
        String text;
        // && binds tighter than ||, so the test is (some selected and at least as many as shown)
        // or 20 reached. Example: 3 shown and 3 selected gives "unselect all(3/20)"; 30 shown and
        // 20 selected also counts as all selected, because the limit is reached.
        if (mSelectList.size() > 0 && mSelectList.size() >= mShowLists.size() || mSelectList.size() >= 20) {
            isAllSelect = true;
            text = getResources().getString(R.string.cloud_file_unselect_all) + String.format("(%s/%s)", mSelectList.size(), 20);
        } else {
            isAllSelect = false;
            text = getResources().getString(R.string.cloud_file_select_all) + String.format("(%s/%s)", mSelectList.size(), 20);
        }
        tvSelect.setText(text);

        // With nothing selected, delete and move are dimmed to half alpha and made unclickable;
        // the click handler also checks the size before acting.
        if (mSelectList.size() > 0) {
            tvDelete.setAlpha(1f);
            tvMove.setAlpha(1f);
        } else {
            tvDelete.setAlpha(0.5f);
            tvMove.setAlpha(0.5f);
        }
        tvDelete.setClickable(mSelectList.size() > 0);
        tvMove.setClickable(mSelectList.size() > 0);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({ R.id.iv_cloud_file_space_menu, R.id.tv_file_type_all, R.id.tv_file_type_file, R.id.tv_file_type_folder,
            R.id.tv_cloud_bottom_menu_cancel, R.id.tv_cloud_bottom_menu_select, R.id.tv_cloud_bottom_menu_delete, R.id.tv_cloud_bottom_menu_move })
    void click(View v) {
        // A tap that PublicUtil.isFastDoubleClick treats as a repeat is ignored, which keeps a
        // double tap from opening two pop menus or sending two deletes.
        if(PublicUtil.isFastDoubleClick()){
            return;
        }
        int vId = v.getId();
        if (vId == R.id.iv_cloud_file_space_menu) {
            showPopMenu();
        } else if (vId == R.id.tv_file_type_all) {
            //文件选择类型
            updateSelectType(FileSpaceItem.FileSelectType.All);
        } else if (vId == R.id.tv_file_type_file) {
            updateSelectType(FileSpaceItem.FileSelectType.File);
        } else if (vId == R.id.tv_file_type_folder) {
            updateSelectType(FileSpaceItem.FileSelectType.Folder);
        } else if (vId == R.id.tv_cloud_bottom_menu_cancel) {
            //取消
            setChooseMode(false);
            // Cancel clears the selection as well as leaving multi-select, so reopening the mode
            // starts from nothing.
            mSelectList.clear();
            mAdapter.setChooseMode(chooseMode);
            mAdapter.notifyDataSetChanged();
        } else if (vId== R.id.tv_cloud_bottom_menu_select) {
            //全选或者全不选
            if (!isAllSelect) {
                // Adds visible items that are not yet selected until 20 are held. Example: 30
                // shown and 0 selected adds 20, then the 21st pass shows the limit toast and
                // stops; exactly 20 shown adds all 20 with no toast.
                for (FileSpaceItem item : mShowLists) {
                    if (mSelectList.size() >= 20) {
                        String message = String.format(getResources().getString(R.string.cloud_file_choose_file_max_select), 20);
                        ToastUtil.showToast(getContext(), message);
                        break;
                    }
                    if (!mSelectList.contains(item)) {
                        mSelectList.add(item);
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                mSelectList.clear();
                mAdapter.notifyDataSetChanged();
            }
            updateSelectStatus();
        } else if (vId== R.id.tv_cloud_bottom_menu_delete) {
            //删除
            if (mSelectList.size() > 0) {
                // Nothing is sent until the user confirms in the alert; cancelling the alert
                // reaches the empty faild and changes nothing.
                CloudFileOptionUtil.getInstance().showDeleteFileListAlert(getContext(), new BaseCallback() {
                    @Override public void success(Object data) {
                        dialog.show();
                        CloudFileOptionUtil.getInstance().deleteFileList(getContext(), mSelectList, new BaseCallback<List<FileSpaceItem>>() {
                            @Override public void success(List<FileSpaceItem> data) {
                                dismissDialog();
                                // Only the items returned by the delete call are removed from both
                                // lists; the selection is cleared and multi-select ends in either
                                // case, then checkShowListData refreshes the empty view.
                                if (data != null && data.size() > 0) {
                                    for (FileSpaceItem item : data) {
                                        if (item == null) {
                                            continue;
                                        }
                                        if (mAllLists.contains(item)) {
                                            mAllLists.remove(item);
                                        }
                                        if (mShowLists.contains(item)) {
                                            mShowLists.remove(item);
                                        }
                                    }
                                }
                                mSelectList.clear();
                                setChooseMode(false);
                                mAdapter.setChooseMode(chooseMode);
                                checkShowListData();
                            }

                            // On failure the progress dialog closes, while the selection and
                            // multi-select mode stay as they were.
                            @Override public void faild(FaildMsg msg) {
                                dismissDialog();
                            }
                        });
                    }

                    @Override public void faild(FaildMsg msg) {

                    }
                });
            }

        } else if(vId== R.id.tv_cloud_bottom_menu_move){
            // The move screen gets the current folder id and the selection as JSON; the lists here
            // are updated later by fileListMoveEvent, not by this call.
            if (mSelectList.size() > 0) {
                Intent intent = new Intent(getContext(), CloudFileMoveActivity.class);
                intent.putExtra("parentId", parentId);
                intent.putExtra("data", new Gson().toJson(mSelectList));
                startActivity(intent);
            }
        }
    }

    /**
     * Callers must follow this with mAdapter.setChooseMode(chooseMode) and a refresh, because this
     * method only updates the activity's own views and fields.
     */
    private void setChooseMode(boolean isChoose) {
        if (isChoose) {
            // Refreshing the label on entry makes the counter read the current selection size, for
            // example "(0/20)" straight after Cancel.
            updateSelectStatus();
        }
        bottomMenu.setVisibility(isChoose ? View.VISIBLE : View.GONE);
        if (!isChoose) {
            ivMore.setVisibility(View.VISIBLE);
            if (footerView != null) {
                footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PublicUtil.dp2px(getContext(), 75)));
            }
        } else {
            hideMoreMenu();
            if (footerView != null) {
                // While selecting, the footer shrinks from 75 dp to 25 dp, because the bottom menu
                // replaces the floating button the larger gap was left for.
                footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PublicUtil.dp2px(getContext(), 25)));
            }
        }
        this.isChoose = isChoose;
        this.chooseMode = this.isChoose ? "chooseAll" : "";
        ivStartUpload.setVisibility(this.isChoose ? View.GONE : View.VISIBLE);
        ivOption.setVisibility(this.isChoose ? View.GONE : View.VISIBLE);
        // Search and the type filters are dimmed and made unclickable while selecting, so
        // mShowLists cannot change under an active selection.
        viewSearch.setAlpha(this.isChoose ? 0.5f : 1.0f);
        viewRadioGroup.setAlpha(this.isChoose ? 0.5f : 1.0f);
        viewSearch.setClickable(!this.isChoose);
        tvTypeAll.setClickable(!this.isChoose);
        tvTypeFolder.setClickable(!this.isChoose);
        tvTypeFile.setClickable(!this.isChoose);
    }

    /**
     * clearAnimation comes first because the rotate animation uses fillAfter and would otherwise
     * keep ivMore turned 45 degrees when it is shown again.
     */
    private void hideMoreMenu() {
        ivMore.clearAnimation();
        ivMore.invalidate();
        ivMore.setVisibility(View.GONE);
    }

    /**
     * Opens the create-folder and upload menu over the screen and starts the dimming and rotation;
     * both the close button and dismissal run closeAnimn to undo them.
     */
    private void showPopMenu() {
        final CloudFilePopWindow popWindow = new CloudFilePopWindow(getContext());
        popWindow.setListener(new CloudFilePopWindow.OnCloudMenuClickListener() {
            @Override public void onStartCreateFolderActivity() {
                CloudFolderCreateActivity.startForCreate(getContext(), YundocEngine.getMyVolumeId(), parentId);
            }

            @Override public void onStartUpload() {
                // The picker opens at once when all three permissions are held; otherwise all
                // three are requested, and onRequestPermissionsResult opens it when the first
                // result is granted.
                List<String> deniedList = PermissionUtil.findDeniedPermission(getContext(), PERMISSIONS);
                if(deniedList.isEmpty()){
                    selectFromAlbum();
                } else {
                    ActivityCompat.requestPermissions(CloudFileSpaceActivity.this, PERMISSIONS, PERMISSION_REQUEST_CODE);
                }
            }

            @Override public void onCloseMenu() {
                closeAnimn(popWindow);
            }
        });

        // Dismissal by any route, such as a tap outside, also runs the closing animation so
        // viewRoot does not stay dimmed.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                closeAnimn(popWindow);
            }
        });
        popWindow.showAtLocation(ivMore, Gravity.NO_GRAVITY, PublicUtil.getScreenWidth(getContext()), PublicUtil.getScreenHeight(getContext()));
        startAnim(popWindow);
    }

    /**
     * Runs through viewRoot.post so the animations start on the UI thread after the popup has been
     * shown.
     */
    private void startAnim(final CloudFilePopWindow popWindow) {
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                RotateAnimation rotateAnim = new RotateAnimation(0f, 45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnim.setDuration(ANIMATION_DURATION);
                // fillAfter keeps ivMore at 45 degrees after the 200 ms rotation, until closeAnimn
                // turns it back or hideMoreMenu clears it.
                rotateAnim.setFillAfter(true);
                rotateAnim.setInterpolator(new LinearInterpolator());
                ivMore.startAnimation(rotateAnim);

                ValueAnimator contentAlphaAnim = ValueAnimator.ofFloat(START_ALPHA, END_ALPHA);
                contentAlphaAnim.setDuration(ANIMATION_DURATION);
                contentAlphaAnim.setInterpolator(new LinearInterpolator());
                contentAlphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        viewRoot.setAlpha(value);
                        // The linear animator reaches exactly END_ALPHA only on its last frame, so
                        // the popup's close image appears once the fade has finished.
                        if (value <= END_ALPHA) {
                            popWindow.showCloseImage(true);
                        }
                    }
                });
                contentAlphaAnim.start();
            }
        });
    }

    private void closeAnimn(CloudFilePopWindow popWindow) {
        // The close image is hidden immediately, before the posted reverse animations turn ivMore
        // back to 0 degrees and fade viewRoot from 0.04 back to 1.
        popWindow.showCloseImage(false);
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                RotateAnimation rotateAnim = new RotateAnimation(45f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnim.setDuration(ANIMATION_DURATION);
                rotateAnim.setFillAfter(true);
                rotateAnim.setInterpolator(new LinearInterpolator());
                ivMore.startAnimation(rotateAnim);

                ValueAnimator contentAlphaAnim = ValueAnimator.ofFloat(END_ALPHA, START_ALPHA);
                contentAlphaAnim.setDuration(ANIMATION_DURATION);
                contentAlphaAnim.setInterpolator(new LinearInterpolator());
                contentAlphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        viewRoot.setAlpha(value);
                    }
                });
                contentAlphaAnim.start();
            }
        });
    }

    /**
     * Opens the gallery picker for up to 20 items, videos included and camera off; the chosen
     * paths come back in onActivityResult under REQUEST_CODE_FROM_ALBUM.
     */
    private void selectFromAlbum() {
        Intent intent = new Intent(getContext(), PictureSelectorActivity.class);
        intent.putExtra("max", 20);
        intent.putExtra("showCamera", false);
        intent.putExtra("containVideo", true);
        startActivityForResult(intent, REQUEST_CODE_FROM_ALBUM);
    }

    /**
     * Builds a per-item action sheet whose entries depend on the type: a folder gets rename, move,
     * delete and a file gets move, forward, delete, with delete always last.
     */
    private void showOptionMenu(final FileSpaceItem item) {
        final List<String> menus = new ArrayList<>();
        if ("folder".equalsIgnoreCase(item.getType())) {
            menus.add(getResources().getString(R.string.cloud_file_rename));
            menus.add(getResources().getString(R.string.cloud_file_move));
        } else {
            menus.add(getResources().getString(R.string.cloud_file_move));
            menus.add(getResources().getString(R.string.cloud_file_forward));
        }
        menus.add(getResources().getString(R.string.cloud_file_delete));
        // Each menu index is mapped to the same text color, and that color is reused for the
        // cancel entry.
        HashMap<Integer, Integer> map = new HashMap<>();
        int color = Color.parseColor("#3d3d3d");
        for (int i = 0; i < menus.size(); i++) {
            map.put(i, color);
        }
        MenuDialog.Builder builder = new MenuDialog.Builder(getContext()).setHintText(item.getName()).setMenus(menus).setOnClickListener(new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface arg0, int pos) {
                // The tapped entry is matched by comparing its label with the resource strings, so
                // the four labels have to stay distinct.
                String text = menus.get(pos);
                //重命名
                if (text.equals(getResources().getString(R.string.cloud_file_rename))) {
                    CloudFileOptionUtil.getInstance().renameFile(getContext(), item);
                } else if (text.equals(getResources().getString(R.string.cloud_file_move))) {
                    //移动
                    CloudFileOptionUtil.getInstance().startFileMoveActivity(getContext(), item);
                } else if (text.equals(getResources().getString(R.string.cloud_file_forward))) {//转发
                    dialog.show();
                    CloudFileOptionUtil.getInstance().forwardFileMessage(getContext(), item, new BaseCallback<String>() {
                        @Override public void success(String data) {
                            dismissDialog();
                            // After the forward call succeeds, an item with a link is forwarded as
                            // a message; otherwise any text returned by the call is shown as a
                            // toast.
                            if (!TextUtils.isEmpty(item.getLink())) {
                                YundocFileEngine.getInstance(getContext()).forwardYundocMessage(item);
                            } else if (!TextUtils.isEmpty(data)) {
                                ToastUtil.showToast(getContext(), data);
                            }
                        }

                        @Override public void faild(FaildMsg msg) {
                            dismissDialog();
                            ToastUtil.showToast(getContext(), msg.getMsg());
                        }
                    });
                    //删除
                } else if (text.equals(getResources().getString(R.string.cloud_file_delete))) {
                    CloudFileOptionUtil.getInstance().showDeleteFileAlert(getContext(), item, new BaseCallback() {
                        @Override public void success(Object data) {
                            dialog.show();
                            // A single delete removes the item locally only after the server call
                            // succeeds, refreshes the empty view through checkShowListData, and
                            // then calls CloudFileOptionUtil's clearSpaceFile.
                            CloudFileOptionUtil.getInstance().deleteFile(getContext(), item, false, new BaseCallback<String>() {
                                @Override public void success(String data) {
                                    dismissDialog();
                                    if (mAllLists.contains(item)) {
                                        mAllLists.remove(item);
                                    }
                                    if (mShowLists.contains(item)) {
                                        mShowLists.remove(item);
                                    }
                                    checkShowListData();
                                    CloudFileOptionUtil.getInstance().clearSpaceFile();
                                    ToastUtil.showToast(getContext(), R.string.cloud_file_delete_file_success);
                                }

                                @Override public void faild(FaildMsg msg) {
                                    dismissDialog();
                                    ToastUtil.showToast(getContext(), msg.getMsg());
                                }
                            });
                        }

                        @Override public void faild(FaildMsg msg) {

                        }
                    });
                }

                dialog.dismiss();
            }
        });
        builder.setMenuTextColor(map);
        builder.setCancelTextColor(color);
        builder.build().show();
    }

    /**
     * 刷新文件列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSpaceEvent(YundocEvent.UpdataSpaceEvent event){
        // Reloads quietly, keeping the current rows on screen until the new reply replaces them.
        loadData(false);
    }

    /**
     * 重命名文件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fileRenameEvent(YundocEvent.FileRenameEvent event) {
        try{
            FileSpaceItem item = event.getItem();
            // Only a rename inside this folder matters here; TextUtils.equals also treats two null
            // parent ids as equal.
            if (item != null && TextUtils.equals(this.parentId, item.getParent_id())) {
                // remove drops the entry equal to the event's item and add puts the event's
                // instance at index 0, so the renamed entry moves to the top of both lists; the
                // adapter is notified only if it is in the visible list.
                if (mAllLists.contains(item)) {
                    mAllLists.remove(item);
                    mAllLists.add(0, item);
                }
                if (mShowLists.contains(item)) {
                    mShowLists.remove(item);
                    mShowLists.add(0, item);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件列表移动处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fileListMoveEvent(YundocEvent.FileListMoveEvent event) {
        try {
            LogUtil.d(TAG, "fileListMoveEvent, parentId : " + parentId);
            List<FileSpaceItem> items = event.getItems();
            // Here parentId is compared with the event's parent id, so only the source folder's
            // screen removes the moved items.
            if (!TextUtils.isEmpty(parentId)
                    && parentId.equals(event.getParentId())
                    && items != null) {
                for (FileSpaceItem item : items) {
                    if (item == null) {
                        continue;
                    }
                    if (mAllLists.contains(item)) {
                        mAllLists.remove(item);
                    }
                    if (mShowLists.contains(item)) {
                        mShowLists.remove(item);
                    }
                }
                // Multi-select ends because the moved items were the selection; the local removal
                // updates the screen at once, and the quiet reload that follows brings in the
                // server's view.
                mSelectList.clear();
                setChooseMode(false);
                mAdapter.setChooseMode(chooseMode);
                checkShowListData();
                loadData(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件列表添加事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fileListAddEvent(YundocEvent.FileListAddEvent event) {
        try{
            LogUtil.d(TAG, "FileListAddEvent, parentId : " + parentId);
            List<FileSpaceItem> items = event.getItems();
            // Items are appended only when no equal entry already exists, so a repeated event does
            // not duplicate rows.
            if (!TextUtils.isEmpty(parentId)
                    && parentId.equals(event.getParentId())
                    && items != null) {
                for (FileSpaceItem item : items) {
                    if (!mAllLists.contains(item)) {
                        mAllLists.add(item);
                    }
                }
                // Sorting again puts the new items in their place under the natural ordering
                // before the filter is applied and the quiet reload fetches the server list.
                Collections.sort(mAllLists);
                checkShowListData();
                loadData(false);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 文件删除事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fileDeleteEvent(YundocEvent.FileDeleteEvent event) {
        try{
            FileSpaceItem item = event.getItem();
            // A deletion from another screen is applied only when the item's parent is this
            // folder, and the rows are then redrawn.
            if (item != null && TextUtils.equals(this.parentId, item.getParent_id())) {
                if (mAllLists.contains(item)) {
                    mAllLists.remove(item);
                }
                if (mShowLists.contains(item)) {
                    mShowLists.remove(item);
                }
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only the first result, which belongs to the read-storage permission requested first, decides
     * whether the picker opens; any denial shows the missing-permission dialog whatever the
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == PERMISSION_REQUEST_CODE) {
                selectFromAlbum();
            }
        } else {
            PermissionUtil.showMissingPermissionDialog(getContext());
        }
    }

    /**
     * Results for other request codes, cancelled picks and null data are all passed to the
     * superclass.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE_FROM_ALBUM && data != null) {
            try {
                // The picker returns a JSON object whose keys are file paths; the integer values
                // are parsed but not used, and LinkedHashMap keeps the keys in the returned order.
                String returnResult = data.getStringExtra(Intent.EXTRA_RETURN_RESULT);
                Gson gson = new Gson();
                Type type = new TypeToken<LinkedHashMap<String, Integer>>() {
                }.getType();
                LinkedHashMap<String, Integer> photosMap = null;
                try {
                    photosMap = gson.fromJson(returnResult, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (photosMap != null) {
                    for (Map.Entry<String, Integer> entry : photosMap.entrySet()) {
                        String path = entry.getKey();
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        if (path.startsWith("file://")) {
                            path = path.substring(7);
                        }
                        // Each path is queued for upload into the current folder; malformed JSON
                        // leaves photosMap null, so nothing is queued and the upload screen is not
                        // opened.
                        YundocFileUploadManager.getInstance(getContext()).saveUploadEntityByFilePath(this.parentId, path, "", "", null);
                    }
                    // The upload screen is opened once, after the whole batch has been queued.
                    CloudFileUploadActivity.start(getContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Unregistering stops the handlers above from touching the views of a destroyed screen, and a
     * progress dialog still showing is dismissed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissDialog();
    }
}
