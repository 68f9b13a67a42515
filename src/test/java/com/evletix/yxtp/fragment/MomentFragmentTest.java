package com.evletix.yxtp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.yxtp.R;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.activity.MomentActivity;
import com.evletix.yxtp.activity.MomentPublishActivity;
import com.evletix.yxtp.server.XwebServer;
import com.evletix.yxtp.widget.MomentImageView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The moments feed's publish entrance opens the publish screen; a text over 2000 characters is
 * refused, a short one is published to the chosen range, shows in the feed and is liked there.
 * Three images of a moment take one row, a third of its width high.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentFragmentTest {

    @Test
    public void publishedMomentShowsInTheFeed() throws InterruptedException {
        TestLogin.login("lisi");
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the login opened
        }
        MomentActivity activity = Robolectric.buildActivity(MomentActivity.class).setup().get();
        RecyclerView feed = activity.findViewById(R.id.recycler_view_moment);
        TestLogin.waitFor(() -> feed.getChildCount() > 0);
        // with no cover picture the cover shows its placeholder, and the publish entrance shows
        ImageView cover = activity.findViewById(R.id.iv_moment_corver);
        assertTrue(cover.isShown() && cover.getWidth() == feed.getWidth());
        assertTrue(cover.getDrawable() != null || cover.getBackground() != null);
        ImageView publishEntrance = activity.findViewById(R.id.title_bar_moment).findViewById(R.id.iv_right_img);
        assertTrue(publishEntrance.isShown());
        assertEquals(255, publishEntrance.getImageAlpha());

        activity.findViewById(R.id.title_bar_moment).findViewById(R.id.layout_right).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MomentPublishActivity.class.getName(), next.getComponent().getClassName());
        MomentPublishActivity publish = Robolectric.buildActivity(MomentPublishActivity.class, next).setup().get();
        RecyclerView range = publish.findViewById(R.id.recycle_view_moment_publish_range);
        TestLogin.waitFor(() -> range.getChildCount() > 0);
        EditText content = publish.findViewById(R.id.edit_moment_publish_content);
        content.setText(new String(new char[2001]).replace('\0', '长'));
        publish.findViewById(R.id.title_bar_moment_publish).findViewById(R.id.layout_right).performClick();
        assertEquals(app.getString(R.string.moment_publish_content_out_of_range, 2000),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ShadowDialog.getLatestDialog().dismiss();

        content.setText("今天的晨会");
        Thread.sleep(2100); // a second tap within 2 s is taken for a double tap
        publish.findViewById(R.id.title_bar_moment_publish).findViewById(R.id.layout_right).performClick();
        TestLogin.waitFor(publish::isFinishing);
        View[] row = new View[1];
        TestLogin.waitFor(() -> {
            for (int i = 0; i < feed.getChildCount(); i++) {
                TextView text = feed.getChildAt(i).findViewById(R.id.tv_moment_text_content);
                if (text != null && "今天的晨会".contentEquals(text.getText())) {
                    row[0] = feed.getChildAt(i);
                    return true;
                }
            }
            return false;
        });

        row[0].findViewById(R.id.iv_moment_pop).performClick();
        View like = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_moment_pop_conent);
        while (!like.hasOnClickListeners()) {
            like = (View) like.getParent();
        }
        like.performClick();
        JsonObject post = XwebServer.start().data().systems().moments().posts().get(0);
        TestLogin.waitFor(() -> post.getAsJsonArray("likeList").size() == 1);
    }

    @Test
    public void threeImagesTakeARowAThirdOfTheWidthHigh() {
        MomentImageView images = new MomentImageView(RuntimeEnvironment.getApplication());
        images.setImages(Arrays.asList("a.png", "b.png", "c.png"));
        images.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(300, images.getMeasuredHeight());
    }
}
