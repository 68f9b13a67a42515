/*
 * Shows to-do summary cards, one per JSON object, in a grid whose margin logic assumes four
 * columns. Each card takes its name from "system", its icon from "iconAddress" and its badge from
 * "count". setDataList copies the new items in but does not notify the adapter, so the caller must
 * refresh the view. A click passes the card's JSON to the CardItemListener, and touching a card
 * dims it while it is pressed.
 */
package com.evletix.yxtp.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.listener.CardItemListener;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.viewholder.TodoCardViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TodoCardAdapter extends RecyclerView.Adapter<TodoCardViewHolder> {

    /**
     * The adapter's own list; setDataList copies items into it rather than keeping the caller's
     * list.
     */
    private List<JSONObject> mDataList;

    private Context context;
    private CardItemListener<JSONObject> cardItemListener;
    /**
     * 5dp converted to pixels once, used as the outer margin for the first and last columns.
     */
    private int commonMargin;
    /**
     * Counts above this show a three-dot badge instead of a number.
     */
    private static final int MAX_COUNT = 99;

    public TodoCardAdapter(Context context, CardItemListener<JSONObject> listener) {
        mDataList = new ArrayList<>();
        this.context = context;
        this.cardItemListener = listener;
        commonMargin = PublicUtil.dp2px(context, 5);
    }

    /**
     * A null list leaves the current items untouched. No notify call is made here.
     */
    public void setDataList(List<JSONObject> dataList) {
        if (dataList != null) {
            mDataList.clear();
            mDataList.addAll(dataList);
        }
    }

    @Override
    public TodoCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(TodoCardViewHolder.LAYOUT_RES, parent, false);
        return new TodoCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TodoCardViewHolder holder, int position) {
        // Column index in a four-column row. Position 4 gives 0 and gets a start margin, position
        // 7 gives 3 and gets an end margin, and position 5 gives 1 and gets no margins.
        int positionNum = position % 4;
        // Margins change only when the item belongs to a GridLayoutManager.
        if (holder.itemView.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            switch (positionNum) {
                case 0:
                    //第一位
                    params.setMarginStart(commonMargin);
                    params.setMarginEnd(0);
                    break;
                case 3:
                    //第4个 最后一位
                    params.setMarginStart(0);
                    params.setMarginEnd(commonMargin);
                    break;
                default:
                    //其他
                    params.setMarginStart(0);
                    params.setMarginEnd(0);
                    break;
            }
        }
        final JSONObject json = mDataList.get(position);
        holder.name.setText(json.optString("system"));
        // optInt returns 0 when the key is missing, which hides the badge.
        int count = json.optInt("count");
        // Casting here requires the badge's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.redDot.getLayoutParams();
        // For example, 0 hides the badge, 150 shows the three-dot background with no text at a
        // 21dp left margin, and 7 shows "7" at 25dp. A negative count also takes the last branch
        // and is shown as a number.
        if (count == 0) {
            holder.redDot.setVisibility(View.GONE);
        } else if (count > MAX_COUNT) {
            holder.redDot.setVisibility(View.VISIBLE);
            holder.redDot.setText("");
            holder.redDot.setBackgroundResource(R.drawable.layer_list_todo_card_three_dot_bg);
            layoutParams.leftMargin = PublicUtil.dp2px(context, 21);
            holder.redDot.setLayoutParams(layoutParams);
        } else {
            holder.redDot.setBackgroundResource(R.drawable.shape_todo_card_red_dot_bg);
            holder.redDot.setVisibility(View.VISIBLE);
            holder.redDot.setText("" + count);
            layoutParams.leftMargin = PublicUtil.dp2px(context, 25);
            holder.redDot.setLayoutParams(layoutParams);
        }
        String iconUrl = json.optString("iconAddress");
        // The gray logo resource is passed as the default image for the icon.
        ImageUtil.setImage(holder.icon, iconUrl, R.mipmap.ic_gray_logo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cardItemListener) {
                    cardItemListener.onItemClick(json);
                }
            }
        });
        // Alpha drops to 0.7 on press and returns to 1 on up or cancel. Returning false leaves the
        // event unconsumed, so the click listener above still fires.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        holder.itemView.setAlpha(0.7f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        holder.itemView.setAlpha(1f);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

}
