package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.internal.InternalDepartmentMemberListInfo;
import cn.rongcloud.rce.server.RceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The contacts tab's data (companies synced at login, a department's members), a
 * person's detail with alias and star, and staff search on the server (by name and by e-mail) and in the local DB by pinyin.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationTaskTest {

    @Test
    public void contactsDetailAndSearch() throws Exception {
        RceTestSupport.loggedIn("lisi");

        RceTestSupport.Result<List<CompanyInfo>> roots = new RceTestSupport.Result<>();
        CompanyTask.getInstance().getAllRootCompaniesFromDb(roots.callback());
        assertEquals("示例集团", roots.get().get(0).getName());

        RceTestSupport.Result<InternalDepartmentMemberListInfo> members = new RceTestSupport.Result<>();
        OrganizationTask.getInstance().getOrganizationMemberInfoFromServer(RceData.DEPT_RD, members.callback());
        List<String> names = new ArrayList<>();
        for (OrganizationMemberInfo member : members.get().getData()) {
            assertEquals(OrganizationType.STAFF, member.getType());
            names.add(member.getName());
        }
        assertTrue(names.contains("张三") && names.contains("李四") && !names.contains("王五"));

        RceTestSupport.Result<StaffInfo> detail = new RceTestSupport.Result<>();
        UserTask.getInstance().getStaffInfo("u_zhangsan", detail.callback());
        assertEquals("研发部", detail.get().getDepartmentName());

        RceTestSupport.Result<Boolean> aliased = new RceTestSupport.Result<>();
        UserTask.getInstance().updateStaffAlias("u_zhangsan", "小张", aliased.booleanCallback());
        assertTrue(aliased.get());
        RceTestSupport.Result<Boolean> starred = new RceTestSupport.Result<>();
        UserTask.getInstance().addStarContact("u_zhangsan", starred.booleanCallback());
        assertTrue(starred.get());
        RceTestSupport.Result<List<StaffInfo>> stars = new RceTestSupport.Result<>();
        RceTestSupport.await(() -> {
            stars.done = false;
            UserTask.getInstance().getStarContactList(stars.callback());
            return !stars.get().isEmpty();
        });
        assertEquals("小张", stars.value.get(0).getAlias());

        RceTestSupport.Result<List<SearchStaffInfo>> remote = new RceTestSupport.Result<>();
        UserTask.getInstance().searchStaffAndFileRobotFromServer("张", RceData.FILE_ROBOT, 20, 0, remote.callback());
        assertEquals("张三", remote.get().get(0).getName());
        assertEquals(0, remote.value.get(0).getNameMatchStart());

        RceTestSupport.Result<Map<String, String>> byEmail = new RceTestSupport.Result<>();
        UserTask.getInstance().searchStaffFromServerByEmails(Arrays.asList("zhangsan@example.com", "nobody@example.com"), byEmail.callback());
        assertEquals(Collections.singletonMap("zhangsan@example.com", "u_zhangsan"), byEmail.get());

        RceTestSupport.Result<List<SearchStaffInfo>> local = new RceTestSupport.Result<>();
        UserTask.getInstance().searchStaff("zhangs", 20, 0, local.callback());
        assertEquals("张三", local.get().get(0).getName());
        RceTestSupport.Result<List<SearchStaffInfo>> initials = new RceTestSupport.Result<>();
        UserTask.getInstance().searchStaff("zs", 20, 0, initials.callback());
        assertEquals("张三", initials.get().get(0).getName());
    }

    @Test
    public void companyFetchedAloneKeepsTheDiffVersion() throws Exception {
        RceTestSupport.loggedIn("lisi");
        TaskDispatcher dispatcher = CompanyTask.getInstance().taskDispatcher;
        RceTestSupport.await(() -> VersionHelper.getVersion(dispatcher.getDbHelper(), VersionHelper.ServiceType.COMPANY_VERSION) > 1);
        long synced = VersionHelper.getVersion(dispatcher.getDbHelper(), VersionHelper.ServiceType.COMPANY_VERSION);
        // the company is missing locally, so it is fetched from the server on its own
        dispatcher.getDbHelper().getWritableDatabase().delete("t_company", "uid = ?", new String[]{RceData.COMPANY});

        RceTestSupport.Result<CompanyInfo> company = new RceTestSupport.Result<>();
        CompanyTask.getInstance().getCompanyInfo(RceData.COMPANY, company.callback());
        assertEquals("示例集团", company.get().getName());
        RceTestSupport.settle();
        assertEquals(synced, VersionHelper.getVersion(dispatcher.getDbHelper(), VersionHelper.ServiceType.COMPANY_VERSION));
    }
}
