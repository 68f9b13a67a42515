/*
 * Lays the loading layout over its parent as a full-size child and toggles it through view
 * visibility. init inflates the layout once. show sets the message and starts an endless rotation
 * of the loading image, hide sets GONE, and isShowing reports whether the view is VISIBLE.
 */
package com.evletix.base.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.base.R;

/**
 * 描述：此ProgressDialogView可在Activity或Fragment顶层放置：<include layout="@layout/dialog_progress" />
 * 可调用内部的show/hide切换状态
 */
public class ProgressView extends RelativeLayout {
	private LayoutInflater mInflater;
	private ViewGroup mainView;

	public ProgressView(Context context) {
		super(context);
		init(context);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context){
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent and then added with MATCH_PARENT in both directions, so it
		// covers this whole view.
		mainView = (ViewGroup) mInflater.inflate(R.layout.dialog_progress, null);
		mainView.setBackgroundColor(Color.parseColor("#50000000"));
		addView(mainView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 显示加载的进度框，使用默认提示文字
	 */
	public void show(){
		// Uses the default loading string resource as the message.
		show(this.getContext().getString(R.string.progress_dialog_loading));
	}

	/**
	 * 显示进度框
	 */
	public void show(String msg){
		setVisibility(VISIBLE);
		mainView.findViewById(R.id.loadingImageView).setVisibility(VISIBLE);
		TextView textView = (TextView) mainView.findViewById(R.id.id_tv_loadingmsg);
		textView.setText(msg);

		LinearInterpolator lin = new LinearInterpolator();
		// Rotates 10000 degrees over 20000 ms about the image centre, i.e. 0.5 degrees per
		// millisecond; linear interpolation and a repeat count of -1 (INFINITE) keep the speed
		// constant, and each show call starts a new animation in place of the old one.
		RotateAnimation rotate = new RotateAnimation(0,10000,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(20000);
		rotate.setRepeatCount(-1);
		rotate.setInterpolator(lin);
		mainView.findViewById(R.id.loadingImageView).startAnimation(rotate);
	}

	/**
	 * 是否正在显示进度框
	 */
	public boolean isShowing(){
		// Only VISIBLE counts; INVISIBLE and GONE both return false.
		return getVisibility() == VISIBLE;
	}
	/**
	 * 隐藏进度框
	 */
	public void hide(){
		// GONE also frees the space the overlay took in its parent's layout.
		setVisibility(GONE);
	}
}
