/*
 * Base class for search modules that holds their shared state: the manager and attach tag captured
 * in onInit, the current keyword, the result count, and the page size and offset that subclasses
 * read and update. It also supplies defaults: no cancelling, an empty hint, clicks enabled, long
 * clicks disabled, and priority 0. It turns the parent-based holder creation into layout
 * inflation, treating the view type as a layout resource id, and then delegates to the abstract
 * View-based overload.
 */
package cn.rongcloud.rce.kit.ui.searchx.modules;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.ui.searchx.OnSearchResultItemClickListener;
import cn.rongcloud.rce.kit.ui.searchx.SearchManager;
import cn.rongcloud.rce.kit.ui.searchx.SearchableModule;

import java.util.List;

public abstract class SimpleSearchModule<ResultItemType> implements SearchableModule<ResultItemType> {
    protected OnSearchResultItemClickListener<ResultItemType> onSearchResultItemClickListener;
    /**
     * Copied from the manager in onInit and replaceable through setAttachTag; it is 0 until either
     * one is called.
     */
    private long attachTag;
    public int totalSearchResultCount = 0;
    public String searchKeyWord;
    public SearchManager searchManager;

    public final int NORMAL_TYPE = 0;
    public final int FOOT_TYPE = 1;

    /**
     * Default page of 20 results; subclasses may overwrite it before a request, as the
     * organization module does with -1.
     */
    public int pageSize = 20;
    public int pageOffset = 0;

    public SimpleSearchModule() {
    }

    public void setOnSearchResultItemClickListener(OnSearchResultItemClickListener<ResultItemType> onSearchResultItemClickListener) {
        this.onSearchResultItemClickListener = onSearchResultItemClickListener;
    }

    public OnSearchResultItemClickListener<ResultItemType> getOnSearchResultItemClickListener() {
        return onSearchResultItemClickListener;
    }

    @Override
    public void onInit(SearchManager searchManager, Context context) {
        this.searchManager = searchManager;
        attachTag = searchManager.getAttachTag();
    }

    @Override
    public void onDeInit() {
    }

    @Override
    public long getAttachTag() {
        return attachTag;
    }

    @Override
    public void setAttachTag(long tag) {
        this.attachTag = tag;
    }

    @Override
    public void cancelSearch() {
        //default: can't cancel
    }

    @Override
    public String getHint(Context context) {
        return "";
    }

    @Override
    public boolean enableItemClick(ResultItemType resultItem) {
        return true;
    }

    @Override
    public void onItemLongClick(Context activity, ResultItemType resultItem) {
    }

    @Override
    public boolean enableItemLongClick(ResultItemType resultItem) {
        return false;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, List<ResultItemType> emptyMsg) {
        // The view type is inflated directly as a layout id, so getItemViewType implementations
        // must return layout resource ids. attachToRoot is false so that RecyclerView can attach
        // the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return onCreateViewHolder(itemView, viewType, emptyMsg);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType, List<ResultItemType> emptyMsg);
}
