/*
 * Binds a list of image paths or URLs to thumbnail rows, each 97 dp tall. A lone row stretches to
 * full width, and the row whose position matches curPos is highlighted.
 */
package com.evletix.yxtp.photoedit.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.photoedit.R;

import java.util.List;

public class EditImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

	/**
	 * Index of the highlighted row; it starts at 0, so the first row is highlighted at first.
	 */
	private int curPos;
	private List<String> lists;

	public EditImageListAdapter(List<String> data) {
		super(R.layout.photo_edit_edit_image_list_item, data);
		lists = data;
		curPos = 0;
	}

	/**
	 * Only stores the index; the highlight moves when rows are next bound.
	 */
	public void setCurPos(int curPos) {
		this.curPos = curPos;
	}

	@Override
	protected void convert(BaseViewHolder helper, String item) {
		ImageView img = helper.getView(R.id.image_edit_image_list);
		View viewFocus = helper.getView(R.id.view_focus);
		//设置布局
		ViewGroup.MarginLayoutParams layoutParams;
		// One image fills the width; with several, each row wraps its image.
		if (lists.size() == 1) {
			layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PublicUtil.dp2px(viewFocus.getContext(), 97));
		} else {
			layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PublicUtil.dp2px(viewFocus.getContext(), 97));
		}
		helper.itemView.setLayoutParams(layoutParams);
		//设置选中
		try {
			// The header count is added to the adapter position before comparing, so curPos counts
			// headers; any exception here is only printed.
			if (helper.getAdapterPosition() + getHeaderLayoutCount() == curPos) {
				viewFocus.setBackgroundResource(R.drawable.photo_edit_drawable_choose_focus_bg);
			} else {
				viewFocus.setBackground(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//加载图片
		String tempUrl = item.startsWith("/") ? "file://" + item : item;
		Glide.with(img.getContext()).load(tempUrl).placeholder(R.mipmap.img_default_pic).into(img);
	}
}
