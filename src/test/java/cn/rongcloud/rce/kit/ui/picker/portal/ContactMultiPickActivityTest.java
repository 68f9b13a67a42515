package cn.rongcloud.rce.kit.ui.picker.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.KitUi;
import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceTestSupport;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.server.RceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Nothing picked, nothing can be confirmed; in the organisation, an executive who is not a
 * friend can't be picked (a dialog offers to add them as a friend); a colleague found by the search
 * is picked there and comes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactMultiPickActivityTest {

    @Test
    public void executiveIsRefusedAndColleagueFoundBySearchIsPicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RceTestSupport.loggedIn("zhangsan");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BasePickActivity.startPickActivityForResult(caller, ContactMultiPickActivity.class, 7, null, null, 10, 0);
        ShadowActivity.IntentForResult start = shadowOf(caller).getNextStartedActivityForResult();
        ContactMultiPickActivity picker = Robolectric.buildActivity(ContactMultiPickActivity.class, start.intent).setup().visible().get();
        View page = picker.findViewById(android.R.id.content);
        TextView confirm = (TextView) picker.findViewById(R.id.rce_pick_confirm);

        // nothing picked: the confirmation is off
        assertFalse(confirm.isEnabled());
        assertEquals(picker.getString(R.string.rce_selected_contacts_count, 0),
                ((TextView) picker.findViewById(R.id.rce_pick_count)).getText().toString());

        RecyclerView contacts = (RecyclerView) picker.findViewById(R.id.recyclerView);
        RceTestSupport.await(() -> contacts.getChildCount() > 0);
        picker.findViewById(R.id.ll_organization).performClick();
        KitUi.click(page, "研发部");
        // the organisation page covers the contacts page: the shortcuts under it are hidden
        assertFalse(picker.findViewById(R.id.ll_organization).isShown());
        KitUi.click(page, "李四");
        RceTestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(confirm.isEnabled());
        ShadowDialog.getLatestDialog().dismiss();
        picker.onBackPressed();

        // a colleague found by the search is picked on the spot
        EditText search = (EditText) picker.findViewById(R.id.rce_search_input);
        shadowOf(picker).clearNextStartedActivities();
        search.requestFocus();
        RceTestSupport.await(() -> true);
        search.setText("王");
        KitUi.click(page, "王五");
        RceTestSupport.await(() -> confirm.getText().toString().equals(picker.getString(R.string.rce_selected_count_format_single, 1)));
        assertNull(shadowOf(picker).peekNextStartedActivity());

        confirm.performClick();
        RceTestSupport.await(picker::isFinishing);
        Intent result = shadowOf(picker).getResultIntent();
        ArrayList<StaffInfo> picked = result.getParcelableArrayListExtra(Const.SELECTED_CONTACTS);
        assertEquals(1, picked.size());
        assertEquals("王五", picked.get(0).getName());
    }

    @Test
    public void removingADepartmentLargerThanTheLimitUnchecksItsStaff() throws Exception {
        RceTestSupport.loggedIn("wangwu");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BasePickActivity.startPickActivityForResult(caller, ContactMultiPickActivity.class, 7,
                new ArrayList<>(Collections.singletonList("u_zhangsan")), null, 1, 0);
        ShadowActivity.IntentForResult start = shadowOf(caller).getNextStartedActivityForResult();
        ContactMultiPickActivity picker = Robolectric.buildActivity(ContactMultiPickActivity.class, start.intent).setup().visible().get();
        RecyclerView contacts = (RecyclerView) picker.findViewById(R.id.recyclerView);
        RceTestSupport.await(() -> contacts.getChildCount() > 0);
        // opening 研发部 stores its two staff, more than the limit of one
        picker.findViewById(R.id.ll_organization).performClick();
        KitUi.click(picker.findViewById(android.R.id.content), "研发部");
        RceTestSupport.await(() -> !OrganizationTask.getInstance().getOrganizationPath("u_lisi").isEmpty());
        assertEquals(Collections.singleton("u_zhangsan"), PickManager.getInstance().getCheckedStaffIds());

        PickManager.getInstance().removeCheckedDepart(RceData.DEPT_RD);
        RceTestSupport.settle();
        assertTrue(PickManager.getInstance().getCheckedStaffIds().isEmpty());
    }
}
