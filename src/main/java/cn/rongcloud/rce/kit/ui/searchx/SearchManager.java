/*
 * Keeps one process-wide search coordinator that fans a keyword out to the registered
 * SearchableModule instances and relays their results to a single SearchListener. setupSearch
 * registers modules and stamps a new tag, then setSearchListener must be set before search or
 * searchByModule, which otherwise throw. search runs module searches on a background
 * HandlerThread. Modules report back through onModuleSearchComplete, which drops stale keywords or
 * tags and forwards on the handler's thread, and through checkonAllModuleSearchComplete, which
 * counts finished modules with a shared CountDownLatch. shutdownSearch de-initialises the modules
 * and clears the listener.
 */
package cn.rongcloud.rce.kit.ui.searchx;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 搜索管理器
 * 负责管理和协调各搜索模块与搜索ui
 */
public class SearchManager {
    /**
     * Background thread whose looper backs workHandler; it is started once in init and never quit
     * here.
     */
    HandlerThread handlerThread;
    private Handler workHandler;
    /**
     * Created with the no-arg Handler constructor, so it is bound to the looper of whichever
     * thread first calls getInstance.
     */
    private Handler handler;
    private List<SearchableModule> searchableModules;

    private SearchListener searchListener;
    private static SearchManager searchManager;
    /**
     * Setup stamp compared against each module's getAttachTag(), so results from modules of an
     * earlier setup are ignored.
     */
    private long tag;
    private String currentKeyword;

    /**
     * Counts modules still expected to finish the current search; replaced by every search,
     * searchByModule and completed round.
     */
    private CountDownLatch countDownLatch;

    private void init() {
        handlerThread = new HandlerThread("searchManager");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        handler = new Handler();
        searchableModules = new ArrayList<>();
    }

    private SearchManager() {
    }

    /**
     * Lazily creates the singleton under the class lock, so init runs exactly once.
     */
    public synchronized static SearchManager getInstance() {
        if (searchManager == null) {
            searchManager = new SearchManager();
            searchManager.init();
        }

        return searchManager;
    }

    public void setupSearch(Context context, SearchableModule searchableModule) {
        List<SearchableModule> modules = new ArrayList<>(1);
        modules.add(searchableModule);
        setupSearch(context, modules);
    }

    public void setupSearch(Context context, List<SearchableModule> searchableModules) {
        if (context == null || searchableModules == null || searchableModules.isEmpty()) {
            throw new IllegalArgumentException("all args must not be null");
        }

        // A fresh millisecond stamp per setup marks every result from earlier setups as stale in
        // onModuleSearchComplete.
        tag = System.currentTimeMillis();
        this.searchableModules.clear();
        this.searchableModules.addAll(searchableModules);

        for (SearchableModule searchableModule : searchableModules) {
            searchableModule.onInit(this, context);
        }
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * 与setupSearch成对调用，释放各搜索模块并清空监听
     */
    public void shutdownSearch() {
        searchListener = null;
        for (SearchableModule searchableModule : searchableModules) {
            searchableModule.onDeInit();
        }

        searchableModules.clear();
    }

    public List<SearchableModule> getSearchableModules() {
        return searchableModules;
    }

    /**
     * Returns a new list holding the first count registered modules in registration order; if
     * count exceeds the size, for example 5 with 3 modules, all 3 are returned.
     */
    public List<SearchableModule> getTopPriorityModules(int count) {
        List<SearchableModule> searchableModules = new ArrayList<>();
        if (this.searchableModules != null) {
            for (int i = 0; i < count && i < this.searchableModules.size(); i++) {
                searchableModules.add(this.searchableModules.get(i));
            }
        }

        return searchableModules;
    }

    public void searchByModule(SearchableModule searchableModule, String keyword) {
        if (searchListener == null) {
            throw new IllegalStateException("searchListener is null");
        }

        // One-module search, so the first checkonAllModuleSearchComplete call reaches zero and
        // reports completion.
        countDownLatch = new CountDownLatch(1);
        currentKeyword = keyword;
        searchableModule.search(keyword);
    }

    /**
     * 在工作Handler线程中执行
     */
    public void search(final String keyword) {
        if (searchListener == null) {
            throw new IllegalStateException("searchListener is null");
        }

        currentKeyword = keyword;
        // The latch and the module calls run together on the work thread, so the latch matches the
        // module list at the moment the search actually starts.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                countDownLatch = new CountDownLatch(searchableModules.size());
                for (SearchableModule searchableModule : searchableModules) {
                    searchableModule.search(keyword);
                }
            }
        });
    }

    public void cancelSearch() {
        // Clearing the keyword makes onModuleSearchComplete discard any result that still arrives.
        currentKeyword = null;
        for (SearchableModule searchableModule : searchableModules) {
            searchableModule.cancelSearch();
        }
    }

    public void onModuleSearchComplete(final SearchableModule searchableModule, final String keyword, final List<?> results) {
        // Ignores results for a keyword other than the latest one, or from a module whose tag
        // differs from the current setup.
        if (currentKeyword == null || !currentKeyword.equals(keyword) || tag != searchableModule.getAttachTag()) {
            return;
        }

        // Off the main looper, delivery is posted to handler; the listener is checked again when
        // the post runs, because shutdownSearch may have cleared it meanwhile.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (searchListener != null) {
                        searchListener.onModuleSearchComplete(searchableModule, keyword, results);
                    }
                }
            });
        } else {
            if (searchListener != null) {
                searchListener.onModuleSearchComplete(searchableModule, keyword, results);
            }
        }
    }

    /**
     * Each call marks one module finished. With 3 modules the third call drops the count from 1 to
     * 0, re-arms the latch with 3 for the next round and returns true; the first two calls return
     * false.
     */
    public boolean checkonAllModuleSearchComplete(final String keyword) {
        countDownLatch.countDown();
        if (countDownLatch.getCount() == 0) {
            countDownLatch = new CountDownLatch(searchableModules.size());
            return true;
        }

        return false;
    }

    public void onAllModuleSearchComplete(final String keyword) {
        if (searchListener != null) {
            searchListener.onAllModulesSearchComplete(keyword);
        }
    }

    public void startSubSearch(SearchableModule fromModule, SearchableModule toModule, String keyword) {
        if (searchListener != null) {
            searchListener.onStartSubSearch(fromModule, toModule, keyword);
        }
    }

    public void onSearchResultUpdate(SearchableModule searchableModule) {
        if (searchListener != null) {
            searchListener.onModuleSearchResultUpdate(searchableModule);
        }
    }

    public void onSearchResultItemRemoved(SearchableModule searchableModule, Object item) {
        if (searchListener != null) {
            searchListener.onModuleSearchResultRemoved(searchableModule, item);
        }
    }

    public long getAttachTag() {
        return tag;
    }
}
