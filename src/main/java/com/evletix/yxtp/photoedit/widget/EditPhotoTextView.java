/*
 * A menu item that inflates a layout with an icon over a background and a text label. It fills the
 * text and icon from XML attributes, and mirrors its selected state onto the background and icon
 * so their selector drawables can switch.
 */
package com.evletix.yxtp.photoedit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.yxtp.photoedit.R;

public class EditPhotoTextView extends LinearLayout {

	private TextView textView;
	private ImageView imageView;
	private View vImageBg;

	public EditPhotoTextView(Context context) {
		super(context);
		initView(null);
	}

	public EditPhotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}


	/**
	 * Inflation must come before the findViewById calls. The background selector is set in code
	 * before the attributes are applied.
	 */
	private void initView(AttributeSet attrs) {
		inflate(getContext(), R.layout.photo_edit_widget_edit_photo_textview, this);
		vImageBg = findViewById(R.id.rl_edit_image);
		imageView = findViewById(R.id.iv_edit_image);
		textView = findViewById(R.id.tv_menu_text);
		vImageBg.setBackgroundResource(R.drawable.photo_edit_selector_edit_menu_text_bg);
		setValue(attrs, R.style.EditPhotoTextViewStyle);

	}

	/**
	 * Reads only the attributes actually present, via getIndexCount and getIndex, falling back to
	 * the given default style; the TypedArray is recycled after the loop.
	 */
	private void setValue(AttributeSet attrs, int defStyle) {
		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.EditPhotoTextViewStyle, 0, defStyle);
		int count = a.getIndexCount();
		for (int i = 0; i < count; i++) {
			int index = a.getIndex(i);
			if (index == R.styleable.EditPhotoTextViewStyle_tv_show_text) {
				setText(a.getString(index));
			} else if (index == R.styleable.EditPhotoTextViewStyle_iv_show_image) {
				setImageDrawable(a.getDrawable(index));
			}
		}
		a.recycle();
	}

	public void setText(String text) {
		// Null or empty text is ignored, so the existing label stays unchanged.
		if (textView == null || TextUtils.isEmpty(text)) return;
		textView.setText(text);
	}

	public void setImageDrawable(Drawable drawable) {
		if (imageView == null) return;
		imageView.setImageDrawable(drawable);
	}

	/**
	 * Sets selection on this view and explicitly on the background and icon, so their selector
	 * drawables show the chosen state.
	 */
	public void setItemSelected(boolean isSelected) {
		setSelected(isSelected);
		if (vImageBg != null) {
			vImageBg.setSelected(isSelected);
		}
		if (imageView != null) {
			imageView.setSelected(isSelected);
		}
	}

}
