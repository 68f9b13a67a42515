package cn.rongcloud.rce.kit.ui.contact;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.utils.Const;

import io.rong.imkit.widget.AsyncImageView;

/**
 * 全屏看头像大图（Extra Const.PORTRAIT：图片地址），点一下关闭
 */
public class UserBigPortraitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Plain Activity without a title bar: the picture fills the screen and tapping it, or
        // back, is the way out.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_user_big_portrait);
        AsyncImageView portrait = (AsyncImageView) findViewById(R.id.rce_big_portrait);
        portrait.setAvatar(getIntent().getStringExtra(Const.PORTRAIT), R.drawable.rce_default_portrait);
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
