/*
 * Keeps one shared record of which organization ids are hidden from display, and whether that
 * hidden-scope data has been loaded. checkStatus sends a router request to get the hidden scope
 * and reports to the caller that loading is still in progress, succeeded or failed.
 * setExcludedOrgIds fills the exclusion list and marks loading as done, and isShowOrg checks ids
 * against that list. init resets the context, the list, the ignoreHidden flag and the status.
 * checkStatus passes the stored context to the router, so init has to run first.
 */
package cn.rongcloud.rce.kit.ui.utils;

import android.content.Context;

import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.evletix.router.RouterCallback;
import com.evletix.router.TpRouter;
import com.evletix.router.uri.TpUri;

import java.util.ArrayList;
import java.util.List;

public class OrganizationUtils {
    public final static String TAG = "OrganitionUtils";
    private Context mContext;
    private static OrganizationUtils instance;
    private boolean ignoreHidden;
    /**
     * A fixed table of ids. Only its first entry is read here, by getGroupHeadquarterId.
     */
    String[] idArrs = new String[]{
            "JTBB",
            "1381",
            "1385",
            "1386",
            "1388",
            "1387",
            "1973",
            "2059",
            "1380",
            "1383",
            "1384",
            "1609",
            "1604",
            "WXEG06LW2ZVYI4BKTOUI",
            "RH264CU9YWF0VOQPPKXP",
            "Q5KNIGHO63ZKW6Z5V4TI",
            "B678IXAYSH3FI8MC656K",
            "9J6DNNNGRY3B33CC4J4O",
            "13D0DZSLD1J7ZTL9Q1PS",
            "GS7FV9O6SZKS3OX2Q7GJ",
            "251WRS9NANUKZTH39OVI",
            "BLPMGT827JRHANIQBLX4",
            "BFKT6X2ZPX8BP5GJ8SY0",
            "1886A310000000000341",
            "1947A3100000000006GM",
            "1808A310000000000D4Y",
            "APL2607FQLN3FJQI6X9V",
            "91VDJHNAHX5VG5SI189S",
            "G6VF5OVQSWMN6GM6DUM8",
            "VKZ9FQGCNUMXV7S8QPVY",
            "1881A3100000000005EH",
            "1750A310000000000004",
            "SYD6OK0JF9ITOPGRB64M",
            "GPJ99Y2VFUR16GR0Q80A",
            "JLV0HQSASJK4O9YVA5OT",
            "2393A3100000000002CH",
            "2113A3100000000001JX",
            "2437A3100000000006YS",
            "GS7FV9O6SZKS3OX2Q7GJ"};


    private List<String> excludedOrgIds = new ArrayList<>();

    /**
     * Starts as faild, so the first call to checkStatus sends the request.
     */
    private LoadStatus loadStatus = LoadStatus.faild;

    /**
     * Synchronized, so only one caller at a time can check the status and set it to loading. A
     * second caller who arrives while loading is answered faild(1, "loading") at once and does not
     * wait for the pending result.
     */
    public synchronized void checkStatus(final BaseCallback<String> callback ){
        if(LoadStatus.loading == loadStatus){
            if(callback!=null){
                callback.faild(new BaseCallback.FaildMsg(1,"loading"));
            }
            return;
        }else if(LoadStatus.success == loadStatus){
            if(callback!=null){
                callback.success("success");
            }
            return;
        }
        loadStatus = LoadStatus.loading;
        TpUri tpUri = new TpUri("yxtp","getOrgHiddenScope");
        // Codes 0 and 1 are handled. Any other code leaves the status at loading and leaves the
        // caller without an answer.
        TpRouter.getInstance().getClient().invoke(mContext, tpUri, new RouterCallback() {
            @Override
            public void callback(Result result) {
                // 0 表示成功，1 表示失败
                if(result.getCode()== 0){
                    loadStatus = LoadStatus.success;
                    if(callback!=null){
                        callback.success("success");
                    }
                }else if(1==result.getCode()){
                    loadStatus = LoadStatus.faild;
                    if(callback!=null){
                        callback.faild(new BaseCallback.FaildMsg(1,"faild"));
                    }
                }
            }
        });

    }

    public void init(Context context){
        this.mContext = context;
        this.excludedOrgIds.clear();
        this.ignoreHidden = false;
        this.loadStatus = LoadStatus.faild;
    }

    /**
     * Lazy creation with a second null check inside the lock, so callers who race in the first
     * check do not build two instances.
     */
    public static OrganizationUtils getInstance() {
        if (instance == null) {
            synchronized (OrganizationUtils.class) {
                if (instance == null) {
                    instance = new OrganizationUtils();
                }
            }
        }
        return instance;
    }

    private OrganizationUtils() {

    }

    public boolean isIgnoreHidden() {
        return ignoreHidden;
    }

    public void setIgnoreHidden(boolean ignoreHidden) {
        this.ignoreHidden = ignoreHidden;
    }

    /**
     * A null list is ignored and the status is left unchanged. Otherwise the ids are copied, so
     * later edits to the caller's list do not affect this one.
     */
    public void setExcludedOrgIds(List<String> excludedOrgIds){
        if(excludedOrgIds!=null) {
            this.loadStatus = LoadStatus.success;
            this.excludedOrgIds.clear();
            this.excludedOrgIds.addAll(excludedOrgIds);
        }
    }

    /**
     * 组织是否不在隐藏列表中
     *
     * @return true 展示 false 不展示
     */
    public boolean isShowOrg(String orgId) {
        // Uses equals. An id that is not in the list, including null when null was never added,
        // counts as shown.
        return !excludedOrgIds.contains(orgId);
    }

    public String getGroupHeadquarterId() {
        return idArrs[0];
    }

    private enum LoadStatus {
        loading, success, faild
    }

    public void contactOrgExcludedLog(final BaseOrgMemberInfo bOrgEI){
        // Only writes a debug log line. It does not exclude anything itself.
        LogUtil.d(TAG,"contact, id : "+bOrgEI.getId()+", "+bOrgEI.getParentId());
    }

    public void contactOrgExcludedSearchLog(String keyword,SearchOrganizationInfo searchOrganizationInfo){
        LogUtil.d(TAG, "search : "+searchOrganizationInfo.getName()+", "+searchOrganizationInfo.getId()+", "+keyword+", "+searchOrganizationInfo.getPathInfos());
    }

}
