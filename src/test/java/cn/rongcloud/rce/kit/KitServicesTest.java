package cn.rongcloud.rce.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import cn.rongcloud.rce.kit.task.SqliteTask;
import cn.rongcloud.rce.kit.ui.chat.PublicServiceChatDetailActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.RceTestSupport;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.server.RceData;

import com.evletix.base.callback.BaseCallback;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.rcekit.IRceKitCommonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.model.Conversation;

import java.util.Collections;

/**
 * The kit's service to the other modules (my staff, staff by id, registered through the
 * manifest), staff by e-mail (SqliteTask), and a public service's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KitServicesTest {

    @Test
    public void kitServiceEmailLookupAndPublicService() throws Exception {
        RceTestSupport.loggedIn("lisi");
        // The service is looked up by its interface, as other modules do. The instance is whatever
        // the kit registered through the manifest.
        IRceKitCommonService service = TpServiceManager.getInstance().getService(IRceKitCommonService.class);
        assertTrue(service.getMyStaff().contains("李四"));
        // One-element arrays let the anonymous callbacks hand results back, since captured locals
        // must be effectively final. The await polls the slot until it is filled.
        final String[] staff = new String[1];
        service.getStaffInfo(Collections.singletonList("u_zhangsan"), new BaseCallback<String>() {
            @Override
            public void success(String json) {
                staff[0] = json;
            }

            @Override
            public void faild(FaildMsg msg) {
            }
        });
        RceTestSupport.await(() -> staff[0] != null);
        assertTrue(staff[0].contains("张三"));

        final StaffInfo[] byEmail = new StaffInfo[1];
        // The result arrives on the UI thread after the call returns, hence the await below.
        SqliteTask.getInstance().getStaffInfoByEmail("wangwu@example.com", "wangwu", new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo info) {
                byEmail[0] = info;
            }
        });
        RceTestSupport.await(() -> byEmail[0] != null);
        assertEquals("u_wangwu", byEmail[0].getUserId());

        // The detail screen reads the conversation type, passed as its int value, and the target
        // id from these extras.
        Intent intent = new Intent().putExtra(Const.CONVERSATION_TYPE, Conversation.ConversationType.APP_PUBLIC_SERVICE.getValue())
                .putExtra(Const.TARGET_ID, RceData.APP_NEWS);
        final PublicServiceChatDetailActivity detail = Robolectric.buildActivity(PublicServiceChatDetailActivity.class, intent).setup().get();
        // The name is filled in later, so wait for it to be non-empty before comparing the exact
        // text.
        RceTestSupport.await(() -> ((TextView) detail.findViewById(R.id.rce_public_service_name)).length() > 0);
        assertEquals("新闻助手", ((TextView) detail.findViewById(R.id.rce_public_service_name)).getText().toString());
        assertEquals("每日要闻", ((TextView) detail.findViewById(R.id.rce_public_service_description)).getText().toString());
    }
}
