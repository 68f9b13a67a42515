/*
 * Search module for apps: it runs a remote app search, renders each hit as a row with a name and
 * an avatar, and opens the chosen app on click. Results go from search() to the inherited
 * searchManager, which then drives the item-count, view-type, view-holder and binding methods
 * below. This module never advances the page offset and only resets it to zero.
 */
package cn.rongcloud.rce.kit.ui.searchx.modules;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;
import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.SearchAppInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class AppSearchModule extends SimpleSearchModule<SearchAppInfo> {
    @Override
    public int getPriority() {
        return 601;
    }

    @Override
    public void search(final String keyword) {
        // The search is asynchronous, and the callback runs on the UI thread. It passes back the
        // same keyword with the result list, so the results stay tied to the query that produced
        // them.
        PublicServiceTask.getInstance().searchApp(keyword, new SimpleResultCallback<List<SearchAppInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchAppInfo> result) {
                searchManager.onModuleSearchComplete(AppSearchModule.this, keyword, result);
            }
        });
    }

    @Override
    public String getSearchWord() {
        return searchKeyWord;
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_app_category);
    }

    @Override
    public int getItemViewType(SearchAppInfo result, int position) {
        return R.layout.rce_searchx_fragment_app_result_item;
    }

    @Override
    public int getItemCount(List<SearchAppInfo> results) {
        // A null list counts as zero rows.
        return results == null ? 0 : results.size();
    }

    @Override
    public void changeOffset() {

    }

    @Override
    public void resetOffset() {
        pageOffset = 0;
    }

    @Override
    public int getPageOffset() {
        return pageOffset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View v, int viewType, List<SearchAppInfo> results) {
        // Every row uses the one app layout, and the false flag goes straight to the base holder.
        return new AppItemViewHolder(v, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchAppInfo result, boolean isLocalSearchResult) {
        AppItemViewHolder h = (AppItemViewHolder) holder;
        h.update(result);
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchAppInfo result) {
        // An app with no home page opens a public-service conversation with its target id and an
        // empty title. Otherwise the home page loads in the in-app web view, with the URL passed
        // under Const.URL.
        if (TextUtils.isEmpty(result.getHomePageUrl())) {
            RongIM.getInstance().startConversation(context,
                    Conversation.ConversationType.APP_PUBLIC_SERVICE, result.getTargetId(), "");
        } else {
            Intent intent = new Intent(context, RceWebViewActivity.class);
            intent.putExtra(Const.URL, result.getHomePageUrl());
            context.startActivity(intent);
        }
    }

    @Override
    public String getHint(Context context) {
        return context.getString(R.string.rce_search_category_app);
    }


    @Override
    public int getTotalSearchResultCount(List<SearchAppInfo> searchAppInfos) {
        return searchAppInfos.size();
    }

    /**
     * Row holder that fills the title and portrait views inherited from the base holder.
     */
    private class AppItemViewHolder extends BaseResultItemViewHolder<SearchAppInfo> {
        AppItemViewHolder(View v, boolean createOrganization) {
            super(v, createOrganization);
        }

        @Override
        public void update(SearchAppInfo result) {
            // A match start of -1 means the name did not match, so it is shown plain. Otherwise
            // the matched range is highlighted: the name "Mail" with range 0 to 2 highlights "Ma".
            if (result.getNameMatchStart() == -1) {
                title.setText(result.getName());
            } else {
                title.setTextAndStyle(result.getName(), result.getNameMatchStart(), result.getNameMatchEnd());
            }
            // The portrait URL string is parsed into a Uri for the avatar view.
            portrait.setAvatar(Uri.parse(result.getPortraitUrl()));
        }
    }
}
