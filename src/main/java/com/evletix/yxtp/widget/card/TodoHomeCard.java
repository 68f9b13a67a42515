/*
 * Shows to-do entries from WorkEngine in a four-column grid. A header button folds the grid to one
 * row or expands it to all entries. The fold state is stored in shared preferences under
 * "isExpand", so it is restored when the card is built and read again after each load. loadData
 * uses the same loading and loadSuccessed guard as the schedule card. showPlaceHolder and
 * showTodoList switch the visible area between the placeholder and the grid. The header button is
 * reused here as the fold toggle instead of a "more" link.
 */
package com.evletix.yxtp.widget.card;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.TodoCardAdapter;
import com.evletix.yxtp.callback.IUpdateTodoRedDot;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.listener.CardItemListener;
import com.evletix.yxtp.net.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 待办卡片
 *
 */
public class TodoHomeCard extends ListCard<JSONObject> implements CardItemListener<JSONObject> {
    /**
     * The full latest list. It is kept so the grid can be redrawn on a toggle without a new
     * request.
     */
    private List<JSONObject> todoList = new ArrayList<>();
    private TodoCardAdapter todoCardAdapter;

    /**
     * 是否正在获取数据
     */
    private boolean loading;
    /**
     * 是否已成功加载过
     */
    private boolean loadSuccessed;

    /**
     * initView runs after the superclass constructor, so it replaces the click listener the
     * superclass set on ivMore.
     */
    public TodoHomeCard(Context context, String title, String moreTitle) {
        super(context, title, moreTitle, null);

        initView();
    }

    private void initView() {
        // Each tap flips the stored flag, updates the label and icon, and redraws from the cached
        // list.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExpand = SharedPrefsHelper.get("isExpand", false);
                SharedPrefsHelper.put("isExpand", !isExpand);
                expandList(!isExpand);
                showTodoList(!isExpand, todoList);
            }
        });
        // Restores the stored state so the label matches before any data arrives.
        boolean isExpand = SharedPrefsHelper.get("isExpand", false);

        expandList(isExpand);

        todoCardAdapter = new TodoCardAdapter(context, this);
        // Four columns, so the folded view of four entries is exactly one row.
        layoutList.setLayoutManager(new GridLayoutManager(context, 4));
        layoutList.setAdapter(todoCardAdapter);
    }

    private void expandList(boolean isExpand) {
        final int snFold = R.string.todo_card_fold;
        final int mipmapFold = R.mipmap.ic_todo_card_fold;
        final int snExpand = R.string.todo_card_expand;
        final int mipmapExpand = R.mipmap.ic_todo_card_expand;
        if (isExpand) {
            ivMore.setText(snFold);
            // Context.getDrawable exists only from API 21. Older versions use
            // Resources.getDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivMore.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(mipmapFold), null);
            } else {
                ivMore.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(mipmapFold), null);
            }
        } else {
            ivMore.setText(snExpand);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivMore.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(mipmapExpand), null);
            } else {
                ivMore.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(mipmapExpand), null);
            }
        }
    }

    @Override
    public void onItemClick(JSONObject data) {
        // optString returns an empty string when a key is missing, so the call still goes ahead.
        String router = data.optString("router");
        String appCode = data.optString("code");
        WorkEngine.openLightAppByCode(context, appCode, router, new BaseCallback<LayoutRes.LightApp>() {
            @Override
            public void faild(FaildMsg faildMsg) {
                ToastUtil.showToast(context, faildMsg.getMsg());
            }

            @Override
            public void success(LayoutRes.LightApp obj) {

            }
        });
    }

    @Override
    protected void onNoteTextClick() {
        // Reloads only if no load has succeeded yet. After that, placeholder taps do nothing.
        if (!loadSuccessed) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void loadData() {
        // Requests already in flight are not repeated.
        if (loading) {
            return;
        }
        loading = true;
        if (!loadSuccessed) {
            showPlaceHolder();
        }

        WorkEngine.updateTodoRedDot(context, new IUpdateTodoRedDot() {
            @Override
            public void onSuccess(boolean isChange, List<JSONObject> todoList) {
                TodoHomeCard.this.loading = false;
                // An empty result shows the placeholder even after earlier successes, and it still
                // sets loadSuccessed.
                if (todoList.size() == 0) {
                    showPlaceHolder();
                } else {
                    TodoHomeCard.this.todoList.clear();
                    TodoHomeCard.this.todoList.addAll(todoList);
                    // Reads the stored state so a reload keeps the user's folded or expanded
                    // choice.
                    boolean isExpand = SharedPrefsHelper.get("isExpand", false);
                    showTodoList(isExpand, TodoHomeCard.this.todoList);
                }
                loadSuccessed = true;
            }

            @Override
            public void onFail(String msg) {
                loading = false;
                // A failure shows the placeholder only if nothing has loaded before. Otherwise the
                // last list stays.
                if (!loadSuccessed) {
                    showPlaceHolder();
                }
            }
        });
    }

    private void showPlaceHolder() {
        // Hides the toggle, because there is nothing to fold while the placeholder shows.
        ivMore.setVisibility(View.INVISIBLE);
        tvNote.setVisibility(View.GONE);
        flListCardNote.setVisibility(View.VISIBLE);
        layoutList.setVisibility(View.GONE);

        flListCardNote.removeAllViews();
        View viewPlaceHolder = LayoutInflater.from(context).inflate(R.layout.item_schedule_card_place_holder, flListCardNote, false);
        flListCardNote.addView(viewPlaceHolder);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPlaceHolder.getLayoutParams();
        int screenWidth = PublicUtil.getScreenWidth(context);
        int width = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.card_common_margin_left) * 2;
        // The height is the same fixed fraction of the card width that the schedule card uses.
        layoutParams.height = (int) (width * 0.28985506f);
        viewPlaceHolder.setLayoutParams(layoutParams);
        // Tapping the placeholder retries the load through onNoteTextClick.
        viewPlaceHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoteTextClick();
            }
        });
    }

    private void showTodoList(boolean isExpand, List<JSONObject> todoList) {
        flListCardNote.setVisibility(View.GONE);
        layoutList.setVisibility(View.VISIBLE);
        tvNote.setVisibility(View.GONE);
        // The toggle appears only when there are more than four entries. With exactly four, both
        // modes show the same four, so it stays hidden.
        if (todoList != null && todoList.size() > 4) {
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.INVISIBLE);
        }

        List<JSONObject> showList = new ArrayList<>();
        if (isExpand) {
            if (todoList != null)
                showList.addAll(todoList);
        } else {
            if (todoList != null && todoList.size() > 4) {
                showList.addAll(todoList.subList(0, 4));
            } else if (todoList != null) {
                showList.addAll(todoList);
            }
        }
        todoCardAdapter.setDataList(showList);
        todoCardAdapter.notifyDataSetChanged();
    }
}
