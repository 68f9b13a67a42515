package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupNoticeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Create a group, its members, notice, favourite, hand over the management and quit, through
 * GroupTask against the app server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTaskTest {

    @Test
    public void createGroupThenNoticeFavouriteTransferAndQuit() throws Exception {
        RceTestSupport.loggedIn("lisi");

        RceTestSupport.Result<String> created = new RceTestSupport.Result<>();
        // The creator lisi plus the two listed members makes three. The empty string and empty
        // list are passed as they stand.
        GroupTask.getInstance().createGroup("项目组", "", Arrays.asList("u_zhangsan", "u_wangwu"),
                Collections.<String>emptyList(), created.callback());
        final String groupId = created.get();
        assertNotNull(groupId);

        RceTestSupport.Result<List<GroupMemberInfo>> members = new RceTestSupport.Result<>();
        // Members fill in after creation, so the list is re-queried until all three, creator
        // included, are there. done is reset each pass so get waits for a new reply.
        RceTestSupport.await(() -> {
            members.done = false;
            GroupTask.getInstance().getGroupMemberList(groupId, members.callback());
            return members.get() != null && members.get().size() == 3;
        });
        RceTestSupport.Result<GroupInfo> info = new RceTestSupport.Result<>();
        // getGroupInfo takes a plain Callback, hence plain(). The creator is expected as manager.
        GroupTask.getInstance().getGroupInfo(groupId, info.plain());
        assertEquals("项目组", info.get().getName());
        assertEquals("u_lisi", info.get().getManagerId());

        RceTestSupport.Result<Boolean> published = new RceTestSupport.Result<>();
        GroupTask.getInstance().publishGroupNotice(groupId, "周会", "周一上午十点", published.booleanCallback());
        assertTrue(published.get());
        RceTestSupport.Result<GroupNoticeInfo> notice = new RceTestSupport.Result<>();
        GroupTask.getInstance().getGroupNotice(groupId, notice.callback());
        assertNotNull(notice.get());

        RceTestSupport.Result<Boolean> faved = new RceTestSupport.Result<>();
        GroupTask.getInstance().addFavGroup(Collections.singletonList(groupId), faved.booleanCallback());
        assertTrue(faved.get());
        RceTestSupport.Result<Boolean> isFav = new RceTestSupport.Result<>();
        GroupTask.getInstance().isFavGroup(groupId, isFav.callback());
        assertTrue(isFav.get());

        RceTestSupport.Result<Boolean> transferred = new RceTestSupport.Result<>();
        GroupTask.getInstance().transferGroupManager(groupId, "u_zhangsan", transferred.booleanCallback());
        assertTrue(transferred.get());
        // After the transfer lisi is no longer manager, so deleting must fail. get only waits
        // here; the outcome is read from error.
        RceTestSupport.Result<Boolean> deleted = new RceTestSupport.Result<>();
        GroupTask.getInstance().deleteGroup(groupId, deleted.booleanCallback());
        deleted.get();
        assertEquals(RceErrorCode.GROUP_OPERATION_MANAGER_ONLY, deleted.error);

        RceTestSupport.Result<Boolean> quit = new RceTestSupport.Result<>();
        // Quitting leaves zhangsan and wangwu, so the server must report two members with zhangsan
        // as manager.
        GroupTask.getInstance().quitGroup(groupId, "u_lisi", quit.booleanCallback());
        assertTrue(quit.get());
        RceTestSupport.Result<GroupInfo> after = new RceTestSupport.Result<>();
        GroupTask.getInstance().getGroupInfoFromServer(groupId, after.plain());
        assertEquals(Integer.valueOf(2), after.get().getMemberCnt());
        // after.value was already filled by the get on the line before.
        assertEquals("u_zhangsan", after.value.getManagerId());
    }
}
