package cn.rongcloud.rce.kit.ui.searchx;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近的搜索词（最多 10 条），点一条即按它搜索
 */
public class SearchHistoryFragment extends Fragment {

    /**
     * Passed as the count to getSearchHistory.
     */
    private static final int HISTORY_LIMIT = 10;

    private OnSearchHistoryClickListener onSearchHistoryClickListener;
    private ArrayAdapter<String> adapter;

    public interface OnSearchHistoryClickListener {
        void onClickSearchHistory(String keyword);
    }

    public void setOnSearchHistoryClickListener(OnSearchHistoryClickListener listener) {
        this.onSearchHistoryClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_searchx_fragment_history, container, false);
        ListView listView = (ListView) view.findViewById(R.id.rce_search_history_list);
        // Starts empty and is filled in onResume.
        adapter = new ArrayAdapter<>(getActivity(), R.layout.rce_searchx_item_history, R.id.rce_search_history_text, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (onSearchHistoryClickListener != null) {
                    // The row's text is passed as the keyword to search.
                    onSearchHistoryClickListener.onClickSearchHistory(adapter.getItem(position));
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so keywords searched elsewhere show when returning. A null
        // history keeps the previous list.
        CacheTask.getInstance().getSearchHistory(HISTORY_LIMIT, new SimpleResultCallback<List<String>>() {
            @Override
            public void onSuccessOnUiThread(List<String> history) {
                if (adapter != null && history != null) {
                    // clear then addAll replaces the whole list instead of appending to it.
                    adapter.clear();
                    adapter.addAll(history);
                }
            }
        });
    }
}
