package cn.rongcloud.rce.kit.ui.searchx;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.searchx.common.OnBackPressedListener;

/**
 * 带搜索框的页面：容器里先放内容页（onResolveContentFragment），点搜索框后在上面叠上搜索页
 * （onResolveSearchFragment），输入的关键字交给搜索页；返回先关搜索页，再交给内容页，最后结束页面。
 */
public abstract class BaseSearchableActivity extends BaseActivity implements SearchSupportActivity {

    protected int containerViewId = R.id.rce_searchable_container;
    protected EditText searchEditText;
    private Fragment contentFragment;
    private Fragment searchFragment;
    private boolean searchShown;
    /**
     * True while the code sets the box text itself; afterTextChanged then skips opening the page
     * and searching.
     */
    private boolean settingText;

    protected abstract Fragment onResolveContentFragment();

    protected abstract <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment();

    /**
     * 是否显示搜索框
     */
    protected boolean isSearchViewVisible() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_searchable);
        View searchBar = findViewById(R.id.rce_search_bar);
        searchEditText = (EditText) findViewById(R.id.rce_search_input);
        searchBar.setVisibility(isSearchViewVisible() ? View.VISIBLE : View.GONE);
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus opens the search page only when it is hidden; focus while it is shown does
                // nothing.
                if (hasFocus && !searchShown) {
                    addSearchFragment();
                }
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (settingText) {
                    return;
                }
                if (!searchShown) {
                    addSearchFragment();
                }
                // The text is trimmed first: "  " resets the search, and " abc " searches "abc".
                SearchSupportFragment fragment = (SearchSupportFragment) searchFragment;
                if (TextUtils.isEmpty(s.toString().trim())) {
                    fragment.resetSearch();
                } else {
                    fragment.search(s.toString().trim());
                }
            }
        });
        contentFragment = onResolveContentFragment();
        if (contentFragment != null) {
            // Added without a tag or back-stack entry; topContentFragment finds it by container
            // id.
            getSupportFragmentManager().beginTransaction().add(containerViewId, contentFragment).commit();
        }
    }

    /**
     * 显示搜索页（叠在内容页上）
     */
    protected void addSearchFragment() {
        // Resolved once and kept, so hiding and reshowing reuses the same page and its state.
        if (searchFragment == null) {
            searchFragment = onResolveSearchFragment();
        }
        if (searchFragment == null) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment under = topContentFragment();
        if (under != null) {
            transaction.hide(under);
        }
        // After the first time, the page stays added and is only shown again, never added twice.
        if (searchFragment.isAdded()) {
            transaction.show(searchFragment);
        } else {
            transaction.add(containerViewId, searchFragment);
        }
        transaction.commitAllowingStateLoss();
        // Set right after the commit call, even though the transaction may run later.
        searchShown = true;
        setTitleBarBack();
    }

    /**
     * 关掉搜索页回到内容页
     */
    protected void removeSearchFragment() {
        if (!searchShown) {
            return;
        }
        // Cleared first so a repeated call returns at the guard above.
        searchShown = false;
        // Uses setSearchText so clearing the box does not reopen the search page through the text
        // watcher.
        setSearchText("");
        // Dropping focus lets the next tap on the box fire the focus listener and reopen the
        // search page.
        searchEditText.clearFocus();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(searchFragment);
        Fragment under = topContentFragment();
        if (under != null) {
            transaction.show(under);
        }
        transaction.commitAllowingStateLoss();
        setBackTitleText();
    }

    /**
     * 当前显示的页面：搜索页，或内容区最上面的页面
     */
    public Fragment getCurrentFragment() {
        if (searchShown) {
            return searchFragment;
        }
        return topContentFragment();
    }

    /**
     * 内容区最上面的页面（搜索页以外最后放进容器的那一页）
     */
    private Fragment topContentFragment() {
        // Falls back to contentFragment. The last fragment in the container other than the search
        // page wins, including hidden ones.
        Fragment top = contentFragment;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != searchFragment && fragment.getId() == containerViewId) {
                top = fragment;
            }
        }
        return top;
    }

    protected void setTitleBarCancel() {
        titleBar.showBackMenu(false);
        titleBar.setLeftText(getString(R.string.rce_cancel));
        titleBar.setLeftMenuVisible(View.VISIBLE);
        // Cancel skips the page and back-stack steps and goes straight to onBackFinish.
        titleBar.setOnLeftMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackFinish();
            }
        });
    }

    protected void setTitleBarBack() {
        titleBar.setLeftMenuVisible(View.GONE);
        titleBar.showBackMenu(true);
    }

    /**
     * 从搜索页回来后的返回键样式
     */
    protected void setBackTitleText() {
        setTitleBarBack();
    }

    private void setSearchText(String text) {
        settingText = true;
        searchEditText.setText(text);
        settingText = false;
    }

    @Override
    public void updateActionBar(boolean resetSearch, String closeText, String backText, String searchHint) {
        if (backText != null) {
            // backText is shown as the box's hint, not as the title.
            searchEditText.setHint(backText);
        }
        // Only changes differing text, so the cursor does not jump. setSearchText keeps this from
        // starting a new search.
        if (closeText != null && !closeText.equals(searchEditText.getText().toString())) {
            setSearchText(closeText);
        }
        if (searchHint != null) {
            titleBar.setTitle(searchHint);
        }
    }

    /**
     * 关闭按钮：关掉搜索页
     */
    public boolean onCloseClick() {
        Fragment current = getCurrentFragment();
        // The current page handles the click first; if it consumes it, the search page stays open.
        if (current instanceof OnBackPressedListener && ((OnBackPressedListener) current).onCloseClick()) {
            return true;
        }
        if (searchShown) {
            removeSearchFragment();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Fragment current = getCurrentFragment();
        if (current instanceof OnBackPressedListener && ((OnBackPressedListener) current).onBackPressed()) {
            return;
        }
        if (searchShown) {
            removeSearchFragment();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            onBackFinish();
        }
    }

    @Override
    public void onBackClick() {
        // Same order as onBackPressed, for the title bar's back button.
        Fragment current = getCurrentFragment();
        if (current instanceof OnBackPressedListener && ((OnBackPressedListener) current).onBackClick()) {
            return;
        }
        if (searchShown) {
            removeSearchFragment();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            onBackFinish();
        }
    }

    /**
     * 返回到底后结束页面
     */
    protected void onBackFinish() {
        finish();
    }
}
