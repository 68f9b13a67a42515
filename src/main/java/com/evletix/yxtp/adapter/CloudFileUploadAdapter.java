/*
 * Renders each pending cloud upload as a list row and turns the row's buttons into calls on the
 * shared YundocFileEngine. convert picks an icon, then sets the status text and button image from
 * the item's integer fileStatus (0, 1, 2 or -1), and fills the progress bar. A tap on the
 * start/pause button moves the status between 0 and 2, hands the item to the engine and rebinds
 * the whole list. A tap on delete asks for confirmation before the item is removed from the list
 * and from the engine. Each action is then reported to the optional listener.
 */
package com.evletix.yxtp.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.util.FileIconUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.entity.YundocFileUploadEntity;
import com.evletix.yxtp.net.yundoc.YundocFileEngine;

import java.io.File;
import java.util.List;

/**
 * 云盘文件上传列表适配器
 */
public class CloudFileUploadAdapter extends BaseQuickAdapter<YundocFileUploadEntity, BaseViewHolder> {

    private static final String TAG = "CloudFileUploadAdapter";

    /**
     * Context used to reach the engine singleton, check network state and build the delete dialog.
     */
    private Context mContext;
    /**
     * Holds the list given to the constructor; showDeleteDialog removes items from it directly.
     */
    private List<YundocFileUploadEntity> lists;
    private onItemOptionClickListener clickListener;

    public CloudFileUploadAdapter(Context context, @Nullable List<YundocFileUploadEntity> data) {
        super(R.layout.item_cloud_file_upload, data);
        mContext = context;
        lists=data;
    }

    public void setItemOptionClickListener(onItemOptionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final YundocFileUploadEntity item) {
        //设置文件图标
        ImageView iconView = helper.getView(R.id.iv_file_icon);
        String fileType = item.getFileType();
        // When no type is stored, the file name is passed to the icon lookup instead.
        int iconId = FileIconUtil.getFileIconId(TextUtils.isEmpty(fileType) ? item.getFileName() : fileType);
        iconView.setImageResource(iconId);

        helper.setText(R.id.tv_file_name, item.getFileName());

        final long progress = item.getFileProgress();
        final long size = item.getFileSize();


        final ImageView startPauseView = helper.getView(R.id.iv_upload_start_pause);
        final ImageView deleteView = helper.getView(R.id.iv_upload_delete);
        // Status and position are captured when the row is bound, and the click handler acts on
        // these copies; the notifyDataSetChanged after each action rebinds the row, so the next
        // tap sees the new status.
        final int fileStatus = item.getFileStatus();
        final int position = helper.getAdapterPosition();
        startPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("CloudFileUploadAdapter","position : " + position + ", fileStatus :  " + fileStatus);
                // Statuses 0 and -1 start an upload by moving the item to 2 and queueing it, while
                // 1 and 2 pause it by moving it back to 0; any other status makes the tap do
                // nothing.
                if (fileStatus == 0 || -1 == fileStatus) {
                    item.setFileStatus(2);
                    YundocFileEngine.getInstance(mContext).addUpload(item);
                    notifyDataSetChanged();
                    if (clickListener != null) {
                        clickListener.onStart(item);
                    }
                } else if (1 == fileStatus || 2 == fileStatus) {
                    item.setFileStatus(0);
                    YundocFileEngine.getInstance(mContext).pauseUpload(item);
                    notifyDataSetChanged();
                    if (clickListener != null) {
                        clickListener.onPause(item);
                    }
                }

            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(item);
            }
        });

        TextView tvStatus = helper.getView(R.id.tv_file_upload_status);
        // Reset to grey on every bind because a recycled row may still carry the red
        // network-failure colour set below.
        tvStatus.setTextColor(Color.parseColor("#999999"));
        if(fileStatus == 0){
            tvStatus.setText(R.string.cloud_file_upload_paused);
            startPauseView.setImageResource(R.mipmap.ic_cloud_file_start);
        } else if(1 == fileStatus){
            String strProgress = FileUtil.formatFileSize(progress);
            String strSize = FileUtil.formatFileSize(size);
            // Without a known size the progress text is not set, and when tStatus is 1 the success
            // text replaces it anyway.
            if (size > 0){
                tvStatus.setText(strProgress + "/" + strSize);
            }
            startPauseView.setImageResource(R.mipmap.ic_cloud_file_pause);
            if(1 == item.gettStatus()){
                tvStatus.setText(R.string.cloud_file_upload_success);
            }
        } else if(2 == fileStatus){
            tvStatus.setText(R.string.cloud_file_upload_waiting);
            startPauseView.setImageResource(R.mipmap.ic_cloud_file_pause);
        } else if(-1 == fileStatus){
            File file = new File(item.getFilePath());
            // 判断本地文件是否存在
            boolean bExists = file.exists();
            // The missing local file is checked before the network, so a lost file is reported
            // even when offline.
            if(!bExists){// 本地文件不存在
                tvStatus.setText(R.string.cloud_file_upload_file_no_exists);
            }else if(!PublicUtil.isNetWorkAvailable(mContext)){
                tvStatus.setTextColor(Color.parseColor("#E02020"));
                tvStatus.setText(R.string.cloud_file_upload_net_work_failed);
            }else {// 本地文件存在 && 网络连接可用
                tvStatus.setText(R.string.cloud_file_upload_failed);
            }
            startPauseView.setImageResource(R.mipmap.ic_cloud_file_start);
        }

        ProgressBar progressBar = helper.getView(R.id.pb_upload_progress);
        // Guarding on size avoids division by zero; for 512 bytes sent of 2048 the bar shows
        // 512*100/2048 = 25, and multiplying before dividing keeps small fractions from truncating
        // to zero.
        if (size > 0) {
            progressBar.setProgress((int) (progress * 100 / size));//设置进度
        }
    }

    private void showDeleteDialog(final YundocFileUploadEntity item) {
        new AlertDialog.Builder(mContext).setMessage(R.string.cloud_file_delete_file_tip)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item leaves the list before the engine is told, and the whole list
                        // is rebound afterwards.
                        lists.remove(item);
                        YundocFileEngine.getInstance(mContext).deleteUpload(item);
                        notifyDataSetChanged();
                        if (clickListener != null) {
                            clickListener.onDelete(item);
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Callbacks fire after the adapter has already updated the item and the engine, so
     * implementers see the new state.
     */
    public interface onItemOptionClickListener {
        void onStart(YundocFileUploadEntity item);

        void onPause(YundocFileUploadEntity item);

        void onDelete(YundocFileUploadEntity item);
    }


}
