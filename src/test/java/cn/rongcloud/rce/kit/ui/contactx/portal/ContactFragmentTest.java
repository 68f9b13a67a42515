package cn.rongcloud.rce.kit.ui.contactx.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.KitUi;
import cn.rongcloud.rce.kit.ui.contact.ContactActivity;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.contactx.organization.OrganizationMemberActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.RceTestSupport;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.activity.MainActivity;
import com.evletix.yxtp.engine.WorkEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A staff user's contacts are under the Messages tab: the organisation tree lists the
 * departments with their head counts, a department its staff, and a person opens their detail;
 * the home screen's 通讯录 tile opens the contacts page under its title bar. A starred contact
 * whose removal is confirmed after the page has closed is still removed, and the app goes on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactFragmentTest {

    @Test
    public void organisationTreeLeadsToAPersonAndTheTileOpensContacts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, RceTestSupport.loggedIn("zhangsan")).setup().visible().get();
        ViewGroup tabs = main.findViewById(com.evletix.yxtp.R.id.tab_mian_select);
        tabs.getChildAt(1).performClick();
        KitUi.tap(main.findViewById(com.evletix.yxtp.R.id.tv_chats_contact_title_contact));
        View page = main.findViewById(android.R.id.content);
        KitUi.text(page, main.getString(R.string.rce_company_organization));
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContactFragment) {
                RceTestSupport.await(() -> ((ContactFragment) fragment).hasLoaded);
            }
        }
        shadowOf(main).clearNextStartedActivities();
        KitUi.click(page, main.getString(R.string.rce_company_organization));
        RceTestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent tree = shadowOf(main).getNextStartedActivity();
        assertEquals(OrganizationMemberActivity.class.getName(), tree.getComponent().getClassName());
        Activity organisation = Robolectric.buildActivity(OrganizationMemberActivity.class, tree).setup().visible().get();
        View list = organisation.findViewById(android.R.id.content);
        // the company's own node names the page and its path
        KitUi.text(list, "示例集团");
        KitUi.text(list, "市场部");
        KitUi.text(list, "2人");
        KitUi.text(list, "1人");
        KitUi.click(list, "研发部");
        KitUi.text(list, "张三");
        KitUi.click(list, "李四");
        Intent detail = shadowOf(organisation).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u_lisi", detail.getStringExtra(Const.USER_ID));

        tabs.getChildAt(0).performClick();
        RceTestSupport.await(() -> WorkEngine.getRequestStatus() == WorkEngine.LoadStatus.success);
        KitUi.click(page, main.getString(com.evletix.yxtp.R.string.contact_title));
        RceTestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), open.getComponent().getClassName());
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, open).setup().visible().get();
        TitleBar titleBar = contacts.findViewById(R.id.title_contact);
        TextView title = titleBar.getTitleTextView();
        assertEquals(main.getString(com.evletix.yxtp.R.string.contact_title), title.getText().toString());
        // the white title stands on a dark band
        Bitmap band = Bitmap.createBitmap(titleBar.getWidth(), titleBar.getHeight(), Bitmap.Config.ARGB_8888);
        titleBar.draw(new Canvas(band));
        assertNotEquals(title.getCurrentTextColor(), band.getPixel(2, titleBar.getHeight() - 4));

        // the page's view is built again (detach, attach) while the page itself lives on
        android.support.v4.app.FragmentManager fm = contacts.getSupportFragmentManager();
        android.support.v4.app.Fragment contactPage = fm.findFragmentById(android.R.id.content);
        fm.beginTransaction().detach(contactPage).commitNow();
        fm.beginTransaction().attach(contactPage).commitNow();
        assertEquals(true, contactPage.getView().isShown());
    }

    @Test
    public void starRemovedAsThePageIsLeft() throws Exception {
        RceTestSupport.loggedIn("zhangsan");
        final boolean[] star = {false};
        // the contact's detail is fetched (and kept) before they are starred, as their page does
        UserTask.getInstance().getStaffInfo("u_lisi", new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                UserTask.getInstance().addStarContact(staffInfo.getUserId(), null);
            }
        });
        RceTestSupport.await(() -> starred(star));
        ActivityController<ContactActivity> controller = Robolectric.buildActivity(ContactActivity.class).setup().visible();
        View row = KitUi.text(controller.get().findViewById(android.R.id.content), "李四");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // the user leaves before the server's answer comes back
        controller.pause().stop().destroy();
        RceTestSupport.await(() -> !starred(star));
    }

    /** Asks whether 李四 is starred; the answer lands in star[0] once the main looper runs. */
    private static boolean starred(final boolean[] star) {
        UserTask.getInstance().isStarContact("u_lisi", new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                star[0] = true;
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                star[0] = false;
            }
        });
        return star[0];
    }
}
