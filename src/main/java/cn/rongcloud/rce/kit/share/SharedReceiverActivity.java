/*
 * Hosts the share screen by inflating its layout and setting the title bar to the share title with
 * the right menu hidden; ShareAdapter casts its context to this activity.
 */
package cn.rongcloud.rce.kit.share;

import android.os.Bundle;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;

public class SharedReceiverActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rce_activity_share);
	}

	@Override
	public void onCreateActionBar() {
	    titleBar.setRightMenuVisible(View.GONE);
		titleBar.setTitle(R.string.rce_share_title);
	}
}
