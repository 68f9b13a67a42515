/*
 * Lets the user pick a destination folder in the cloud document tree and moves the items passed in
 * through the intent into it. Each folder opened is fetched with YundocEngine.getFileList,
 * filtered to folders and cached in fileMaps under its id. The breadcrumb pathLists drives the
 * clickable path text, the back handling and which cached lists survive. Saving sends one
 * fileModify per item, counts the replies in successCount and faildCount, and once all are in
 * posts EventBus events so the source and target lists can update.
 */
package com.evletix.yxtp.activity.file;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.BasePathClickableSpan;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.CloudFileSpaceAdapter;
import com.evletix.yxtp.entity.yundoc.FilePathItem;
import com.evletix.yxtp.entity.yundoc.FileSpaceItem;
import com.evletix.yxtp.event.YundocEvent;
import com.evletix.yxtp.net.yundoc.FileSpaceRes;
import com.evletix.yxtp.net.yundoc.YundocEngine;
import com.evletix.yxtp.widget.NetWorkRequestView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 云文档: 文件移动
 */
public class CloudFileMoveActivity extends BaseActivity {
    private static final String TAG = "CloudFileMoveActivity";

    @BindView(R.id.title_cloud_file_move)
    TitleBar titleBar;
    @BindView(R.id.tv_cloud_file_move_path)
    TextView tvFilePath;
    @BindView(R.id.view_request_loading)
    NetWorkRequestView requestLoadingView;
    @BindView(R.id.rv_cloud_file_move_space)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cloud_file_move_save)
    TextView tvSave;

    /**
     * The same list object is handed to the adapter, so it must be changed in place (clear/addAll)
     * and never reassigned.
     */
    private List<FileSpaceItem> mShowLists;
    private ArrayList<FilePathItem> pathLists;
    /**
     * Folder id to its filtered child folders; a LinkedHashMap so keys stay in insertion order
     * while onFilePathClick prunes them.
     */
    private Map<String,List<FileSpaceItem>> fileMaps;
    private CloudFileSpaceAdapter mAdapter;
    private String curParentId;
    private String curName;
    /**
     * Folders among the items being moved; they are hidden from the listing so a folder cannot be
     * chosen as its own destination.
     */
    private ArrayList<FileSpaceItem> excludedFolders;
    private ArrayList<FileSpaceItem> moveLists;
    /**
     * Folder the moved items came from; it is sent with the move event so that folder's list can
     * drop them.
     */
    private String moveParentId;

    /**
     * Both counters are reset before every save and compared against moveLists.size() to detect
     * when every reply has arrived.
     */
    private int successCount;
    private int faildCount;

    private List<FileSpaceItem> moveSuccessList;
    private List<FileSpaceItem> moveToList;
    /**
     * Last breadcrumb text rendered; lets setSpannableOrgPath skip rebuilding spans when the path
     * is unchanged.
     */
    private String filePathText;
    private ProgressDialog progressDialog;

    @Override
    protected int initContentView() {
        return R.layout.activity_cloud_file_move;
    }

    @Override
    protected void init() {
        // initData starts the first request before the adapter exists; checkShowListData only
        // touches mAdapter when that response arrives.
        initData();
        initView();
        initRecycleView();
    }

    private void initView(){
        titleBar.setBackMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftBackClick();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces taps so one click cannot start two batches of move requests.
                if (PublicUtil.isFastDoubleClick()){
                    return;
                }
                moveFileLists();
            }
        });
    }

    private void initData(){
        excludedFolders = new ArrayList<>();
        mShowLists = new ArrayList<>();
        curParentId = "root";
        moveParentId = "root";

        Intent intent = getIntent();
        if (intent != null){
            moveParentId = intent.getStringExtra("parentId");
            String data = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                // The intent carries the items to move as a JSON array of FileSpaceItem.
                moveLists = gson.fromJson(data, new TypeToken<List<FileSpaceItem>>() {
                }.getType());
                if (moveLists != null) {
                    for (FileSpaceItem item : moveLists) {
                        if (item != null && FileSpaceItem.FileSelectType.Folder.getName().equals(item.getType())) {
                            //屏蔽选择的移动目录
                            excludedFolders.add(item);
                        }
                    }
                }
            }
        }

        FilePathItem root = new FilePathItem();
        root.setName(getResources().getString(R.string.cloud_file_all_files));
        root.setParentId(curParentId);

        pathLists = new ArrayList<>();
        // The path always starts with the "all files" root entry, so pathLists never shrinks below
        // one item.
        pathLists.add(root);

        fileMaps = new LinkedHashMap<>();
        fileMaps.put(curParentId,new ArrayList<FileSpaceItem>());

        loadData(true);
    }

    private void loadData(boolean isReset){
        // Subfolder loads hide the list until data arrives, so the previous folder's entries are
        // not shown under the new path.
        if (!"root".equalsIgnoreCase(curParentId)){
            recyclerView.setVisibility(View.GONE);
        }

        if (isReset){
            requestLoadingView.showLoading();
        }

        YundocEngine.getFileList("", curParentId, new BaseCallback<FileSpaceRes>() {
            @Override
            public void success(FileSpaceRes data) {
                requestLoadingView.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);

                List<FileSpaceItem> lists = data.getValue();
                if (lists == null) {
                    lists = new ArrayList<>();
                }
                // Children are sorted before filtering, so the displayed order follows
                // FileSpaceItem's natural ordering.
                Collections.sort(lists);

                checkShowListData(lists);
            }

            @Override
            public void faild(FaildMsg msg) {
                //隐藏列表，展示错误
                recyclerView.setVisibility(View.GONE);
                // On failure the reload view calls loadData(true) again for the same curParentId.
                requestLoadingView.showReloadView();
            }
        });
    }

    private void checkShowListData(List<FileSpaceItem> lists){
        if (lists == null || mShowLists == null) {
            return;
        }

        mShowLists.clear();
        for(FileSpaceItem item : lists){
            //屏蔽文件，只展示文件夹
            if (FileSpaceItem.FileSelectType.Folder.getName().equals(item.getType())
                    && !excludedFolders.contains(item)) {
                //屏蔽选择的移动目录
                mShowLists.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();

        // Round-tripping through JSON gives the cache its own list and item objects, so later
        // clear() calls on mShowLists do not empty the cached entry.
        String json = new Gson().toJson(mShowLists);
        Gson gson = new Gson();
        List<FileSpaceItem> spaceItems = gson.fromJson(json, new TypeToken<List<FileSpaceItem>>(){}.getType());


        fileMaps.put(curParentId,spaceItems);

        // A subfolder is appended to the breadcrumb only after its contents load, so a failed
        // request leaves the path unchanged.
        if (!"root".equals(curParentId)){
            FilePathItem pathItem = new FilePathItem(curParentId,curName);
            pathLists.add(pathItem);

        }

        setSpannableOrgPath();
        updateSaveStatus();
    }

    private void initRecycleView(){
        requestLoadingView.setCallback(new NetWorkRequestView.ReloadCallback() {
            @Override
            public void onReload() {
                loadData(true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new CloudFileSpaceAdapter(getContext(),"",mShowLists,new ArrayList<FileSpaceItem>(),null);
        mAdapter.setIsMove(true);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileSpaceItem item = mShowLists.get(position);
                // Only folders navigate; opening one sets the current id and name that
                // checkShowListData later uses for the new breadcrumb entry.
                if ("folder".equalsIgnoreCase(item.getType())) {
                    curParentId = item.getId();
                    curName = item.getName();
                    loadData(true);
                }
            }
        });

    }

    /**
     * Restores a folder already on the breadcrumb from the cache without a network call, then
     * drops cache entries whose ids are no longer on the path. Example: path root > A > B, jump to
     * A: pathLists becomes root > A, A's list is shown, and B's entry is removed from fileMaps.
     */
    private void onFilePathClick(){
        setSpannableOrgPath();
        updateSaveStatus();

        // Nothing is redrawn when the target id has no cached list.
        if (fileMaps.containsKey(curParentId)){
            mShowLists.clear();
            mShowLists.addAll(fileMaps.get(curParentId));
            mAdapter.notifyDataSetChanged();

            List<String> fileExists = new ArrayList<>();
            for (FilePathItem pathItem : pathLists){
                if (!fileExists.contains(pathItem.getParentId())){
                    fileExists.add(pathItem.getParentId());
                }
            }

            Iterator<String> it = fileMaps.keySet().iterator();
            while(it.hasNext()){
                String key = it.next();
                if (!fileExists.contains(key)){
                    it.remove();
                }
            }
        }
    }

    protected void setSpannableOrgPath() {
        try {

            StringBuilder strBuilder = new StringBuilder();
            boolean hasNull = false;
            for (int i = 0; i < pathLists.size(); i++) {
                FilePathItem pathItem = pathLists.get(i);
                // An item with no name stops the text at that point and marks the path so no spans
                // are drawn.
                if (pathItem == null || TextUtils.isEmpty(pathItem.getName())) {
                    hasNull = true;
                    break;
                }
                strBuilder.append(pathItem.getName());
                if (i < pathLists.size() - 1) {
                    strBuilder.append(" ＞ ");
                }
            }

            if (strBuilder.toString().equals(filePathText)) {//路径没有发生变化时
                return;
            }

            filePathText = strBuilder.toString();

            // The partial text is remembered but not shown, so the view keeps its previous path.
            if (hasNull) {
                return;
            }

            SpannableString spannableString = new SpannableString(strBuilder.toString());
            int orgLength = 0;
            // Spans are placed by running character offsets. Example: "All ＞ Docs ＞ Work" gives
            // "All" the range 0–3, "Docs" 6–10, and "Work" starts at 13.
            for (int i = 0; i < pathLists.size(); i++) {
                FilePathItem pathItem = pathLists.get(i);
                if (pathItem == null || TextUtils.isEmpty(pathItem.getName())) {
                    break;
                }
                //绘制可点击的文件夹路径
                int itemLength = pathItem.getName().length();
                if (i < pathLists.size() - 1) {
                    BasePathClickableSpan<FilePathItem> clickableSpan = new BasePathClickableSpan<>(getContext(),pathItem, new BaseCallback<FilePathItem>() {

                        @Override
                        public void success(FilePathItem data) {
                            // Everything after the clicked entry is cut, so the clicked folder
                            // becomes the last breadcrumb item and the current folder.
                            int index = pathLists.indexOf(data);
                            pathLists.subList(index + 1, pathLists.size()).clear();
                            curParentId = data.getParentId();
                            curName = data.getName();
                            onFilePathClick();
                        }

                        @Override
                        public void faild(FaildMsg msg) {

                        }
                    });
                    spannableString.setSpan(clickableSpan, orgLength, orgLength + itemLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (i == pathLists.size() - 1) {//当前所在的文件夹
                    spannableString.setSpan(null, orgLength, orgLength + itemLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                orgLength += itemLength + 3;//3为占位符" ＞ "的长度
            }
            tvFilePath.setText(spannableString);
            tvFilePath.setMovementMethod(LinkMovementMethod.getInstance());//这句必须加，点击才有效，否则spannable.setSpan中即使写了onClick点击事件也不管用
            tvFilePath.setHighlightColor(getResources().getColor(android.R.color.transparent));//设置点击后文字的颜色变暗为透明

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSaveStatus(){

        // Items cannot be moved into the root itself, so saving is only offered inside a folder.
        if ("root".equals(curParentId)){
            tvSave.setVisibility(View.GONE);
            tvSave.setClickable(false);
        }else{
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setClickable(true);
        }
    }

    private void onLeftBackClick(){
        // Goes up one level when inside a folder; at the root the screen closes without moving
        // anything.
        if (pathLists.size() > 1){
            pathLists.remove(pathLists.size() - 1);

            FilePathItem item = pathLists.get(pathLists.size() - 1);
            curParentId = item.getParentId();
            curName = item.getName();
            onFilePathClick();
        }else{
            finish();
        }
    }

    /**
     * Sends every move at once; replies may come back in any order and each one goes through
     * checkMoveFinish, which acts only when all have answered.
     */
    private void moveFileLists(){

        successCount = 0;
        faildCount = 0;

        if (moveLists != null ){
            progressDialog = ProgressDialog.createDialog(getContext(),false);
            progressDialog.show();

            if (moveSuccessList == null){
                moveSuccessList = new ArrayList<>();
            }else{
                moveSuccessList.clear();
            }

            if (moveToList == null){
                moveToList = new ArrayList<>();
            }else{
                moveToList.clear();
            }
            for (int i = 0; i < moveLists.size(); i++) {
                final FileSpaceItem item = moveLists.get(i);
                // The original item is recorded for removal from the source list; the server's
                // returned item is recorded for insertion into the target.
                moveFile(item, new BaseCallback<FileSpaceItem>() {
                    @Override
                    public void success(FileSpaceItem data) {
                        successCount++;
                        if (!moveSuccessList.contains(item)){
                            moveSuccessList.add(item);
                        }
                        if (!moveToList.contains(data)){
                            moveToList.add(data);
                        }
                        checkMoveFinish(new FaildMsg(0,""));
                    }

                    @Override
                    public void faild(FaildMsg msg) {
                        faildCount++;
                        checkMoveFinish(msg);
                    }
                });
            }
        }
    }

    private void moveFile(final FileSpaceItem item, final BaseCallback<FileSpaceItem> callback){
        if (item == null || callback == null){
            return;
        }

        //目标目录与原目录相同时，直接返回成功
        if (!TextUtils.isEmpty(curParentId) && curParentId.equals(item.getParent_id())){
            callback.success(item);
            return;
        }

        // The move is a modify call that keeps the item's volume, id and name and sets its parent
        // to the current folder.
        YundocEngine.fileModify(item.getVolume_id(), curParentId, item.getId(), item.getName(), new BaseCallback<FileSpaceItem>() {
            @Override
            public void success(FileSpaceItem data) {
                // The server reply must show a new parent id, otherwise the move is reported as
                // failed with code 1.
                if (!item.getParent_id().equals(data.getParent_id())){
                    callback.success(data);
                }else{
                    FaildMsg msg = new FaildMsg(1,"File not changed!");
                    callback.faild(msg);
                }
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });

    }

    private void checkMoveFinish(BaseCallback.FaildMsg msg){
        // Runs only when the last outstanding reply arrives; earlier calls do nothing.
        if (successCount + faildCount == moveLists.size()){
            EventBus.getDefault().post(new YundocEvent.FileListMoveEvent(moveParentId,moveSuccessList));//remove
            EventBus.getDefault().post(new YundocEvent.FileListAddEvent(curParentId,moveToList));//insert
            dimissDialog();
            if (faildCount > 0) {
                // A single-item move shows the server's own message; otherwise the toast reports
                // how many failed.
                if (moveLists.size() == 1 && msg != null && !TextUtils.isEmpty(msg.getMsg())) {
                    ToastUtil.showToast(getContext(), msg.getMsg());
                } else {
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.cloud_file_choose_file_move_failed, faildCount));
                }
            }

            // The screen stays open when every move failed, so the user can try another
            // destination.
            if (successCount > 0){
                finish();
            }
        }
    }

    private void dimissDialog(){
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            // Clearing the reference makes later calls, as from onDestroy, do nothing.
            progressDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the title bar: up one level, or close at
        // the root.
        onLeftBackClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dimissDialog();

    }
}
