/*
 * Provides a centred loading dialog showing an animated GIF and a message, sized as a square one
 * third of the screen width. The static createDialog factories store the newest instance, the
 * cancel flag and an optional AsyncTask in static fields shared by every instance, so each call
 * replaces what earlier calls stored. onBackPressed reads those fields to decide whether back
 * closes the dialog and cancels the task.
 */
package com.evletix.base.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evletix.base.R;
import com.evletix.base.util.PublicUtil;

public class ProgressDialog extends Dialog{
	/**
	 * The most recent dialog built by either factory; setMessage writes into this instance.
	 */
	private static ProgressDialog progressDialog;
	/**
	 * The task cancelled by an allowed back press; only the task overload and replaceTask set it,
	 * and the other factory leaves it unchanged.
	 */
	private static AsyncTask mTask;
	/**
	 * Shared by all instances, so the last factory call decides back-press behaviour for every
	 * ProgressDialog.
	 */
	private static boolean cancelable;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
	@Override
	public void onBackPressed() {
		// Back press is honoured only when the flag is true: it cancels the task and closes the
		// dialog. When the flag is false, back does nothing here.
		if (cancelable) {
			if (mTask != null) {
				// cancel(true) asks the AsyncTask to interrupt its thread if it is running.
				mTask.cancel(true);
			}
			super.onBackPressed();
		}
	} 
	
    public ProgressDialog(Context context) {
        super(context);
    }
    
    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }
    public static ProgressDialog createDialog(final Context context, final AsyncTask task, boolean cancelable) {
		mTask = task;
    	progressDialog = new ProgressDialog(context, R.style.PopProgressDialog);
    	progressDialog.setContentView(R.layout.dialog_progress);
    	// Outside touches never close the dialog; only an allowed back press or dismiss() does.
    	progressDialog.setCanceledOnTouchOutside(false);
    	RelativeLayout mRelativeLayout = (RelativeLayout) progressDialog.findViewById(R.id.loading_progress_layout);
    	LinearLayout.LayoutParams mLinearParams = (LinearLayout.LayoutParams) mRelativeLayout.getLayoutParams();
    	// Example: a 1080-pixel-wide screen gives a 360 by 360 box; the cast requires the layout's
    	// parent to be a LinearLayout.
    	mLinearParams.width = PublicUtil.getScreenWidth(context) / 3;
    	mLinearParams.height = mLinearParams.width;
    	mRelativeLayout.setLayoutParams(mLinearParams);
		ProgressDialog.cancelable = cancelable;
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        ImageView loadingImageView =progressDialog.findViewById(R.id.loadingImageView);
        // This overload loads the GIF without checking the Context, unlike the task-free overload.
        Glide.with(context).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE).load(R.mipmap.img_loading_tree).into(loadingImageView);

        return progressDialog;
    }

	public static ProgressDialog createDialog(final Context context, boolean cancelable) {
		progressDialog = new ProgressDialog(context, R.style.PopProgressDialog);
		progressDialog.setContentView(R.layout.dialog_progress);
		progressDialog.setCanceledOnTouchOutside(false);
		// This overload also sets the Dialog's own cancelable flag; the task overload only sets
		// the static flag that onBackPressed checks.
		progressDialog.setCancelable(cancelable);
		RelativeLayout mRelativeLayout = (RelativeLayout) progressDialog.findViewById(R.id.loading_progress_layout);
		LinearLayout.LayoutParams mLinearParams = (LinearLayout.LayoutParams) mRelativeLayout.getLayoutParams();
		mLinearParams.width = PublicUtil.getScreenWidth(context) / 3;
		mLinearParams.height = mLinearParams.width;
		mRelativeLayout.setLayoutParams(mLinearParams);
		ProgressDialog.cancelable = cancelable;
		progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		ImageView loadingImageView =progressDialog.findViewById(R.id.loadingImageView);
		// The GIF is loaded only for an Activity that is not destroyed; any other Context leaves
		// the image without it.
		if((context instanceof Activity) == true && ((Activity)context).isDestroyed()==false) {
			Glide.with(context).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE).load(R.mipmap.img_loading_tree).into(loadingImageView);
		}
		return progressDialog;
	}
    public ProgressDialog setMessage(String strMessage){
    	// Looks up the view in the static instance, the dialog most recently created, and returns
    	// that instance, so it should be called on the dialog just built.
    	TextView tvMsg = progressDialog.findViewById(R.id.id_tv_loadingmsg);
        tvMsg.setText(strMessage);
        return progressDialog;
    }

    /**
     * Replaces the task that an allowed back press will cancel.
     */
    public void replaceTask(AsyncTask task){
		mTask = task;
	}
    @Override
    public void dismiss() {
    	super.dismiss();
    }
}
