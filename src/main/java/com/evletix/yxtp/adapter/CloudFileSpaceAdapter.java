/*
 * Lists cloud document entries, each showing a type icon or folder icon, its name, and a created
 * or updated time. In the plain mode each row shows an option button that reports its position to
 * OnItemMoreClickListener. In a selection mode the row shows a checkbox whose image shows whether
 * the item is in the selection list. Move mode overrides both and shows an arrow. The setters
 * change state that convert reads on the next bind.
 */
package com.evletix.yxtp.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.FileIconUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.entity.yundoc.FileSpaceItem;

import java.util.List;

/**
 * 云文档列表适配器
 */
public class CloudFileSpaceAdapter extends BaseQuickAdapter<FileSpaceItem, BaseViewHolder> {
    /**
     * 不能选择类型
     */
    public static final String CHOOSE_MODE_NONE = "";
    /**
     * 全部类型可选
     */
    public static final String CHOOSE_MODE_ALL = "chooseAll";
    /**
     * 仅文件可选
     */
    public static final String CHOOSE_MODE_FILE = "chooseFile";
    /**
     * Selection list given by the caller and only read here with contains, so the checked rows
     * follow the caller's changes to this list.
     */
    private List<FileSpaceItem> selecttLists;
    private Context mContext;
    private String chooseMode;
    private boolean isMove;
    private String keyword;
    private OnItemMoreClickListener clickListener;

    public void setIsMove(boolean isMove) {
        this.isMove = isMove;
    }

    public void setChooseMode(String chooseMode) {
        this.chooseMode = chooseMode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public CloudFileSpaceAdapter(Context context, String mode, @Nullable List<FileSpaceItem> data,
                                 @Nullable List<FileSpaceItem> selectLists, OnItemMoreClickListener listener) {
        super(R.layout.item_cloud_file_space, data);
        this.mContext = context;
        this.chooseMode = mode;
        this.selecttLists = selectLists;
        this.clickListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, FileSpaceItem item) {
        ImageView ivIcon = helper.getView(R.id.iv_file_icon);
        ivIcon.setImageResource(FileIconUtil.getFileIconId(FileUtil.getFileType(item.getName())));
        helper.setText(R.id.tv_file_name, item.getName());
        helper.setText(R.id.tv_file_creator, "");

        try {
            String createTimeStr = DateUtil.formatYundocTimeString(mContext, item.getCreated_at());
            String updateTimeStr = DateUtil.formatYundocTimeString(mContext, item.getUpdated_at());

            StringBuffer sb = new StringBuffer();
            // The update time is shown only when it is non-empty and formats differently from the
            // creation time. Otherwise the creation time is shown with the create label.
            if (!TextUtils.isEmpty(updateTimeStr) && !updateTimeStr.equals(createTimeStr)) {
                sb.append(updateTimeStr).append(" ").append(mContext.getResources().getString(R.string.cloud_file_update));
                helper.setText(R.id.tv_file_create_time, sb.toString());
            } else {
                sb.append(createTimeStr).append(" ").append(mContext.getResources().getString(R.string.cloud_file_create));
                helper.setText(R.id.tv_file_create_time, sb.toString());
            }
        } catch (Exception e) {
            helper.setText(R.id.tv_file_create_time, item.getCreated_at());
            e.printStackTrace();
        }

        helper.setVisible(R.id.iv_file_checkbox, !CHOOSE_MODE_NONE.equals(chooseMode));
        final ImageView ivOption = helper.getView(R.id.iv_file_option);
        ImageView ivCheckbox = helper.getView(R.id.iv_file_checkbox);

        // Move mode wins over the choose mode: the checkbox is hidden and the option button shows
        // an arrow.
        if (isMove) {
            ivCheckbox.setVisibility(View.GONE);
            ivOption.setVisibility(View.VISIBLE);
            ivOption.setImageResource(R.mipmap.ic_common_list_arrow);
            helper.getConvertView().setBackgroundResource(R.drawable.selector_default_item_bg);
        } else {
            if (CHOOSE_MODE_NONE.equals(chooseMode)) {
                ivCheckbox.setVisibility(View.GONE);
                ivOption.setVisibility(View.VISIBLE);
                helper.getConvertView().setBackgroundResource(R.drawable.selector_default_item_bg);
            } else {
                ivCheckbox.setVisibility(View.VISIBLE);
                ivOption.setVisibility(View.GONE);
                if (selecttLists.contains(item)) {
                    ivCheckbox.setImageResource(R.mipmap.ic_cloud_file_selected);
                } else {
                    ivCheckbox.setImageResource(R.mipmap.ic_cloud_file_unselected);
                }
                // Selectable rows drop the pressed-state background.
                helper.getConvertView().setBackground(null);
            }
        }

        View divider = helper.getView(R.id.view_divider);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
        // Indents the divider by 27 dp when the checkbox shows. It is computed before the folder
        // check below, so a folder in CHOOSE_MODE_FILE keeps the indent even though its checkbox
        // becomes INVISIBLE, which still holds its space.
        params.leftMargin = ivCheckbox.getVisibility() == View.VISIBLE ? PublicUtil.dp2px(mContext, 27) : 0;

        ivOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reads the position at tap time, so it stays right after the list changes.
                    clickListener.onItemMoreClick(helper.getAdapterPosition());
                }
            }
        });

        // The folder check ignores case and replaces the type icon set above. In CHOOSE_MODE_FILE
        // a folder's checkbox is hidden but keeps its space.
        if ("folder".equalsIgnoreCase(item.getType())) {
            ivIcon.setImageResource(R.mipmap.ic_cloud_file_folder);
            if (CHOOSE_MODE_FILE.equals(chooseMode)) {
                ivCheckbox.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface OnItemMoreClickListener {
        void onItemMoreClick(int position);
    }
}
