package cn.rongcloud.rce.kit.ui.contactx.portal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.KitUi;
import cn.rongcloud.rce.kit.ui.contact.ContactActivity;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.contactx.organization.OrganizationMemberActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.RceTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** K11: the contacts page opens the organisation tree; a department lists its staff, and a person opens their detail. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @Test
    public void organisationTreeLeadsToAPerson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KitUi.loggedIn(app, "zhangsan");
        Intent open = new Intent(app, ContactActivity.class).putExtra(ContactFragment.SHOW_LEFT_BACK, true);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, open).setup().visible().get();
        ContactFragment page = (ContactFragment) contacts.getSupportFragmentManager().getFragments().get(0);
        RceTestSupport.await(() -> page.hasLoaded);

        contacts.findViewById(R.id.ll_organization).performClick();
        RceTestSupport.await(() -> shadowOf(contacts).peekNextStartedActivity() != null);
        Intent tree = shadowOf(contacts).getNextStartedActivity();
        assertEquals(OrganizationMemberActivity.class.getName(), tree.getComponent().getClassName());
        Activity organisation = Robolectric.buildActivity(OrganizationMemberActivity.class, tree).setup().visible().get();
        View list = organisation.findViewById(android.R.id.content);
        KitUi.text(list, "市场部");
        KitUi.click(list, "研发部");
        KitUi.text(list, "张三");
        KitUi.click(list, "李四");

        Intent detail = shadowOf(organisation).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u_lisi", detail.getStringExtra(Const.USER_ID));
    }
}
