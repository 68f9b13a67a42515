/*
 * Starts crash reporting. The two short overloads fill in the app id and the debug flag from OUZD,
 * and the full overload does the work. It first checks the feature switch and records the id. It
 * then refuses to start when several crash-report modules are present but too few of the others
 * are listed as disabled. If its own name is in the disabled list, setup is skipped; otherwise it
 * builds the shared pieces in dependency order and registers a connectivity broadcast receiver.
 */
package ouzd.bugly.crashreport;

import android.app.Application;

import java.util.List;

import ouzd.bugly.crashreport.biz.Page;
import ouzd.bugly.crashreport.common.info.DeviceInfo;
import ouzd.bugly.crashreport.common.strategy.BuglyBroadcastRecevier;
import ouzd.bugly.crashreport.common.strategy.StrategyBean;
import ouzd.bugly.crashreport.common.strategy.StrategyManager;
import ouzd.bugly.crashreport.crash.CrashManager;
import ouzd.bugly.proguard.BuglyThreadHandler;
import ouzd.bugly.proguard.CrashUpload;
import ouzd.bugly.proguard.DBPage;
import ouzd.content.TZContent;
import ouzd.log.L;
import ouzd.ouzd.OUZD;

public class TZCrashReport {

    /**
     * 初始化Bugly
     */
    public synchronized static void initCrashReport() {
        // All three overloads are synchronized on the class, so concurrent initializations run one
        // after another, and the nested calls re-enter the same lock.
        initCrashReport(OUZD.getBuglyID());

    }

    /**
     * 初始化Bugly
     * @param id
     */
    public synchronized static void initCrashReport(String id) {
        initCrashReport(id, OUZD.isDebug());

    }

    /**
     * 初始化Bugly
     * @param crashReportAppID
     * @param isDebug
     */
    public synchronized static void initCrashReport( String crashReportAppID, boolean isDebug) {
        // When the OUZD feature switch is off, nothing is created or registered.
        if (!OUZD.isBugly()) {
            return;
        }
        if (isDebug) {
            L.w("'isDebug' is true , so running in debug model , close it when you release!");
            L.i("[init] bugly in debug mode, will print log.");
        }

        Application mContext = OUZD.application();
        DeviceInfo deviceInfo = DeviceInfo.instance(mContext);

        // A blank id keeps whatever id DeviceInfo already holds.
        if (!TZContent.isBlank(crashReportAppID)) {
            deviceInfo.setCrashReportAppID(crashReportAppID);
        }

        List<String> dexs = deviceInfo.dexFileNames();
        List<String> disables = deviceInfo.metaDatas();
        {
            if (dexs == null || dexs.size() == 0) {
                L.v("not have bugly channel version");
            }
            else if (dexs.size() == 1) {
                // 无需检测重复和处理
            }
            // 多个模块时，除自身外的模块未全部禁用则抛出异常
            else {
                // Joins the names from the last index down to index 1. For example, [a, b, c]
                // gives total 2, so it appends c, then i=1 appends ",b", yielding "c,b"; this text
                // is what the logged tip suggests as the manifest value.
                int total = dexs.size()-1;
                StringBuilder sb = new StringBuilder(16);
                {
                    sb.append(dexs.get(total));
                    int i = total;
                    while (--i > 0) {
                        sb.append(",");
                        sb.append(dexs.get(i));
                    }
                }

                // Throws when fewer than size-1 of the module names appear in the disabled list,
                // so startup fails until enough of the others are listed.
                if (!hasDuplicateModules(dexs, disables)) {
                    String msg_en = String.format("# BUGLY CRASH REPORTER EXISTS IN MULTIPLE SDK. FOR MORE EFFICIENCY, \n# PLEASE SET <meta-data> IN [AndroidManifest.xml]:\n# <application>\n# ...\n#     <meta-data android:name=\"BUGLY_DISABLE\" android:value=\"%s\">\n# ...\n# </application>", sb);
                    String msg_cn = String.format("# 您的App中含有多个异常上报模块。为了节省您的资源，\n# 请在[AndroidManifest.xml]中添加如下<meta-data>配置：[AndroidManifest.xml]:\n# <application>\n# ...\n#     <meta-data android:name=\"BUGLY_DISABLE\" android:value=\"%s\">\n# ...\n# </application>", sb);
                    L.d("--------------------------BUGLY TIPS--------------------------");
                    L.d(msg_en);
                    L.d("--------------------------------------------------------------");
                    L.d(msg_cn);
                    L.d("--------------------------------------------------------------");
                    throw new ReportInitializedException(msg_en);
                }
            }
        }

        // Uses the module's own name, falling back to "bugly" when DeviceInfo returns an empty
        // string; if that name is listed as disabled, the whole setup below is skipped.
        String name = DeviceInfo.getDefaultString();
        if (name.equals("")) {
            name = "bugly";
        } else {
            name = DeviceInfo.getDefaultString();
        }

        if (disables != null && disables.contains(name)) { //已禁用，跳过初始化
        } else {
            if (disables != null && disables.size() > 0) {
                for (String v : disables) {
                    L.v("[Configuration] channel disabled: " + v);
                }
            }
            L.v(DeviceInfo.getDefaultString() + " crash report start init!");
            L.i("[init] bugly start init...");
            {
                // The construction order follows the constructor arguments. The upload queue needs
                // the handler, device info and database. The strategy manager needs the upload
                // queue. The page monitor and the crash manager both need the strategy manager.
                BuglyThreadHandler mBuglyThreadHandler = BuglyThreadHandler.instance();

                DBPage dbPage = DBPage.getInstance(mContext);

                //2 crashupload用于上报的队列
                CrashUpload crashUl = CrashUpload.init(mContext, mBuglyThreadHandler, deviceInfo, dbPage);

                //3 策略
                StrategyManager strategy = StrategyManager.initialize(mContext, deviceInfo, new StrategyBean(), DBPage.getInstance(mContext), crashUl, mBuglyThreadHandler);
                // The strategy is prepared before Page.start, which reads the current strategy and
                // uses the stored one only when none is present.
                strategy.prepareStrategy();
                //4 页面监控线程
                Page pageMonitor = Page.getInstance();
                pageMonitor.start(mContext, strategy);

                //5 异常侦测
                CrashManager crashManager = CrashManager.setup(mContext, dbPage, strategy, crashUl, deviceInfo, mBuglyThreadHandler, isDebug);
                crashManager.setExceptionHandler();
                crashManager.startCrashCheck();

                //增加网络状态监听事件
                BuglyBroadcastRecevier breceiver = BuglyBroadcastRecevier.getInstance();
                // Registers for connectivity-change broadcasts before the receiver is registered
                // with the context.
                breceiver.addFilter("android.net.conn.CONNECTIVITY_CHANGE");//当网络连接发生更改时将接收该广播。
                breceiver.regist(mContext);

            }

            L.v("crash report inited!");
            L.i("[init] bugly init finished.");
        }
    }

    /**
     * 除自身外的模块是否都已在配置中列出
     *
     * @param dexFileNames 自身模块
     * @param disables     cfg配置
     * @return
     */
    private static boolean hasDuplicateModules(List<String> dexFileNames, List<String> disables) {
        // With no disabled entries the check fails, so several modules always cause a throw. Each
        // disabled entry that matches a module name counts, repeated entries included. For
        // example, 3 module names with 2 matches gives 2 >= 2, which is true.
        if (disables == null || disables.size() == 0) {
            return false;
        }
        int duplicate = 0;
        for (String dex : disables) {
            if (dexFileNames.contains(dex)) {
                duplicate++;
            }
        }
        return duplicate >= dexFileNames.size() - 1;
    }

}
