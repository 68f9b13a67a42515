/*
 * Runs a multi-page search flow inside this fragment's child container. The portal page is pushed
 * first. A search then opens either a single-module result page or a cross-module summary page,
 * and history and sub-search pages can be pushed on top. A BackStackManager over the child
 * FragmentManager holds these pages; after each stack change the top page, if it is a
 * SearchListener, becomes the target of search callbacks, and the activity's action bar is
 * refreshed. SearchManager reports to this fragment, which reposts each callback through a Handler
 * before forwarding it. init (run from onCreateView) must come before search, resetSearch or the
 * back handlers.
 */
package cn.rongcloud.rce.kit.ui.searchx;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnPathNodeShowListener;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectContactActivity;
import cn.rongcloud.rce.kit.ui.searchx.common.ActionBarTitleProvider;
import cn.rongcloud.rce.kit.ui.searchx.common.OnBackPressedListener;
import cn.rongcloud.rce.kit.ui.searchx.common.OnSearchModuleSelectListener;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.log.RceLog;

import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;

import java.util.List;

public abstract class BaseSearchCenterFragment extends Fragment implements SearchListener,
                                                                           SearchHistoryFragment.OnSearchHistoryClickListener, OnShowMoreItemClickListener,
                                                                           OnBackPressedListener, SearchSupportFragment, View.OnTouchListener {

    private static final String TAG = "BaseSearchCenterFragment";

    /**
     * Set in init; every push and insertAt in this class places its page into this container.
     */
    private int containerViewId;

    /**
     * The last top page that implemented SearchListener. It is not cleared when a non-listener
     * page comes on top, so the previous page keeps receiving callbacks. Until it is set,
     * forwarded callbacks are dropped.
     */
    private SearchListener searchListener;

    /**
     * Shared SearchManager singleton, set up in init and shut down in onDestroyView.
     */
    private SearchManager searchManager;

    /**
     * Created lazily by resetSearch and reused for every later history push.
     */
    private SearchHistoryFragment searchHistoryFragment;

    private SearchPortalFragment searchPortalFragment;

    // 单模块搜索结果
    private ModuleSearchResultFragment moduleSearchResultFragment;

    //模块内汇总结果
    private SearchResultSummaryFragment searchResultSummaryFragment;

    protected boolean isUserSearchEnable;

    protected OnPathNodeShowListener onPathNodeShowListener;

    private OnSearchModuleSelectListener searchModuleSelectListener;

    /**
     * Created without a Looper, so it is bound to the thread that constructed the fragment. Every
     * posted callback runs there, in the order it was posted.
     */
    private Handler handler = new Handler();

    /**
     * Module the current search runs against; null means an all-module search. The posted search
     * runnable, updateActionBar and the hint all read it.
     */
    private SearchableModule currentSearchableModule;

    /**
     * Module chosen for portal searches. It starts from onResolveDefaultSearchModule and can be
     * replaced by setDefaultSearchModule.
     */
    private SearchableModule userCheckedSearchModule;

    /**
     * Cleared before onSearchStart is forwarded and set once the keyword is saved, so each
     * forwarded start writes the history at most once.
     */
    private boolean hasSaveSearchHistory;

    private BackStackManager rceFragmentManager;

    @Override
    public String searchHint() {
        return null;
    }

    public void setOnPathNodeShowListener(OnPathNodeShowListener onPathNodeShowListener) {
        this.onPathNodeShowListener = onPathNodeShowListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // init runs on every view creation, so a recreated view gets a fresh stack manager, a
        // fresh portal and a fresh SearchManager setup; onDestroyView shuts the search down to
        // match.
        View view = inflater.inflate(R.layout.rce_searchx_fragment_search_manager, container, false);
        init();
        // onTouch always returns true, so the root view consumes every touch that reaches it.
        view.setOnTouchListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        searchManager.shutdownSearch();
    }

    protected void init() {
        IYxtpCommonService service = TpServiceManager.getInstance().getService(IYxtpCommonService.class);
        isUserSearchEnable = service.isRongUserSearchEnable();

        // Container ID
        containerViewId = R.id.searchFragmentContainer;
        FragmentManager fragmentManager = getChildFragmentManager();
        rceFragmentManager = new BackStackManager(fragmentManager);
        // Registered before the portal is pushed. On every later stack change it rebinds
        // searchListener to the new top page and refreshes the action bar.
        rceFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment fragment = rceFragmentManager.top();
                if (fragment instanceof SearchListener) {
                    searchListener = (SearchListener) fragment;
                }
                updateActionBar();
            }
        });
        searchManager = SearchManager.getInstance();
        List<SearchableModule> modules = onResolveSearchableModules();
        // Setup with the subclass's modules comes before the listener is set. Results therefore
        // flow back through this fragment's callbacks, which repost them to the top page.
        searchManager.setupSearch(getActivity(), modules);
        searchManager.setSearchListener(this);

        // Search portal fragment
        searchPortalFragment = new SearchPortalFragment(isUserSearchEnable);

        // Asks for as many priority modules as there are modules in total, so the portal's list
        // can hold every module.
        List<SearchableModule> priorityModules = searchManager.getTopPriorityModules
                (modules.size());
        searchPortalFragment.init(priorityModules, this);
        // Only the listener value held at init time reaches the portal.
        // setSearchModuleSelectListener must be called before onCreateView for it to take effect.
        searchPortalFragment.setSearchModuleSelectListener(searchModuleSelectListener);

        // 历史搜索
        searchPortalFragment.setOnSearchHistoryClickListener(this);
        // Null keeps portal searches in summary mode; a module switches them to the single-module
        // page.
        userCheckedSearchModule = onResolveDefaultSearchModule();
        searchPortalFragment.setDefaultSearchModule(userCheckedSearchModule);

        // The portal is pushed first and sits at the bottom of the stack under the tag "portal".
        rceFragmentManager.push(containerViewId, searchPortalFragment, "portal");
    }

    @Override
    public void search(final String keyword) {
        // The top page picks the branch. From the portal, a new result page is pushed. From
        // history, the module page is inserted. On a result page, only its keyword is updated in
        // place.
        Fragment topFragment = rceFragmentManager.top();
        if (topFragment == searchPortalFragment) {
            // The portal branch is the only place that copies the user's choice into
            // currentSearchableModule. The history and result-page branches keep the module from
            // the previous search.
            currentSearchableModule = userCheckedSearchModule;
            if (currentSearchableModule != null) {
                // 单模块搜索
                if (moduleSearchResultFragment == null) {
                    // 首次 单模块搜索
                    moduleSearchResultFragment = new ModuleSearchResultFragment();
                    moduleSearchResultFragment.setBackStackManager(rceFragmentManager);
                }
                // The push comes before the keyword and module are set on the page. The search
                // itself is posted, so it runs only after this method returns.
                rceFragmentManager.push(containerViewId, moduleSearchResultFragment,
                                        "moduleSearchResultFragment");
                moduleSearchResultFragment.setKeyword(keyword);
                moduleSearchResultFragment.setSearchableModule(currentSearchableModule);
            } else {
                // 多模块汇总搜索
                if (searchResultSummaryFragment == null) {
                    // 首次搜索
                    searchResultSummaryFragment = SearchResultSummaryFragment
                            .newInstance(0);
                    searchResultSummaryFragment.setOnShowMoreItemClickListener(this);
                    searchResultSummaryFragment.setBackStackManager(rceFragmentManager);
                }
                searchResultSummaryFragment.setKeyword(keyword);
                rceFragmentManager.push(containerViewId, searchResultSummaryFragment,
                                        "summarySearchResultFragment");
            }
        } else if (topFragment instanceof SearchHistoryFragment) {
            // The page gets a module only when it is first created here and a module is known. An
            // existing page keeps the module it already has.
            if (moduleSearchResultFragment == null) {
                // 首次 单模块搜索
                moduleSearchResultFragment = new ModuleSearchResultFragment();
                moduleSearchResultFragment.setBackStackManager(rceFragmentManager);
                if (currentSearchableModule != null) {
                    moduleSearchResultFragment.setSearchableModule(currentSearchableModule);
                }
            }
            // Puts the module page back using the same tag that the portal branch pushes it with,
            // instead of a new tag, while history is on top.
            rceFragmentManager.insertAt("moduleSearchResultFragment", containerViewId,
                                        "moduleSearchResultFragment",
                                        moduleSearchResultFragment,
                                        true);

            moduleSearchResultFragment.setKeyword(keyword);
        } else if (topFragment instanceof SearchResultSupportFragment) {
            SearchResultSupportFragment searchResultSupportFragment = (SearchResultSupportFragment) topFragment;
            searchResultSupportFragment.setKeyword(keyword);
        }
        // currentSearchableModule is read when the runnable runs, not when it is posted. Example:
        // search("abc") from the portal with no default module pushes the summary page with "abc",
        // then posts searchManager.search("abc"), then onSearchStart posts its own runnable, and
        // the Handler runs them in that order.
        Runnable searchRunnable = new Runnable() {
            @Override
            public void run() {
                if (currentSearchableModule != null) {
                    searchManager.searchByModule(currentSearchableModule, keyword);
                } else {
                    searchManager.search(keyword);
                }
            }
        };
        handler.post(searchRunnable);
        // 更新actionBar
        if (currentSearchableModule != null) {
            FragmentActivity activity = getActivity();
            ((SearchSupportActivity) activity)
                    .updateActionBar(true, keyword, (currentSearchableModule.getHint(activity)),
                                     (currentSearchableModule.getCategoryName(activity)));
        }

        onSearchStart(keyword);
    }

    @Override
    public void resetSearch() {
        // Does nothing when the stack is empty or the portal is on top. The summary page is popped
        // back to the portal. The module page gives way to history. Any other page gets history
        // pushed above it.
        Fragment topFragment = rceFragmentManager.top();

        if (topFragment != null && topFragment != searchPortalFragment) {
            if (topFragment == searchResultSummaryFragment) {
                rceFragmentManager.pop();
            } else if (topFragment == moduleSearchResultFragment) {
                // 单模块 -> 历史搜索
                if (searchHistoryFragment == null) {
                    searchHistoryFragment = new SearchHistoryFragment();
                    searchHistoryFragment.setOnSearchHistoryClickListener(this);
                }
                // History is pushed only if the pop succeeded and the newly exposed page is not
                // already history. This keeps two history pages from stacking.
                if (rceFragmentManager.pop() && !(rceFragmentManager.top() instanceof
                        SearchHistoryFragment)) {
                    rceFragmentManager.push(containerViewId, searchHistoryFragment, "history");
                }

            } else {
                // 其他页面 -> 历史搜索
                if (searchHistoryFragment == null) {
                    searchHistoryFragment = new SearchHistoryFragment();
                    searchHistoryFragment.setOnSearchHistoryClickListener(this);
                }
                rceFragmentManager.push(containerViewId, searchHistoryFragment, "history");
            }
            // topFragment was captured before the stack changed, so the page being left is the one
            // told about the reset.
            if (topFragment instanceof SearchListener) {
                SearchListener topListener = (SearchListener) topFragment;
                topListener.onResetSearch();
            }
        }
    }

    @Override
    public void onModuleSearchComplete(final SearchableModule module, final String keyword,
                                       final List<?> results) {
        // Forwarded to whichever page is top when the post runs. After each module completes,
        // SearchManager is asked whether all modules are done for this keyword. If so, the top
        // page also gets onAllModulesSearchComplete directly, not through this fragment's posted
        // method. When no listener is set, both the results and the check are skipped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (searchListener != null) {
                    searchListener.onModuleSearchComplete(module, keyword, results);
                    if (searchManager.checkonAllModuleSearchComplete(keyword)) {
                        searchListener.onAllModulesSearchComplete(keyword);
                    }
                }
            }
        });
    }

    @Override
    public void onSearchComplete(final String keyword) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checks isFinishing because the post can run after the activity has started
                // closing. It is skipped when the fragment is no longer attached to its activity.
                if (getActivity() != null && !getActivity().isFinishing() && searchListener != null) {
                    searchListener.onSearchComplete(keyword);
                }
            }
        });
    }

    @Override
    public void onAllModulesSearchComplete(final String keyword) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing() && searchListener != null) {
                    searchListener.onAllModulesSearchComplete(keyword);
                }
            }
        });
    }

    @Override
    public void onStartSubSearch(SearchableModule parent, SearchableModule subSearchable, String keyword) {
        // Each sub-search builds a new page rather than reusing one, and starts its search at
        // once, before the page is pushed.
        ModuleSearchResultFragment subChild = new ModuleSearchResultFragment();
        subChild.setSearchableModule(subSearchable);
        searchManager.searchByModule(subSearchable, keyword);
        // Tag joins both category names. Example: parent category "Contacts" and sub category
        // "Dept" give "subContacts:Dept".
        String tag = "sub" + parent.getCategoryName(getActivity()) + ":" + (subSearchable
                .getCategoryName(getActivity()));
        rceFragmentManager.push(containerViewId, subChild, tag);
    }

    @Override
    public void onSearchStart(final String keyword) {
        //利用handler已保证UI刷新
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, after any push done by search has been
                // applied. History is saved only when a listener exists and the keyword is
                // non-empty. Null or empty keywords are never stored.
                if (searchListener != null) {
                    hasSaveSearchHistory = false;
                    searchListener.onSearchStart(keyword);
                    if (!hasSaveSearchHistory && !TextUtils.isEmpty(keyword)) {
                        RceLog.d(TAG, "SaveSearchHistory : " + keyword);
                        hasSaveSearchHistory = true;
                        CacheTask.getInstance().saveToSearchHistoryDb(keyword);
                    }
                }
            }
        });
    }

    @Override
    public void onModuleSearchResultUpdate(final SearchableModule module) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Dropped when no top page has registered as listener.
                if (searchListener != null) {
                    searchListener.onModuleSearchResultUpdate(module);
                }
            }
        });
    }

    @Override
    public void onModuleSearchResultRemoved(final SearchableModule module, final Object removedResultItem) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Same forwarding as onModuleSearchResultUpdate: posted, then dropped if no
                // listener is set.
                if (searchListener != null) {
                    searchListener.onModuleSearchResultRemoved(module, removedResultItem);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // The top page gets first chance to consume the back press. Only if it declines is the
        // stack popped, and false is returned only when the pop also reports nothing handled.
        boolean handle = false;
        Fragment topFragment = rceFragmentManager.top();
        if (topFragment != null && topFragment instanceof OnBackPressedListener) {
            handle = ((OnBackPressedListener) topFragment).onBackPressed();
        }
        return handle || rceFragmentManager.pop();
    }

    @Override
    public boolean onBackClick() {
        // Same two-step handling as onBackPressed, using the top page's onBackClick.
        boolean handle = false;
        Fragment topFragment = rceFragmentManager.top();
        if (topFragment != null && topFragment instanceof OnBackPressedListener) {
            handle = ((OnBackPressedListener) topFragment).onBackClick();
        }
        return handle || rceFragmentManager.pop();
    }

    @Override
    public boolean onCloseClick() {
        // Same two-step handling, using the top page's onCloseClick; a declined close pops a
        // single page.
        boolean handle = false;
        Fragment topFragment = rceFragmentManager.top();
        if (topFragment != null && topFragment instanceof OnBackPressedListener) {
            handle = ((OnBackPressedListener) topFragment).onCloseClick();
        }
        return handle || rceFragmentManager.pop();
    }

    public Fragment getTopFragment() {
        return rceFragmentManager.top();
    }

    /**
     * Derives the four action-bar values from the top page. A sub-search module page shows its
     * title with the keyboard off. Other module pages and the summary page show their keyword.
     * History and portal pages, or an empty stack, keep the defaults. Any other page shows its
     * ActionBarTitleProvider title, if any, with the keyboard off.
     */
    private void updateActionBar() {
        Fragment fragment = rceFragmentManager.top();
        String searchedKeyword = null;
        String defaultSelectContactHint = null;
        FragmentActivity activity = getActivity();
        boolean keyboardEnable = true;
        if (fragment instanceof ModuleSearchResultFragment) {
            ModuleSearchResultFragment moduleSearchResultFragment = (ModuleSearchResultFragment) fragment;
            if (moduleSearchResultFragment.getSearchableModule() instanceof SubSearchableModule) {
                SubSearchableModule subSearchableModule = (SubSearchableModule) moduleSearchResultFragment.getSearchableModule();
                defaultSelectContactHint = subSearchableModule.getTitle();
                keyboardEnable = false;
            } else {
                SearchResultSupportFragment searchResultSupportFragment = (SearchResultSupportFragment) fragment;
                searchedKeyword = searchResultSupportFragment.getKeyword();
            }
        } else if (fragment instanceof SearchResultSummaryFragment) {
            SearchResultSummaryFragment searchResultSummaryFragment = (SearchResultSummaryFragment) fragment;
            searchedKeyword = searchResultSummaryFragment.getKeyword();
            // On the summary page, only a ForwardSelectContactActivity host gets the
            // select-contact hint.
            if (activity instanceof ForwardSelectContactActivity) {
                defaultSelectContactHint = getResources().getString(R.string.rce_select_contact);
            }
        } else if (fragment instanceof SearchHistoryFragment || fragment instanceof SearchPortalFragment || fragment == null) {
            // 保持默认的 actionBar 状态
        } else {
            if (fragment instanceof ActionBarTitleProvider) {
                defaultSelectContactHint = ((ActionBarTitleProvider) fragment).getTitle();
            }
            keyboardEnable = false;
        }
        // Null during all-module searches, so no module hint is sent then.
        String defaultHint = currentSearchableModule != null ? (currentSearchableModule.getHint(getActivity
                ())) : null;
        // Hosts that are not SearchSupportActivity get no action-bar update.
        if (activity instanceof SearchSupportActivity) {
            ((SearchSupportActivity) activity)
                    .updateActionBar(keyboardEnable, searchedKeyword, defaultHint, defaultSelectContactHint);
        }
    }

    /**
     * Changes only the module used by the next portal search; any search already running is
     * untouched. With a null module the hint sent is the empty string, not null.
     */
    void setDefaultSearchModule(SearchableModule module) {
        this.userCheckedSearchModule = module;
        String defaultHint = "";
        if (module != null) {
            defaultHint = module.getHint(getActivity());
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof SearchSupportActivity) {
            ((SearchSupportActivity) activity).updateActionBar(true, null, defaultHint, null);
        }
    }

    @Override
    public void onClickSearchHistory(String keyword) {
        // Goes through search, which on the history page inserts the module result page.
        search(keyword);
    }

    @Override
    public void onShowMoreItemClick(SearchableModule searchableModule) {
        // The summary page is the only object given this listener (in search), so
        // searchResultSummaryFragment is non-null here. Switching currentSearchableModule makes
        // later hints and the action bar follow the chosen module.
        if (moduleSearchResultFragment == null) {
            moduleSearchResultFragment = new ModuleSearchResultFragment();
        }
        currentSearchableModule = searchableModule;
        moduleSearchResultFragment.setSearchableModule(searchableModule);
        String keyword = searchResultSummaryFragment.getKeyword();
        moduleSearchResultFragment.setKeyword(keyword);
        moduleSearchResultFragment.setBackStackManager(rceFragmentManager);
        rceFragmentManager.push(containerViewId, moduleSearchResultFragment,
                                "moduleSearchResultFragment");
        // onSearchStart is posted, but searchByModule runs inline. The search therefore starts
        // before the top page is told it started.
        onSearchStart(keyword);
        searchManager.searchByModule(searchableModule, keyword);
    }

    /**
     * {@link cn.rongcloud.rce.kit.ui.searchx.SearchPortalFragment}中某Item被选中
     *
     * @param searchModuleSelectListener listener handed to the portal page in {@link #init()}
     */
    public void setSearchModuleSelectListener(OnSearchModuleSelectListener searchModuleSelectListener) {
        this.searchModuleSelectListener = searchModuleSelectListener;
    }

    @Override
    public void onResetSearch() {

    }

    /**
     * Create searchable modules
     *
     * @return available searchable list
     */
    protected abstract List<SearchableModule> onResolveSearchableModules();

    /**
     * Resolve the default target {@link SearchableModule}
     *
     * @return null makes the portal page search all modules and show the summary
     */
    protected SearchableModule onResolveDefaultSearchModule() {
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always consumes the touch, returning true for every event.
        return true;
    }
}
