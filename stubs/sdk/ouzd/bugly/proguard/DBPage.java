// Stand-in for the Bugly crash-report SDK internals: the page/session/strategy store, in memory.
package ouzd.bugly.proguard;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ouzd.bugly.crashreport.biz.PageBean;
import ouzd.bugly.crashreport.biz.SessionBean;
import ouzd.bugly.crashreport.common.strategy.StrategyBean;

public class DBPage {

    private static DBPage instance;
    private static final List<PageBean> pages = new ArrayList<>();
    private static final List<SessionBean> sessions = new ArrayList<>();
    private StrategyBean strategy;

    public static synchronized DBPage getInstance(Context context) {
        if (instance == null) instance = new DBPage();
        return instance;
    }

    public synchronized StrategyBean queryStrategy() {
        return strategy;
    }

    /**
     * The last stored page matching every argument that is not null.
     */
    public PageBean queryPage(String name, Integer pid, Integer status) {
        synchronized (DBPage.class) {
            for (int i = pages.size() - 1; i >= 0; i--) {
                PageBean page = pages.get(i);
                if ((name == null || name.equals(page.name)) && (pid == null || pid == page.pid)
                        && (status == null || status == page.status)) return page;
            }
            return null;
        }
    }

    public List<PageBean> queryPages() {
        synchronized (DBPage.class) {
            return new ArrayList<>(pages);
        }
    }

    public void insertPage(PageBean page) {
        synchronized (DBPage.class) {
            pages.add(page);
        }
    }

    /**
     * The page's fields are the stored ones, so only a page not stored yet is added.
     */
    public void savePageState(PageBean page) {
        synchronized (DBPage.class) {
            if (!pages.contains(page)) pages.add(page);
        }
    }

    public void insertSession(SessionBean session) {
        synchronized (DBPage.class) {
            sessions.add(session);
        }
    }

    /**
     * Stored sessions (the only type kept).
     */
    public static int getCount(int type) {
        synchronized (DBPage.class) {
            return sessions.size();
        }
    }

    public static int getPageCount() {
        synchronized (DBPage.class) {
            return pages.size();
        }
    }

    public static void deletePages() {
        synchronized (DBPage.class) {
            pages.clear();
        }
    }
}
