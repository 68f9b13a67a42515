/*
 * Searches the user's cloud document volume by name and lists the hits, either for browsing (open
 * folders, preview, rename, move, forward, delete) or, when started with isChoose, for picking up
 * to 20 files. On start it reads the intent extras, then builds the views and the adapter, then
 * focuses the search bar. A search refills mAllLists in sorted order, checkShowListData filters it
 * into mShowLists by selectFileType, and the adapter renders mShowLists while sharing mSelectList
 * for checked state. Confirm resolves links for the selection and posts them over EventBus with a
 * true flag; in pick mode onDestroy also posts the current selection with a false flag.
 */
package com.evletix.yxtp.activity.file;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.rongcloud.rce.kit.ui.search.SearchBarListener;
import cn.rongcloud.rce.kit.ui.search.SearchBarView;
import cn.rongcloud.rce.kit.ui.searchx.common.StyledTextView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.adapter.CloudFileSpaceAdapter;
import com.evletix.yxtp.entity.yundoc.FileSpaceItem;
import com.evletix.yxtp.event.YundocEvent;
import com.evletix.yxtp.net.yundoc.FileSpaceRes;
import com.evletix.yxtp.net.yundoc.YundocEngine;
import com.evletix.yxtp.net.yundoc.YundocFileEngine;
import com.evletix.yxtp.util.CloudFileOptionUtil;
import com.evletix.yxtp.widget.NetWorkRequestView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 云文档资料搜索
 */
public class CloudFileSearchActivity extends BaseActivity {

    private static final String TAG = "CloudFileSearchActivity";
    @BindView(R.id.titlebar_search)
    TitleBar titleBar;
    @BindView(R.id.view_search_request_loading)
    NetWorkRequestView requestLoadingView;
    @BindView(R.id.searchbar_search)
    SearchBarView searchBarView;
    @BindView(R.id.rv_cloud_file_search_space)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cloud_file_search_no_result)
    StyledTextView tvNoResult;

    /**
     * Last text submitted from the search bar; fileSearch sends it as the name filter and the
     * empty-result message highlights it.
     */
    private String searchKeyword;
    private ProgressDialog dialog;

    private List<FileSpaceItem> mAllLists;            // 全部搜索到的数据
    private List<FileSpaceItem> mShowLists;           // 显示的数据
    /**
     * The adapter is given this same list instance, so it may only be replaced in initData, before
     * initRecycleView builds the adapter; later changes must edit it in place.
     */
    private List<FileSpaceItem> mSelectList;          // 选择的数据
    private CloudFileSpaceAdapter mAdapter;

    private TextView tvConfirm;
    /**
     * Pick mode: shows the confirm button, turns item taps into select/deselect and removes the
     * per-item more menu.
     */
    private boolean isChoose;
    private String searchType;
    /**
     * File when the type extra is "file", otherwise All; it decides both the result filter and the
     * entrance page passed to the adapter.
     */
    private FileSpaceItem.FileSelectType selectFileType;

    @Override
    protected int initContentView() {
        return R.layout.activity_cloud_file_search;
    }

    @Override
    protected void init() {
        // Order matters: initView and initRecycleView read isChoose, selectFileType and
        // mSelectList set here, and mAdapter must exist before any search bar callback runs.
        initData();
        initView();
        initRecycleView();

        // Focuses the search box and raises the soft keyboard half a second after init rather than
        // at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchBarView.getEditText().requestFocus();
                PhoneUtil.showKeybord(getContext(), searchBarView.getEditText());
            }
        }, 500);

        // 注册EventBus
        EventBus.getDefault().register(getContext());
    }

    private void initData() {
        mAllLists = new ArrayList<>();
        mShowLists = new ArrayList<>();
        mSelectList = new ArrayList<>();

        if (getIntent() != null) {
            Intent intent = getIntent();
            searchType = intent.getStringExtra("type");
            isChoose = intent.getBooleanExtra("isChoose", false);

            // Only the exact string "file" selects File filtering; a missing or other type falls
            // back to All further down.
            if ("file".equals(searchType)) {
                selectFileType = FileSpaceItem.FileSelectType.File;
            }

            // The data extra is a JSON array of FileSpaceItem holding an earlier selection; a
            // parse error is printed and leaves the empty list in place.
            String data = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(data)) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<FileSpaceItem>>() {}.getType();
                    // Gson can return null for a JSON "null" literal; in that case mSelectList
                    // keeps the empty list created above.
                    List<FileSpaceItem> parsed = gson.fromJson(data, type);
                    if (parsed != null) {
                        mSelectList = parsed;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (selectFileType == null) {
            selectFileType = FileSpaceItem.FileSelectType.All;
        }
    }

    private void initView() {
        // One progress dialog is reused by confirm, preview, forward and delete.
        dialog = ProgressDialog.createDialog(getContext(), false);

        titleBar.setBottomLineVisible(false);
        tvConfirm = titleBar.findViewById(R.id.tv_right_text);
        // The confirm button exists only in pick mode, though updateConfirmStatus below still sets
        // its label in both modes.
        tvConfirm.setVisibility(isChoose ? View.VISIBLE : View.GONE);
        tvConfirm.setClickable(isChoose);
        if (isChoose) {
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a second tap within 500 ms so the link request is not started twice.
                    if (PublicUtil.isFastDoubleClick(500)) {
                        return;
                    }

                    try {
                        // An empty selection does nothing; updateConfirmStatus also makes the
                        // button unclickable in that case.
                        if (mSelectList.size() > 0) {
                            dialog.show();
                            // Resolves links for the selected items; only a non-empty result is
                            // posted with a true flag and closes the screen without animation,
                            // while failure just hides the dialog and keeps the screen open.
                            CloudFileOptionUtil.getInstance().getFileLinkList(getContext(), mSelectList, new BaseCallback<List<FileSpaceItem>>() {
                                @Override
                                public void success(List<FileSpaceItem> response) {
                                    dismissDialog();
                                    if (null != response && response.size() > 0) {
                                        EventBus.getDefault().post(new YundocEvent.UpdataFileSelectEvent(response, true));
                                        finish();
                                        overridePendingTransition(0, 0);
                                    }
                                }

                                @Override
                                public void faild(FaildMsg faild) {
                                    dismissDialog();
                                }
                            });
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        updateConfirmStatus();

        searchBarView.setSearchBarListener(new SearchBarListener() {
            @Override
            public void onSearchStart(String text) {
                searchKeyword = text;
                fileSearch(true);
            }

            @Override
            public void onClearButtonClick() {
                // Clearing empties only the shown list; mAllLists keeps the last results until the
                // next search.
                mShowLists.clear();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSoftSearchKeyClick(String searchKey) {

            }
        });
    }

    private void initRecycleView() {
        // Retry reruns the search for the current keyword with the loading view.
        requestLoadingView.setCallback(new NetWorkRequestView.ReloadCallback() {
            @Override
            public void onReload() {
                fileSearch(true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The more menu exists only in browse mode; in pick mode the adapter gets null.
        CloudFileSpaceAdapter.OnItemMoreClickListener onItemMoreClickListener = null;
        if (!isChoose) {
            onItemMoreClickListener = new CloudFileSpaceAdapter.OnItemMoreClickListener() {
                @Override
                public void onItemMoreClick(int position) {
                    if (position < 0 || position >= mShowLists.size()) {
                        return;
                    }
                    FileSpaceItem fileItem = mShowLists.get(position);
                    showOptionMenu(fileItem);
                }
            };
        }

        // The adapter receives "chooseFile" when results are limited to files and an empty string
        // otherwise.
        String fileEntrancePage = "";
        if (FileSpaceItem.FileSelectType.File.getName().equals(selectFileType.getName())) {
            fileEntrancePage = "chooseFile";
        }
        mAdapter = new CloudFileSpaceAdapter(getContext(), fileEntrancePage, mShowLists, mSelectList, onItemMoreClickListener);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileSpaceItem fileItem = mShowLists.get(position);

                // Folders open CloudFileSpaceActivity in both modes, with the folder id as
                // parentId and its name as title, so folders can never be selected.
                if ("folder".equalsIgnoreCase(fileItem.getType())) {
                    Intent intent = new Intent(getContext(), CloudFileSpaceActivity.class);
                    intent.putExtra("parentId", fileItem.getId());
                    intent.putExtra("title", fileItem.getName());
                    startActivity(intent);
                }
                else if (isChoose) {
                    // contains and remove rely on FileSpaceItem.equals, so an item parsed from the
                    // data extra matches a search hit only if equals says so.
                    if (mSelectList.contains(fileItem)) {
                        mSelectList.remove(fileItem);
                    } else {
                        // Caps the selection at 20: with 20 items chosen a further tap leaves the
                        // list unchanged and shows the limit message formatted with 20.
                        if (mSelectList.size() < 20) {
                            mSelectList.add(fileItem);
                        } else {
                            String tipMsg = String.format(getResources().getString(R.string.cloud_file_choose_file_max_select), 20);
                            ToastUtil.showToast(getContext(), tipMsg);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    updateConfirmStatus();
                }
                else {
                    getFilePreview(fileItem);
                }
            }
        });
    }

    /**
     * Shows the count against the 20-item limit, e.g. 3 selected gives "(3/20) " plus the confirm
     * text in blue and clickable; 0 gives "(0/20) " in grey and not clickable.
     */
    private void updateConfirmStatus() {
        if (mSelectList.size() == 0) {
            tvConfirm.setClickable(false);
            String rightStr = "(" + 0 + "/" + 20 + ") " + getResources().getString(R.string.confirm);
            tvConfirm.setText(rightStr);
            tvConfirm.setTextColor(Color.parseColor("#999999"));
        }
        else {
            tvConfirm.setClickable(true);
            String rightStr = "(" + mSelectList.size() + "/" + 20 + ") " + getResources().getString(R.string.confirm);
            tvConfirm.setText(rightStr);
            tvConfirm.setTextColor(getResources().getColor(R.color.default_light_blue));
        }
    }

    /**
     * Returns without a request when the keyword is null or empty; showLoading hides the list and
     * shows the loading view until the callback runs.
     */
    private void fileSearch(final boolean showLoading) {
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }

        LogUtil.d(TAG, "searchKeyword : " + searchKeyword);
        if (showLoading) {
            recyclerView.setVisibility(View.GONE);
            requestLoadingView.showLoading();
        }

        Map<String, String> params = new HashMap<>();
        // The search is limited to the user's own volume and matched by name.
        params.put("volume", YundocEngine.getMyVolumeId());
        params.put("name", searchKeyword);
        YundocEngine.fileSearch(params, new BaseCallback<FileSpaceRes>() {
            @Override
            public void success(FileSpaceRes response) {
                requestLoadingView.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);

                // A null result is treated as no hits so the empty-result message appears instead
                // of a crash.
                List<FileSpaceItem> searchList = response.getValue();
                if (searchList == null) {
                    searchList = new ArrayList<FileSpaceItem>();
                }
                LogUtil.d(TAG, "searchKeyword : " + searchKeyword + ", result : " + searchList.size());
                mAllLists.clear();
                mShowLists.clear();
                mAllLists.addAll(searchList);
                // Sorting uses FileSpaceItem's natural ordering, so it must implement Comparable.
                Collections.sort(mAllLists);
                checkShowListData();
            }

            @Override
            public void faild(FaildMsg faild) {
                requestLoadingView.hideLoading();
                // On failure the previous results in mAllLists are shown again.
                checkShowListData();
            }
        });
    }

    /**
     * Rebuilds mShowLists from mAllLists: All copies everything, any other type keeps only items
     * whose type equals the type name exactly, case-sensitive, then updates the list and empty
     * views.
     */
    private void checkShowListData() {
        if (mAllLists != null && mShowLists != null) {
            if (selectFileType == null) {
                selectFileType = FileSpaceItem.FileSelectType.All;
            }

            if (FileSpaceItem.FileSelectType.All == selectFileType) {
                mShowLists.clear();
                mShowLists.addAll(mAllLists);
            }
            else {
                mShowLists.clear();
                for (FileSpaceItem one : mAllLists) {
                    if (selectFileType.getName().equals(one.getType())) {
                        mShowLists.add(one);
                    }
                }
            }

            if (mShowLists.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                tvNoResult.setVisibility(View.VISIBLE);
                String message = String.format(this.getString(R.string.moment_publish_group_search_empty), searchKeyword);
                // Highlights the keyword inside the formatted message: if it starts at index 5 and
                // has 4 characters, characters 5 to 9 are styled.
                int start = message.indexOf(searchKeyword);
                tvNoResult.setTextAndStyle(message, start, start + searchKeyword.length());
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tvNoResult.setVisibility(View.GONE);
            }

            // The adapter receives the keyword on every refresh, including after an empty result.
            mAdapter.setKeyword(searchKeyword);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Folders get rename, move and delete; files get move, forward and delete, each listed in that
     * order, and every row uses the same dark text color keyed by its position.
     */
    private void showOptionMenu(final FileSpaceItem item) {
        final ArrayList<String> menus = new ArrayList<>();
        if ("folder".equalsIgnoreCase(item.getType())) {
            menus.add(getResources().getString(R.string.cloud_file_rename));
            menus.add(getResources().getString(R.string.cloud_file_move));
        }
        else {
            menus.add(getResources().getString(R.string.cloud_file_move));
            menus.add(getResources().getString(R.string.cloud_file_forward));
        }
        menus.add(getResources().getString(R.string.cloud_file_delete));

        HashMap<Integer, Integer> menuTextMaps = new HashMap<>();
        int textColor = Color.parseColor("#3d3d3d");
        for (int i = 0; i < menus.size(); i++) {
            menuTextMaps.put(i, textColor);
        }

        MenuDialog.Builder builder = new MenuDialog.Builder(getContext()).setHintText(item.getName()).setMenus(menus).setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // which is an index into menus, so the chosen label is compared with the resource
                // strings to find the action.
                String option = menus.get(which);
                if (option.equals(getResources().getString(R.string.cloud_file_rename))) {
                    CloudFileOptionUtil.getInstance().renameFile(getContext(), item);
                }
                else if (option.equals(getResources().getString(R.string.cloud_file_move))) {
                    CloudFileOptionUtil.getInstance().startFileMoveActivity(getContext(), item);
                }
                else if (option.equals(getResources().getString(R.string.cloud_file_forward))) {
                    dialog.show();
                    CloudFileOptionUtil.getInstance().forwardFileMessage(getContext(), item, new BaseCallback<String>() {
                        @Override
                        public void success(String response) {
                            dismissDialog();
                            // After the forward call succeeds, an item with a link is forwarded as
                            // a message; otherwise a non-empty response is shown as a toast.
                            if (!TextUtils.isEmpty(item.getLink())) {
                                YundocFileEngine.getInstance(getContext()).forwardYundocMessage(item);
                            }
                            else if (!TextUtils.isEmpty(response)) {
                                ToastUtil.showToast(getContext(), response);
                            }
                        }

                        @Override
                        public void faild(FaildMsg faild) {
                            dismissDialog();
                            ToastUtil.showToast(getContext(), faild.getMsg());
                        }
                    });
                }
                else if (option.equals(getResources().getString(R.string.cloud_file_delete))) {
                    // Deletion runs only after the user accepts the alert; cancelling leaves
                    // everything unchanged.
                    CloudFileOptionUtil.getInstance().showDeleteFileAlert(getContext(), item, new BaseCallback() {
                        @Override
                        public void success(Object response) {
                            dialog.show();
                            CloudFileOptionUtil.getInstance().deleteFile(getContext(), item, true, new BaseCallback<String>() {
                                @Override
                                public void success(String response) {
                                    dismissDialog();
                                    // After a delete the item is dropped from mAllLists and the
                                    // shown list is refilled from all remaining results.
                                    mAllLists.remove(item);
                                    mShowLists.clear();
                                    mShowLists.addAll(mAllLists);
                                    mAdapter.notifyDataSetChanged();
                                    CloudFileOptionUtil.getInstance().clearSpaceFile();
                                    ToastUtil.showToast(getContext(), R.string.cloud_file_delete_file_success);
                                }

                                @Override
                                public void faild(FaildMsg faild) {
                                    dismissDialog();
                                    ToastUtil.showToast(getContext(), faild.getMsg());
                                }
                            });
                        }

                        @Override
                        public void faild(FaildMsg faild) {

                        }
                    });
                }
                dialog.dismiss();
            }
        });
        builder.setMenuTextColor(menuTextMaps);
        builder.setCancelTextColor(textColor);
        builder.build().show();
    }

    /**
     * 获取文档预览链接地址
     *
     * @param item
     */
    private void getFilePreview(final FileSpaceItem item) {
        // The preview response is JSON with a "url" field; a non-empty url opens WebActivity
        // titled with the item name, an empty one does nothing and a parse error is only printed.
        dialog.show();
        CloudFileOptionUtil.getInstance().previewFile(getContext(), item, new BaseCallback<String>() {
            @Override
            public void success(String response) {
                try {
                    dismissDialog();
                    JSONObject object = new JSONObject(response);
                    String url = object.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        WebActivity.startForYundoc(getContext(), url, item.getName());
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void faild(FaildMsg faild) {
                ToastUtil.showToast(getContext(), faild.getMsg());
                dismissDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fileRenameEvent(YundocEvent.FileRenameEvent event) {
    }

    /**
     * Hides the progress dialog only when it is showing, so every callback can call it without
     * checking.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same object that init registered.
        EventBus.getDefault().unregister(getContext());

        // In pick mode the current selection is posted with a false flag on every destroy,
        // including after a confirm has already posted it with true.
        if (isChoose && mSelectList != null) {
            EventBus.getDefault().post(new YundocEvent.UpdataFileSelectEvent(mSelectList, false));
        }
    }
}
