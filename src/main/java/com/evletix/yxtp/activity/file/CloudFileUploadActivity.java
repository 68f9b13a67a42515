/*
 * Shows the pending cloud-document uploads stored by YundocFileUploadManager and keeps that list
 * in step with YundocFileEngine. init builds the RecyclerView and its backing list first; initData
 * then fills the list and registers an upload observer. Each observer callback posts a UI refresh
 * to the main thread, and the observer is unregistered in onDestroy. checkStartUpload recomputes
 * hasStartUpload from entity status (1 means uploading) and passes it to updateAllUploadStatus,
 * which sets the shared pause/start button; clicking that button inverts the flag and applies it
 * to every entity and to the engine. hasUploaded records a completed upload so a space-update
 * event is posted on destroy.
 */
package com.evletix.yxtp.activity.file;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.CloudFileUploadAdapter;
import com.evletix.yxtp.db.manager.YundocFileUploadManager;
import com.evletix.yxtp.entity.YundocFileUploadEntity;
import com.evletix.yxtp.event.YundocEvent;
import com.evletix.yxtp.net.yundoc.YundocFileEngine;
import com.evletix.yxtp.net.yundoc.YundocUploadObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 云文档上传列表页面
 */
public class CloudFileUploadActivity extends BaseActivity {

    @BindView(R.id.rv_cloud_file_upload_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cloud_file_upload_count)
    TextView tvUploadCount;
    @BindView(R.id.tv_cloud_file_pause_start)
    TextView tvPauseStart;
    @BindView(R.id.iv_cloud_file_pause_start)
    ImageView ivPauseStart;
    @BindView(R.id.ll_cloud_file_upload_delete)
    View viewDelete;

    /**
     * Backing list shared by reference with the adapter, created in initRecycleView. All updates
     * mutate it in place with clear, addAll or remove; reassigning it would leave the adapter
     * showing the old list.
     */
    private List<YundocFileUploadEntity> uploadLists;
    private CloudFileUploadAdapter mAdapter;

    /**
     * True when at least one entity has status 1. checkStartUpload recomputes it and a pause/start
     * click inverts it; updateAllUploadStatus uses it to pick the label, icon and bulk action.
     */
    private boolean hasStartUpload;
    /**
     * Set when any upload completes; onDestroy reads it to decide whether to post
     * UpdataSpaceEvent.
     */
    private boolean hasUploaded;

    private YundocUploadObserver observer;
    /**
     * Handler on the main looper; observer callbacks go through it before touching views or
     * uploadLists.
     */
    private Handler uiHandle;

    public static void start(Context context) {
        Intent intent = new Intent(context, CloudFileUploadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_cloud_file_upload;
    }

    @Override
    protected void init() {
        // The delete-all container stays hidden until updateAllUploadStatus runs with a non-empty
        // list.
        viewDelete.setVisibility(View.GONE);
        uiHandle = new Handler(Looper.getMainLooper());

        // Order matters: initRecycleView creates uploadLists and mAdapter, which initData and
        // checkStartUpload both dereference.
        initRecycleView();
        initData();
        // With false, only the button label and icon are derived from the stored statuses; no task
        // is started or paused.
        checkStartUpload(false);
    }

    private void initData() {
        List<YundocFileUploadEntity> uploads = YundocFileUploadManager.getInstance(getContext()).getUploadLists();
        // A null result from the manager is treated as an empty list, so the empty view and a
        // count of 0 still render.
        if (uploads == null) {
            uploads = new ArrayList<>();
        }
        uploadLists.clear();
        uploadLists.addAll(uploads);
        mAdapter.notifyDataSetChanged();
        checkEmpty();
        // The count string is formatted with the list size; for example, 3 pending uploads pass 3
        // as the format argument.
        tvUploadCount.setText(String.format(getResources().getString(R.string.cloud_file_upload_count), uploadLists.size()));

        // All progress-type callbacks funnel into updateUI; onCreateTransactions does nothing.
        observer = new YundocUploadObserver() {
            @Override
            public void onCreateTransactions(YundocFileUploadEntity mUpload) {
            }

            @Override
            public void onPostUploadFile(YundocFileUploadEntity mUpload) {
                updateUI(mUpload);
            }

            @Override
            public void onPutUploadFile(YundocFileUploadEntity mUpload) {
                updateUI(mUpload);
            }

            @Override
            public void onMultipartUploadComplete(YundocFileUploadEntity mUpload) {
                updateUI(mUpload);
            }

            @Override
            public void onUpdateTransactions(YundocFileUploadEntity mUpload) {
                updateUI(mUpload);
            }

            @Override
            public void onProgressUpdata(YundocFileUploadEntity mUpload) {
                updateUI(mUpload);
            }

            @Override
            public void onUploadComplete(final YundocFileUploadEntity mUpload) {
                // Completion is applied 300 ms later on the main thread. The entity is removed
                // from the shared list, then the button state, the empty view and the count are
                // recomputed before the rows are redrawn.
                uiHandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadLists.remove(mUpload);
                        hasUploaded = true;
                        checkStartUpload(false);
                        checkEmpty();
                        tvUploadCount.setText(String.format(getResources().getString(R.string.cloud_file_upload_count), uploadLists.size()));
                        mAdapter.notifyDataSetChanged();
                    }
                }, 300);
            }

            @Override
            public void onErrors(YundocFileUploadEntity mUpload, BaseCallback.FaildMsg msg) {
                // A failure redraws the rows and then re-derives hasStartUpload. If the failed
                // task was the only one with status 1, the button switches to the start label.
                updateUI(mUpload);
                uiHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        checkStartUpload(false);
                    }
                });
            }
        };
        // Counterpart of unResgister in onDestroy.
        YundocFileEngine.getInstance(getContext()).resgister(observer);
    }

    /**
     * 判断是否有正在上传的任务
     *
     * @param editPause true 表示操作了全部开始或暂停
     */
    private void checkStartUpload(boolean editPause) {
        // Reset first, so an empty list or a list with no status-1 entity yields false.
        hasStartUpload = false;
        for (YundocFileUploadEntity entity : uploadLists) {
            // 状态 1：上传中
            if (entity.getFileStatus() == 1) {
                hasStartUpload = true;
                break;
            }
        }
        // With editPause false this only repaints the button; with true it also pushes the new
        // state to every entity and to the engine.
        updateAllUploadStatus(editPause);
    }

    /**
     * 判断列表是否为空
     */
    private void checkEmpty() {
        // Switches between the empty placeholder and the list container; a null list counts as
        // empty.
        if (uploadLists == null || uploadLists.isEmpty()) {
            findViewById(R.id.view_empty_upload).setVisibility(View.VISIBLE);
            findViewById(R.id.view_upload).setVisibility(View.GONE);
        } else {
            findViewById(R.id.view_empty_upload).setVisibility(View.GONE);
            findViewById(R.id.view_upload).setVisibility(View.VISIBLE);
        }
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        uploadLists = new ArrayList<>();
        mAdapter = new CloudFileUploadAdapter(getContext(), uploadLists);
        recyclerView.setAdapter(mAdapter);
        // ItemView UI状态监听
        mAdapter.setItemOptionClickListener(new CloudFileUploadAdapter.onItemOptionClickListener() {
            @Override
            public void onStart(YundocFileUploadEntity mUpload) {
                checkStartUpload(false);
            }

            @Override
            public void onPause(YundocFileUploadEntity mUpload) {
                checkStartUpload(false);
            }

            @Override
            public void onDelete(YundocFileUploadEntity mUpload) {
                checkStartUpload(false);
                checkEmpty();
                tvUploadCount.setText(String.format(getResources().getString(R.string.cloud_file_upload_count), uploadLists.size()));
            }
        });
    }

    /**
     * all状态开启或者暂停
     */
    private void updateAllUploadStatus(boolean editPause) {
        // On an empty list nothing changes, so the button keeps its previous label and the delete
        // view keeps its previous visibility.
        if (uploadLists.isEmpty()) {
            return;
        }
        if (hasStartUpload) {
            // 全部开始
            tvPauseStart.setText(R.string.cloud_file_upload_pause);
            ivPauseStart.setImageResource(R.mipmap.ic_cloud_file_pause);
            // After a click, true here means the user chose to start everything: every entity is
            // set to status 2 and the engine starts all uploads.
            if (editPause) {
                for (YundocFileUploadEntity mData : uploadLists) {
                    mData.setFileStatus(2);
                }
                YundocFileEngine.getInstance(getContext()).startAllUpload();
            }
        } else {
            // 全部暂停
            tvPauseStart.setText(R.string.cloud_file_upload_start);
            ivPauseStart.setImageResource(R.mipmap.ic_cloud_file_start);
            // After a click, false here means the user chose to pause everything: every entity is
            // set to status 0 and the engine pauses all uploads.
            if (editPause) {
                for (YundocFileUploadEntity mData : uploadLists) {
                    mData.setFileStatus(0);
                }
                YundocFileEngine.getInstance(getContext()).pauseAllUpload();
            }
        }
        // The delete-all control is shown whenever the list is non-empty.
        viewDelete.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 全部删除
     */
    private void deleteAll() {
        if (uploadLists.isEmpty()) {
            return;
        }

        // The local list and the UI are cleared before the engine call, so the empty state appears
        // at once. The button is reset to the pause label and the delete control is hidden.
        uploadLists.clear();
        mAdapter.notifyDataSetChanged();
        tvUploadCount.setText(String.format(getResources().getString(R.string.cloud_file_upload_count), uploadLists.size()));
        tvPauseStart.setText(R.string.cloud_file_upload_pause);
        ivPauseStart.setImageResource(R.mipmap.ic_cloud_file_pause);
        viewDelete.setVisibility(View.GONE);
        checkEmpty();
        YundocFileEngine.getInstance(getContext()).deleteAllUpload();
    }

    private void updateUI(final YundocFileUploadEntity mUpload) {
        // Each callback posts its own refresh 50 ms later on the main thread, which redraws every
        // row and re-reads the count from uploadLists.
        uiHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvUploadCount.setText(String.format(getResources().getString(R.string.cloud_file_upload_count), uploadLists.size()));
                mAdapter.notifyDataSetChanged();
            }
        }, 50);
    }

    @OnClick({R.id.ll_cloud_file_pause_start, R.id.ll_cloud_file_upload_delete})
    void click(View view) {
        // Rapid repeated taps are ignored.
        if (PublicUtil.isFastDoubleClick()) {
            return;
        }
        int vId = view.getId();
        if (R.id.ll_cloud_file_pause_start == vId) {
            // Inverting the flag turns the button into a command. For example, false (nothing
            // uploading) becomes true, so updateAllUploadStatus(true) starts all tasks and shows
            // the pause label.
            hasStartUpload = !hasStartUpload;
            updateAllUploadStatus(true);
        } else if (R.id.ll_cloud_file_upload_delete == vId) {
            // Deleting all tasks needs confirmation; the cancel button only closes the dialog.
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.cloud_file_delete_all_upload_task)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteAll();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer so engine callbacks no longer reach this destroyed activity.
        YundocFileEngine.getInstance(getContext()).unResgister(observer);
        // 重新更新云空间使用大小
        if (hasUploaded) {
            EventBus.getDefault().post(new YundocEvent.UpdataSpaceEvent());
        }
    }
}
