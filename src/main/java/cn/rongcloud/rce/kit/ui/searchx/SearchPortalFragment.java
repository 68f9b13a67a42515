/*
 * A portal fragment shown before results appear: a row of category tabs that pick the primary
 * search module, plus a search-history child fragment. The owner must call init, and optionally
 * setDefaultSearchModule and setOnSearchHistoryClickListener, before the view is created, because
 * initView reads those fields once. Tabs map to list positions: contact is 0, position is 1,
 * organization is 2, and conversation is the last entry. A click underlines the chosen tab,
 * records that module, notifies the OnSearchModuleSelectListener and pushes the choice to the
 * BaseSearchCenterFragment.
 */
package cn.rongcloud.rce.kit.ui.searchx;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.searchx.common.OnSearchModuleSelectListener;
import cn.rongcloud.rce.kit.ui.searchx.modules.ConversationSearchModule;
import cn.rongcloud.rce.kit.ui.widget.UnderlineTextView;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

import java.util.List;

/**
 * 搜索Module分类展示
 * 包括，联系人、群聊
 */
public class SearchPortalFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private UnderlineTextView contactUnderlineTextView;
    private UnderlineTextView organizationUnderlineTextView;
    private UnderlineTextView conversationUnderlineTextView;
    private UnderlineTextView positionUnderlineTextView;

    /**
     * Order matters: the tabs address these modules by index, not by type.
     */
    private List<SearchableModule> primarySearchModules; // 一级搜索模块集合
    private SearchableModule defaultSearchModule;
    private OnSearchModuleSelectListener searchModuleSelectListener;
    private SearchHistoryFragment.OnSearchHistoryClickListener onSearchHistoryClickListener;
    private BaseSearchCenterFragment searchManagerFragment;
    private StaffInfo staffInfo;
    /**
     * When false, the category row is hidden, the same as for visitor accounts.
     */
    private boolean isUserSearchEnable = true;

    public SearchPortalFragment() {
        this(true);
    }

    @SuppressLint("ValidFragment")
    public SearchPortalFragment(boolean isUserSearchEnable) {
        this.isUserSearchEnable = isUserSearchEnable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cached staff record is read here because onCreateView needs its user type to decide
        // whether the category row is shown.
        staffInfo = CacheTask.getInstance().getMyStaffInfo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_searchx_fragment_portal, container, false);
        // Consumes every touch via onTouch so taps do not fall through to views beneath the
        // portal.
        view.setOnTouchListener(this);
        view.findViewById(R.id.utv_contact).setOnClickListener(this);
        view.findViewById(R.id.ll_search_category_container);
        View llSearchCategoryContainer = view.findViewById(R.id.ll_search_category_container);
        // The category row appears only for non-visitor users when user search is enabled.
        if (staffInfo.getUserType() != UserType.VISITOR && isUserSearchEnable) {
            llSearchCategoryContainer.setVisibility(View.VISIBLE);
        } else {
            llSearchCategoryContainer.setVisibility(View.GONE);
        }
        initView(view);
        return view;
    }

    /**
     * Must precede onCreateView; with a null list initView returns early, leaving tabs unwired and
     * no history fragment added.
     */
    public void init(List<SearchableModule> searchModules, BaseSearchCenterFragment searchManagerFragment) {
        this.searchManagerFragment = searchManagerFragment;
        primarySearchModules = searchModules;

    }

    public void setDefaultSearchModule(SearchableModule searchModule) {
        this.defaultSearchModule = searchModule;
    }

    public void setSearchModuleSelectListener(OnSearchModuleSelectListener listener) {
        searchModuleSelectListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (primarySearchModules == null) {
            return;
        }
        // Underline views not found in initView are still null here and are skipped.
        setAllUnderlineVisibilityGone();
        if (view.getId() == R.id.utv_contact) {
            contactUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            // Contact maps to index 0; position and organization below take indexes 1 and 2.
            defaultSearchModule = primarySearchModules.get(0);
            onSelectModuleClick(view);
        } else if (view.getId() == R.id.utv_position) {
            positionUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            defaultSearchModule = primarySearchModules.get(1);
            onSelectModuleClick(view);
        } else if (view.getId() == R.id.utv_organization) {
            organizationUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            defaultSearchModule = primarySearchModules.get(2);
            onSelectModuleClick(view);
        } else if (view.getId() == R.id.utv_conversation) {
            conversationUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            // Conversation always takes the last module; with 4 modules that is index 3.
            defaultSearchModule = primarySearchModules.get(primarySearchModules.size() - 1);
            onSelectModuleClick(view);
        }

        // Tells the search center which module is now the default for later searches.
        if (defaultSearchModule != null) {
            searchManagerFragment.setDefaultSearchModule(defaultSearchModule);
        }
    }

    /**
     * Passes the clicked view and the freshly chosen module to the external listener, if one is
     * set.
     */
    private void onSelectModuleClick(View view) {
        if (searchModuleSelectListener != null) {
            searchModuleSelectListener.onSearchModuleSelected(view, defaultSearchModule);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setOnSearchHistoryClickListener(SearchHistoryFragment.OnSearchHistoryClickListener listener) {
        onSearchHistoryClickListener = listener;
    }

    /**
     * Wires only as many tabs as there are modules: with 2 modules, contact and position are bound
     * and organization stays null.
     */
    private void initView(View view) {
        if (primarySearchModules == null) {
            return;
        }

        if (primarySearchModules.size() > 0) {
            contactUnderlineTextView = view.findViewById(R.id.utv_contact);
            // Identity comparison: the underline shows only if the default is this exact module
            // instance from the list.
            if (defaultSearchModule == primarySearchModules.get(0)) {
                contactUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            }
            contactUnderlineTextView.setOnClickListener(this);
        }
        if (primarySearchModules.size() > 1) {
            positionUnderlineTextView = view.findViewById(R.id.utv_position);
            if (defaultSearchModule == primarySearchModules.get(1)) {
                positionUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            }
            positionUnderlineTextView.setOnClickListener(this);
        }
        if (primarySearchModules.size() > 2) {
            organizationUnderlineTextView = view.findViewById(R.id.utv_organization);
            if (defaultSearchModule == primarySearchModules.get(2)) {
                organizationUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            }
            organizationUnderlineTextView.setOnClickListener(this);
        }

        conversationUnderlineTextView = view.findViewById(R.id.utv_conversation);
        boolean containConversationSearchModule = false;
        // The conversation tab is kept only when some module in the list is a
        // ConversationSearchModule.
        for (SearchableModule searchableModule : primarySearchModules) {
            if (searchableModule instanceof ConversationSearchModule) {
                containConversationSearchModule = true;
                break;
            }
        }

        if (containConversationSearchModule) {
            if (defaultSearchModule == primarySearchModules.get(primarySearchModules.size() - 1)) {
                conversationUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            }
            conversationUnderlineTextView.setOnClickListener(this);
        } else {
            // Hides the conversation tab together with its divider.
            view.findViewById(R.id.conversation_divider).setVisibility(View.GONE);
            conversationUnderlineTextView.setVisibility(View.GONE);
        }

        // A new history fragment is added into the container on each view creation, carrying the
        // listener set before this point.
        SearchHistoryFragment searchHistoryFragment = new SearchHistoryFragment();
        searchHistoryFragment.setOnSearchHistoryClickListener(onSearchHistoryClickListener);
        getChildFragmentManager().beginTransaction().add(R.id.container, searchHistoryFragment).commitAllowingStateLoss();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Clears all underlines before the clicked tab's underline is shown, skipping tabs that were
     * never bound.
     */
    private void setAllUnderlineVisibilityGone() {
        if (contactUnderlineTextView != null) {
            contactUnderlineTextView.setUnderlineVisibility(View.GONE);
        }
        if (positionUnderlineTextView != null) {
            positionUnderlineTextView.setUnderlineVisibility(View.GONE);
        }
        if (organizationUnderlineTextView != null) {
            organizationUnderlineTextView.setUnderlineVisibility(View.GONE);
        }
        if (conversationUnderlineTextView != null) {
            conversationUnderlineTextView.setUnderlineVisibility(View.GONE);
        }
    }
}
