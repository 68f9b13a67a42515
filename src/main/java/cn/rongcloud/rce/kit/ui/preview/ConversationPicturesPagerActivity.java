package cn.rongcloud.rce.kit.ui.preview;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.preview.adapters.ImageViewPagerAdapter;
import cn.rongcloud.rce.kit.ui.utils.Const;

import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 点聊天里的图片或小视频后全屏左右翻看：同一会话里这条前后的图片和小视频。Extra：Const.MESSAGE。
 */
public class ConversationPicturesPagerActivity extends BaseNoActionbarActivity {

    /**
     * At most this many messages on each side of the tapped one.
     */
    private static final int COUNT = 100;
    /**
     * Only image and short video messages are fetched, so both sides contain only pages the pager
     * can show.
     */
    private static final List<String> OBJECT_NAMES = Arrays.asList("RC:ImgMsg", "RC:SightMsg");

    /**
     * 看大图时内存不足（图片加载失败后改用缩略图）
     */
    public static boolean isOOM;

    private Message message;
    private ViewPager viewPager;
    private final ArrayList<Message> older = new ArrayList<>();
    private final ArrayList<Message> newer = new ArrayList<>();
    /**
     * One count per history query. The pager is built only when both have answered.
     */
    private int pending = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_pictures_pager);
        viewPager = (ViewPager) findViewById(R.id.rce_pictures_pager);
        // The message extra must be present, because it is read below without a check.
        message = getIntent().getParcelableExtra(Const.MESSAGE);
        isOOM = false;
        RongIMClient.getInstance().getHistoryMessages(message.getConversationType(), message.getTargetId(), OBJECT_NAMES,
                message.getSentTime(), COUNT, RongCommonDefine.GetMessageDirection.FRONT, new Loaded(older));
        RongIMClient.getInstance().getHistoryMessages(message.getConversationType(), message.getTargetId(), OBJECT_NAMES,
                message.getSentTime(), COUNT, RongCommonDefine.GetMessageDirection.BEHIND, new Loaded(newer));
    }

    private class Loaded extends RongIMClient.ResultCallback<List<Message>> {
        private final List<Message> into;

        Loaded(List<Message> into) {
            this.into = into;
        }

        @Override
        public void onSuccess(List<Message> messages) {
            if (messages != null) {
                into.addAll(messages);
            }
            done();
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            // An error still counts as an answer, so one failed side leaves the pager with the
            // other side plus the tapped message.
            done();
        }
    }

    /**
     * 两头都取到后按时间排好：更早的（取回时新的在前）、这一条、更晚的
     */
    private void done() {
        // Skipped if the screen is already closing, so no adapter is set on a finished activity.
        if (--pending > 0 || isFinishing()) {
            return;
        }
        ArrayList<Message> all = new ArrayList<>(older);
        Collections.reverse(all);
        // This is the index of the tapped message. With 3 older and 2 newer messages, it opens at
        // page 3 of 6.
        int position = all.size();
        all.add(message);
        all.addAll(newer);
        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(this, all, position);
        adapter.setCurrentMessage(message);
        adapter.setPagerItemClickListener(new ImageViewPagerAdapter.OnViewPagerChangedListener() {
            @Override
            public void onItemClick(View v) {
                finish();
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }

            @Override
            public void onPlayerCloseClicked() {
                finish();
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }
}
