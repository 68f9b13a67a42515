/*
 * Shows the user's collected files as list rows in one of two modes chosen at construction: in
 * choose mode a tap toggles a row's selected flag up to selectLimit, and otherwise a tap opens the
 * file through the IYxtpCommonService fetched once in the constructor. Each row's selection lives
 * in its CollectionItem wrapper and the running count lives in selectCount. After any tap not
 * blocked by the limit, the count is posted on EventBus as CollectionEvent.UpdateSelectFileCount.
 * Deleting a row is not done here; it is passed to the DeleteInterface set by the caller.
 */
package com.evletix.yxtp.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.yxtp.R;
import com.evletix.yxtp.entity.CollectionEntity;
import com.evletix.yxtp.event.CollectionEvent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 收藏适配器
 */

public class CollectionAdapter  extends BaseQuickAdapter<CollectionAdapter.CollectionItem, BaseViewHolder> {

    /**
     * Holds the list handed to the constructor; the click handlers read items through getData()
     * instead.
     */
    List<CollectionItem> datas;
    // 当前列表是否可选的状态
    private Boolean chooseMode;
    // 选中的文件数量
    private int selectCount;
    // 能选择的文件数量上限
    private int selectLimit;
    // 删除接口
    private DeleteInterface deleteInterface;

    private IYxtpCommonService service;

    public CollectionAdapter(@Nullable List<CollectionItem> data, Boolean chooseMode, int selectLimit) {
        super(R.layout.item_collection, data);
        this.datas = data;
        this.chooseMode = chooseMode;
        // Starts at zero whatever selected flags the given items carry, and only row taps change
        // it afterwards.
        selectCount =0;
        this.selectLimit = selectLimit;
        service = TpServiceManager.getInstance().getService(IYxtpCommonService.class);
    }

    public interface DeleteInterface {
        void onItemDelete(CollectionItem item);
    }
    public void setDeleteInterface(DeleteInterface action) {
        this.deleteInterface = action ;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CollectionItem item) {
        // Strips only the last extension: report.v2.pdf becomes report.v2, a name without a dot is
        // kept whole, and .notes becomes empty because its dot is at index 0.
        String tmpFileName = item.collectionEntity.getFileName();
        int lastIndex = tmpFileName.lastIndexOf(".");
        if (lastIndex >= 0) {
            tmpFileName = tmpFileName.substring(0, lastIndex);
        }
        helper.setText(R.id.tv_collection_name,tmpFileName );
        helper.setText(R.id.tv_collection_type, item.collectionEntity.getFileType().toUpperCase());
        String fileSize = FileUtil.formatFileSize(item.collectionEntity.getFileSize());
        helper.setText(R.id.tv_collection_size, fileSize);
        helper.setText(R.id.tv_collection_source, item.collectionEntity.getSource());
        String strDate = DateUtil.getStrDateFromLong(item.collectionEntity.getTime(),"yyyy-MM-dd");
        helper.setText(R.id.tv_collection_create_time, strDate);

        // 选择框
        final ImageView ivChoose = helper.getView(R.id.iv_collection_choose);
        // The checkbox and the delete button never show together: the checkbox appears only in
        // choose mode, the delete button only outside it.
        if(chooseMode){
            // 显示选择框
            ivChoose.setVisibility(View.VISIBLE);
            if(item.isSelected()){
                // 选中状态图片
                ivChoose.setImageResource(R.mipmap.ic_select);
            }else{
                // 未选中状态图片
                ivChoose.setImageResource(R.mipmap.ic_unselect);
            }
        }else{
            // 隐藏选择框
            ivChoose.setVisibility(View.GONE);
        }

        TextView tvDelete = helper.getView(R.id.tv_collection_delete);
        tvDelete.setVisibility(chooseMode?View.GONE:View.VISIBLE);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteInterface!= null){
                    deleteInterface.onItemDelete(item);
                }
            }
        });

        // Position is captured at bind time, and the click handler uses it to reach the same item
        // in getData().
        final int position = helper.getPosition();

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 可选和不可选状态处理不同
                if(chooseMode){
                    // 若状态为选中
                    if(item.isSelected()){
                        ivChoose.setImageResource(R.mipmap.ic_unselect);
                        getData().get(position).setSelected(false);
                        selectCount--;
                    }else{
                        // 判断如果选中会不会超出上限
                        if((selectCount+1)>selectLimit){
                            String hintMsg = String.format(mContext.getResources().getString(R.string.collection_select_limit_hint),""+selectLimit);
                            ToastUtil.showToast(mContext,hintMsg);
                            return;
                        }
                        ivChoose.setImageResource(R.mipmap.ic_select);
                        getData().get(position).setSelected(true);
                        selectCount++;
                    }
                }else{
                    // 打开文件
                    String openFilePath = getData().get(position).getCollectionEntity().getFileAbsolutePath();
                    if(!TextUtils.isEmpty(openFilePath)){
                        File openFile = new File(openFilePath);
                        if(openFile.exists()){
                            service.openFile(mContext, null, null,
                                    openFilePath, item.collectionEntity.getFileName(), true, false, "",
                                    true, null);
                        }
                        else {
                            String hintMsg = mContext.getResources().getString(R.string.collection_file_not_find);
                            ToastUtil.showToast(mContext,hintMsg);
                        }
                    }

                }
                // Posted in both modes, so outside choose mode the unchanged count is sent after
                // every open attempt.
                EventBus.getDefault().post(new CollectionEvent.UpdateSelectFileCount(selectCount));
            }
        });

    }

    /**
     * Pairs a stored collection entry with its selection flag, so the flag stays with the data
     * rather than with a recycled row view.
     */
    public static class CollectionItem{
        CollectionEntity collectionEntity;

        boolean selected;

        public CollectionItem(CollectionEntity collectionEntity, boolean selected) {
            this.collectionEntity = collectionEntity;
            this.selected = selected;
        }

        public CollectionEntity getCollectionEntity() {
            return collectionEntity;
        }

        public void setCollectionEntity(CollectionEntity collectionEntity) {
            this.collectionEntity = collectionEntity;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

}
