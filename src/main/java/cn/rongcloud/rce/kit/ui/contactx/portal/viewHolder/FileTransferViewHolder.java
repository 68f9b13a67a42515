/*
 * Row for the file transfer entry: it binds no data and only forwards taps to the listener set
 * through setFileTransferClickListener.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal.viewHolder;

import android.content.Context;
import android.view.View;

import cn.rongcloud.rce.kit.ui.contactx.portal.OnFileTransferClickListener;

public class FileTransferViewHolder extends ContactBaseItemViewHolder<Object> {
    private Context context;
    private OnFileTransferClickListener fileTransferClickListener;

    public FileTransferViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public void setFileTransferClickListener(OnFileTransferClickListener fileTransferClickListener) {
        this.fileTransferClickListener = fileTransferClickListener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a tap does nothing.
        if (fileTransferClickListener != null){
            fileTransferClickListener.onFileTransferClick();
        }
    }

    @Override
    public void update(Object object) {
    }
}
