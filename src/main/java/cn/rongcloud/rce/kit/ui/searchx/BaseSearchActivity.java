package cn.rongcloud.rce.kit.ui.searchx;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * 在一个模块里搜索的页面（搜索框一直显示）：模块由子类 onResolveSearchableModule 给出，
 * Extra “keyword” 不为空时打开即搜索它。
 */
public abstract class BaseSearchActivity extends BaseSearchableActivity {

    private ModuleSearchFragment searchFragment;

    public abstract SearchableModule onResolveSearchableModule();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so any call to onResolveSearchFragment during base setup
        // returns this fragment rather than null.
        searchFragment = ModuleSearchFragment.of(onResolveSearchableModule());
        super.onCreate(savedInstanceState);
        addSearchFragment();
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            // Goes through setText directly, not setSearchText, so the text watcher opens the
            // search page and searches the keyword.
            searchEditText.setText(keyword);
        }
    }

    @Override
    protected Fragment onResolveContentFragment() {
        // No content page: the module search page is the only page in the container.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
        return (T) searchFragment;
    }

    /**
     * 只搜一个模块的搜索页
     */
    public static class ModuleSearchFragment extends BaseSearchFragment {
        private SearchableModule module;

        public static ModuleSearchFragment of(SearchableModule module) {
            ModuleSearchFragment fragment = new ModuleSearchFragment();
            fragment.module = module;
            return fragment;
        }

        @Override
        public List<SearchableModule> onResolveSearchableModules() {
            // A null module still gives a one-element list holding null.
            return Collections.singletonList(module);
        }

        @Override
        public String searchHint() {
            return module == null ? null : module.getHint(getActivity());
        }
    }
}
