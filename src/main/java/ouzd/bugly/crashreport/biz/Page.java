/*
 * Tracks page visits and sessions for the current process, storing each visit as a PageBean row
 * through DBPage. A single eager instance receives strategy updates. start is expected before the
 * record methods, since it sets the database and device info they use. It reads the strategy,
 * installs a shutdown hook, queues a session-start task and creates the 30-second timer thread.
 * Session and activity work runs as tasks on BuglyThreadHandler, strategy flags are guarded by
 * lock, and status changes synchronize on the instance.
 */
package ouzd.bugly.crashreport.biz;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Debug;
import android.os.SystemClock;

import java.util.List;
import java.util.UUID;

import ouzd.bugly.crashreport.common.info.DeviceInfo;
import ouzd.bugly.crashreport.common.strategy.StrategyBean;
import ouzd.bugly.crashreport.common.strategy.StrategyListener;
import ouzd.bugly.crashreport.common.strategy.StrategyManager;
import ouzd.bugly.proguard.BuglyThreadHandler;
import ouzd.bugly.proguard.DBPage;
import ouzd.log.L;

public final class Page implements StrategyListener {
    /**
     * Created eagerly at class load; start registers this same instance as the strategy listener.
     */
    private static Page page = new Page();

    /**
     * Captured once at class load and used to match stored rows to this process.
     */
    public static int myPid = android.os.Process.myPid();//进程pid

    /**
     * Recomputed as strategyOk && enabledByStrategy. The record methods read it without taking
     * lock.
     */
    public boolean enabled = true;//是否启用的开关

    /**
     * Cleared when start throws, which keeps later strategy updates from re-enabling tracking
     * until start succeeds or is called again.
     */
    private boolean strategyOk = true;//初始化是否正常
    private Boolean enabledByStrategy = true;//策略中的开关
    private Boolean sessionTrackingEnabled = true; //策略中的session追踪开关

    /**
     * Default gap allowed between a stored page's stop time and a new page's start before a new
     * session begins; the strategy replaces it.
     */
    private long sessionTimeoutMs = 30000L;//session过期时长

    private String sessionId;//当前的session

    private PageTimerThread pageTimerThread;
    private ActivityManager activityManager;//Activity活动管理器
    private Context context;

    private Object lock = new Object();

    private boolean started = false;// 使用过start的标记

    private DeviceInfo deviceInfo;
    private DBPage dbPage;//数据库page

    public static Page getInstance() {
        return page;
    }

    /**
     * The timer thread stops as soon as either the page switch or the session switch in the
     * strategy is off.
     */
    private boolean isEnabled() {
        synchronized (lock) {
            return sessionTrackingEnabled && enabledByStrategy;
        }
    }

    /**
     * 从监控策略处得到的参数
     *
     * @param sbean 策略javabean
     */
    @Override
    public final void onStrategyChanged(StrategyBean sbean) {
        // Takes lock so the timer thread's isEnabled check sees the flags change together.
        synchronized (lock) {
            enabledByStrategy = sbean.pageEnabled;
            sessionTrackingEnabled = sbean.sessionEnabled;
            enabled = strategyOk && enabledByStrategy;
            sessionTimeoutMs = sbean.sessionTimeout;
        }
    }

    /**
     * 第一次被实例化完成后需要start
     *
     * @param context  context
     * @param strategy 策略
     */
    public final synchronized void start(Context context, StrategyManager strategy) {
        // Once started, a repeat call only restores strategyOk. started is set only when tracking
        // was enabled, so a call that found it disabled does not count as started.
        try {
            if (started) {//启动过了
                strategyOk = true;
                return;
            }
            strategy.addListener(page);//向策略注册本回调
            {
                dbPage = DBPage.getInstance(context);
                deviceInfo = DeviceInfo.instance(context);
            }
            {
                synchronized (lock) {
                    StrategyBean scfg = strategy.getStrategy();
                    // Falls back to the strategy stored in the database when the manager has none
                    // yet; if both are null, the defaults true, true and 30000 stay.
                    if (scfg == null) {
                        scfg = dbPage.queryStrategy();
                    }
                    if (scfg != null) {// 策略里动态调整
                        enabledByStrategy = scfg.pageEnabled;
                        sessionTrackingEnabled = scfg.sessionEnabled;
                        enabled = strategyOk && enabledByStrategy;
                        sessionTimeoutMs = scfg.sessionTimeout;
                    }
                }
            }


            if (enabled) {
                started = true;

                this.context = context;
                activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                UserInfo userinfo = new UserInfo();
                {
                    userinfo.initInstrumentation(context);
                }
                {
                    //进程退出时的钩子
                    Runtime.getRuntime().addShutdownHook(new Thread() {
                        public void run() {
                            try {
                                PageBean bean = page.dbPage.queryPage(null, myPid, null);
                                page.changeStatus(PAGE_DISCONNECT, null, bean);//进入断开状态
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // Queued on the handler thread; it reads the stored sessions and calls updatePage
                // on the timer thread assigned below.
                recordSession(this.context);
                // 定时更新页面时长
                {
                    pageTimerThread = new PageTimerThread();
                    pageTimerThread.setName("TZBugly");
                    // The thread object always exists so updatePage can be called, but it only
                    // runs when both strategy switches allow it.
                    if (isEnabled()) {
                        pageTimerThread.start();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            strategyOk = false;
        }
    }


    /**
     * 记录事件
     */
    public final void recordEvent(String event) {
        // Marks this process's stored page with status 3 and the event text, setting its stop time
        // to now.
        if (enabled) {
            try {
                PageBean bean = dbPage.queryPage(null, myPid, null);
                if (bean != null) {
                    changeStatus(3, event, bean);//处于事件状态
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 记录Session
     */
    public final void recordSession(Context context) {
        if (enabled) {
            BuglyThreadHandler.instance().run(new SessionStartTask(context));
        }
    }

    /**
     * 记录Activity
     */
    public final void recordActivity(Activity activity) {
        if (enabled) {
            BuglyThreadHandler.instance().run(new ActivityTask(activity));
        }
    }

    /**
     * 修改Page状态
     */
    private synchronized void changeStatus(int status, String statusMessage, PageBean bean) {
        // Status sets how stopTime is found. Statuses 1, 3 and 4 use the current clock. Status 5
        // uses start plus accumulated duration: start 1000 with duration 500 gives stopTime 1500,
        // so the duration stays 500. Any other status logs a warning and keeps the old stopTime.
        // Duration is always recomputed from stopTime minus start and then saved.
        if (bean == null) {
            return;
        }
        switch (status) {
            case 1:
                bean.stopTime = SystemClock.elapsedRealtime();
                break;
            case 3:
            case 4:
                bean.stopTime = SystemClock.elapsedRealtime();
                break;
            case 5:
                bean.stopTime = bean.elapsedRealtime + bean.duration;
                break;
            default:
                L.w("[page] change status error: " + status);
                break;
        }
        bean.status = status;
        bean.statusMessage = statusMessage;
        bean.duration = bean.stopTime - bean.elapsedRealtime;
        dbPage.savePageState(bean);
    }

    /**
     * 生成Session标识
     */
    private synchronized void generateSessionId() {
        //唯一标识符(Universally Unique IDentifier) UUID是128位的标识符
        sessionId = UUID.randomUUID().toString();
        // Also pushes the new id into DeviceInfo as its UUID.
        setSessionId(sessionId);
    }

    /**
     * 设置Session标识
     */
    private synchronized void setSessionId(String session) {
        {
            sessionId = session;
            deviceInfo.setUUID(session);
        }
    }

    /**
     * Session任务
     */
    class SessionStartTask implements Runnable {

        private Context context;

        public SessionStartTask(Context context) {
            this.context = context;
        }

        /**
         * Names the page from the Activity class or from the top task, falling back to "_U". It
         * then loads the last stored page and either keeps its session id or rolls over to a new
         * one. Finally it stores the new page and restarts the timer on it.
         */
        public final void run() {
            try {
                String name = context instanceof Activity ? context.getClass().getName() : getClassName();
                PageBean current = PageBean.create(context, name);//当前页
                PageBean db = dbPage.queryPage(null, null, null); // 从数据库请求last
                if (db != null) {
                    setSessionId(db.sid);
                    //上次的页面仍处于运行状态
                    if (db.isActive()) {
                        // The same process already has a running page, so no new page is stored.
                        // An unnamed "_U" page takes the real name and a fresh start time instead.
                        if (current.pid == db.pid) {
                            if ("_U".equals(db.name) && !"_U".equals(current.name)) {//如果正好是未命名名称，做一个补偿
                                db.elapsedRealtime = current.elapsedRealtime;
                                db.name = current.name;
                                dbPage.savePageState(db);
                            }
                            return;
                        } else if (!hasProcessMemory(db.pid)) {
                            page.changeStatus(Page.PAGE_OVER_TIME, null, db); // 上次的进程已不存在
                        }
                    }
                    boolean b = false;
                    {
                        // A new session starts when the gap exceeds the timeout or the clock went
                        // backwards. For example, with a timeout of 30000, db.stopTime 10000 and
                        // now 50000, the gap is 40000 > 30000, so a new session starts. A timeout
                        // of 0 or less only logs a warning.
                        if (db.stopTime >= 0) {
                            if (sessionTimeoutMs <= 0) {
                                L.w("[session] SessionOverTime Warning: " + sessionTimeoutMs);
                            } else if (current.elapsedRealtime - db.stopTime > sessionTimeoutMs
                                    || current.elapsedRealtime < db.stopTime) {//超过最大的存活期
                                b = true;
                            }
                        }
                    }

                    {
                        // Checked in order: time gap (cause 1), more than 5 cached sessions (cause
                        // 2), then more than 200 stored pages (cause 3); -1 means the current
                        // session continues.
                        int lastCause;
                        if (b) {
                            lastCause = Page.SESSION_OVER_TIME;//离开太久，算新一次会话
                        } else if (DBPage.getCount(SessionBean.CACHE_TYPE) > SessionBean.MAX_CACHE_COUNT) {
                            lastCause = Page.SESSION_OVER_COUNT; // 缓存表记录满，需要更新
                        } else if (DBPage.getPageCount()
                                > SessionBean.MAX_PAGE_COUNT) {
                            lastCause = Page.SESSION_OVER_PAGE; // page记录多条，需要合并
                        } else {
                            lastCause = -1;
                        }

                        if (lastCause != -1) {
                            // Copies the old id before generateSessionId overwrites sessionId; the
                            // new page links back to it through prsid.
                            String last = new String(sessionId);
                            page.generateSessionId();
                            current.prsid = last;
                            SessionBean session = SessionBean.create(last, lastCause, page.dbPage.queryPages());
                            if (session == null) {
                                // Stored pages are deleted whether or not a SessionBean could be
                                // built; create returns null for an empty page list.
                                DBPage.deletePages();
                            } else {
                                page.dbPage.insertSession(session);
                                DBPage.deletePages();
                                if (lastCause == Page.SESSION_OVER_PAGE) {
                                    // Marks the new page as the start of a session split by page
                                    // count.
                                    current.sspc = 1; // 自动拆分会话
                                }
                            }
                        }
                    }
                } else {
                    page.generateSessionId();
                }
                current.sid = page.sessionId;
                page.dbPage.insertPage(current);
                // Starts timing the new page from now.
                page.pageTimerThread.updatePage(true, current.name);//启用新Page计时器;唯一重新启动页面计时器地方
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        private boolean hasProcessMemory(int pid) {
            boolean hasMemory = false;
            try {
                ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                Debug.MemoryInfo[] mMemoryInfos = activityManager.getProcessMemoryInfo(new int[]{pid});
                // A process whose Dalvik and native PSS are both 0 is treated as gone, and any
                // failure also counts as gone.
                if (mMemoryInfos[0].dalvikPss == 0 && mMemoryInfos[0].nativePss == 0) {
                    hasMemory = false;
                } else {
                    hasMemory = true;
                }
            } catch (Throwable e) {
                hasMemory = false;
            }
            return hasMemory;
        }

        private String getClassName() {
            String name = null;
            try {
                // Reads the top activity of the most recent task and keeps its class name only if
                // it belongs to this app's package; otherwise the result is null.
                List<ActivityManager.RunningTaskInfo> list = page.activityManager.getRunningTasks(1);

                ActivityManager.RunningTaskInfo info = list.get(0);
                ComponentName cn = info.topActivity;
                if (cn.getPackageName().equals(context.getPackageName())) {
                    name = cn.getClassName();
                }
            } catch (Throwable e) {
                // 获取失败时返回null
                return null;
            }
            return name;
        }
    }

    class ActivityTask implements Runnable {

        private Activity activity;

        public ActivityTask(Activity context) {
            activity = context;
        }

        /**
         * Pauses the timer, then closes the running page for this activity in this process. When
         * no row has that name, it uses the running "_U" page and gives it the name. Status 1 sets
         * the stop time to now and recomputes the duration.
         */
        public void run() {
            try {
                String name = activity.getClass().getName();
                page.pageTimerThread.updatePage(false, name);//禁用计时器

                PageBean beanD = page.dbPage.queryPage(name, myPid, SESSION_RUNNING);

                if (beanD == null) {//没开始,从缓存中取
                    beanD = page.dbPage.queryPage("_U", myPid, SESSION_RUNNING);
                    if (beanD != null) {
                        beanD.name = name;
                        L.a();
                    } else {
                        L.a();
                    }
                }

                if (beanD != null) {
                    page.changeStatus(SESSION_END, null, beanD);
                    Object[] objects = {name, beanD.duration};
                    L.a();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    class PageTimerThread extends Thread {

        private String currentPage;

        private boolean pageActive;

        private long lastTickTime;

        /**
         * Every 30 s it adds the time since the last tick to the active page's stored duration.
         * For example, updatePage at 100000 followed by a tick at 130000 adds 30000. It exits when
         * a strategy switch is off or a database call fails.
         */
        public void run() {
            while (true) {
                SystemClock.sleep(30000L);// 每30秒更新一次
                if (!page.isEnabled()) {
                    return;
                }
                if (currentPage != null && pageActive) {
                    try {
                        PageBean bean = page.dbPage.queryPage(currentPage, myPid, SESSION_RUNNING);
                        if (bean != null) {
                            long duration =
                                    SystemClock.elapsedRealtime() - lastTickTime;
                            bean.duration += duration;
                            page.dbPage.savePageState(bean);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return;
                    }

                    lastTickTime = SystemClock.elapsedRealtime();
                }
            }
        }

        /**
         * 修改Page
         *
         * @param active 是否活跃
         * @param page   Page名称
         */
        public synchronized void updatePage(boolean active, String page) {
            // Resets lastTickTime so the next tick counts only time after this change.
            pageActive = active;
            currentPage = page;
            lastTickTime = SystemClock.elapsedRealtime();
        }
    }


    /**
     * Page statuses used by changeStatus and PageBean.isActive.
     */
    public static final int SESSION_END = 1;

    public static final int SESSION_RUNNING = 2;

    public static final int PAPGE_PAUSE = 3;

    public static final int PAGE_DISCONNECT = 4;

    public static final int PAGE_OVER_TIME = 5;

    /**
     * Session close causes, stored in SessionBean.cause; they share values with the statuses above
     * but are a separate set.
     */
    public static final int SESSION_OVER_TIME = 1;

    public static final int SESSION_OVER_COUNT = 2;

    public static final int SESSION_OVER_PAGE = 3;
}
