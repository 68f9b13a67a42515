// Stand-in for the Bugly crash-report SDK internals: holds the local strategy; no strategy server is asked.
package ouzd.bugly.crashreport.common.strategy;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ouzd.bugly.crashreport.common.info.DeviceInfo;
import ouzd.bugly.proguard.BuglyThreadHandler;
import ouzd.bugly.proguard.CrashUpload;
import ouzd.bugly.proguard.DBPage;

public class StrategyManager {

    private static StrategyManager instance;
    private final StrategyBean defaults;
    private final DBPage dbPage;
    private final List<StrategyListener> listeners = new ArrayList<>();
    private StrategyBean strategy;

    private StrategyManager(StrategyBean defaults, DBPage dbPage) {
        this.defaults = defaults;
        this.dbPage = dbPage;
    }

    public static synchronized StrategyManager initialize(Context context, DeviceInfo deviceInfo, StrategyBean defaults,
                                                          DBPage dbPage, CrashUpload upload, BuglyThreadHandler handler) {
        if (instance == null) instance = new StrategyManager(defaults, dbPage);
        return instance;
    }

    /**
     * Takes the stored strategy, else the defaults, and tells the listeners.
     */
    public void prepareStrategy() {
        StrategyBean stored = dbPage.queryStrategy();
        StrategyBean bean = stored != null ? stored : defaults;
        List<StrategyListener> copy;
        synchronized (this) {
            strategy = bean;
            copy = new ArrayList<>(listeners);
        }
        for (StrategyListener listener : copy) listener.onStrategyChanged(bean);
    }

    public synchronized StrategyBean getStrategy() {
        return strategy;
    }

    public synchronized void addListener(StrategyListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }
}
