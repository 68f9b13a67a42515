/*
 * Provides a search header that switches between a collapsed search entry and an expanded edit row
 * holding a SearchBarView and a cancel label. Tapping the collapsed entry expands it, and tapping
 * cancel collapses it again; both go through showSearchEditView and then notify the
 * OnEditShowListener. Events from the inner search bar are passed on to the SearchBarListener
 * given by setSearchListener. Both listeners are read when an event fires, so they can be set or
 * replaced at any time after construction.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.base.util.PhoneUtil;
import com.evletix.yxtp.R;

public class SearchEditView extends LinearLayout {
    private View viewSearch, viewSearchEdit;
    private SearchBarView searchBarView;
    private TextView tvCancel;
    /**
     * Told of every switch made by the entry or cancel clicks, with true for expanded and false
     * for collapsed; a direct showSearchEditView call does not notify it.
     */
    private OnEditShowListener showListener;
    /**
     * Outer listener that receives the inner search bar's events; while it is null those events
     * are dropped.
     */
    private SearchBarView.SearchBarListener listener;


    public SearchEditView(Context context) {
        this(context, null);
    }

    public SearchEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setSearchListener(SearchBarView.SearchBarListener listener) {
        this.listener = listener;
    }

    public void setOnEditShowListener(OnEditShowListener listener) {
        this.showListener = listener;
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout to this view and returns this view, so the
        // lookups below search the inflated children.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.item_top_search_edit_view, this);
        viewSearch = root.findViewById(R.id.ll_top_search_view);
        viewSearchEdit = root.findViewById(R.id.ll_top_search_edit_view);
        searchBarView = (SearchBarView) root.findViewById(R.id.view_searchbar);
        tvCancel = (TextView) root.findViewById(R.id.tv_search_cancel);

        // The view always starts collapsed: the entry is shown and the edit row is gone.
        viewSearch.setVisibility(View.VISIBLE);
        viewSearchEdit.setVisibility(View.GONE);

        // The view is switched before the listener hears of it, so the listener sees the expanded
        // state already in place.
        viewSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchEditView(true);
                if (showListener != null) {
                    showListener.show(true);
                }
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchEditView(false);
                if (showListener != null) {
                    showListener.show(false);
                }
            }
        });

        // Only this view registers on the inner search bar, and each callback checks the outer
        // listener at call time, so a later setSearchListener call still takes effect.
        searchBarView.setSearchBarListener(new SearchBarView.SearchBarListener() {
            @Override
            public void onSearchStart(String textContent) {
                if (listener != null) {
                    listener.onSearchStart(textContent);
                }
            }

            @Override
            public void onSoftSearchKeyClick(String textContent) {
                if (listener != null) {
                    listener.onSoftSearchKeyClick(textContent);
                }
            }

            @Override
            public void onClearButtonClick() {
                if (listener != null) {
                    listener.onClearButtonClick();
                }
            }
        });
    }


    /**
     * Exactly one of the two rows is visible after each call. Showing also re-applies padding and
     * sizes on every call, which gives the same layout when repeated; hiding clears the typed
     * text.
     */
    public void showSearchEditView(boolean isShow) {
        viewSearchEdit.setVisibility(isShow ? VISIBLE : GONE);
        viewSearch.setVisibility(isShow ? GONE : VISIBLE);
        if (isShow) {
            searchBarView.requestFocus();

            // The status bar height becomes the top padding of the edit row; if it is zero or
            // less, the existing padding is left unchanged.
            int statusBarHeight = PhoneUtil.getStatusBarHeight(getContext());
            if (statusBarHeight > 0) {
                viewSearchEdit.setPadding(0, statusBarHeight, 0, 0);
            }
            // The cast below only works if rlSearch's parent gives it margin layout params. The
            // left and right margins both use the left-margin dimension, and the top and bottom
            // margins both use the top-margin dimension.
            View rlSearch = searchBarView.findViewById(R.id.rlSearch);
            if (rlSearch != null) {
                ViewGroup.MarginLayoutParams params0 = (ViewGroup.MarginLayoutParams) rlSearch.getLayoutParams();
                params0.height = (int) getResources().getDimension(R.dimen.common_search_item_height);
                params0.leftMargin = (int) getResources().getDimension(R.dimen.common_search_item_left_margin);
                params0.rightMargin = (int) getResources().getDimension(R.dimen.common_search_item_left_margin);
                params0.topMargin = (int) getResources().getDimension(R.dimen.common_search_item_top_margin);
                params0.bottomMargin = (int) getResources().getDimension(R.dimen.common_search_item_top_margin);
                rlSearch.setLayoutParams(params0);
            }
        } else {
            // Clearing on collapse means the next expand starts with an empty field.
            searchBarView.getEditText().setText("");
        }
    }

    public interface OnEditShowListener {
        void show(boolean isShow);
    }
}
