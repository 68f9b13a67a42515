package cn.rongcloud.rce.kit.ui.searchx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.KitUi;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.RceTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** K14: a name typed in the search center finds the colleague, whose row opens their detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchCenterActivityTest {

    @Test
    public void nameSearchOpensThePerson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RceTestSupport.loggedIn("zhangsan");
        SearchCenterActivity search = Robolectric.buildActivity(SearchCenterActivity.class).setup().visible().get();
        View page = search.findViewById(android.R.id.content);
        ((EditText) search.findViewById(R.id.rce_search_input)).setText("王五");
        KitUi.text(page, search.getString(R.string.rce_search_category_contact));
        KitUi.click(page, "王五");

        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u_wangwu", detail.getStringExtra(Const.USER_ID));
    }
}
