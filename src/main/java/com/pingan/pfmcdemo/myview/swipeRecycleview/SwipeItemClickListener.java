package com.pingan.pfmcdemo.myview.swipeRecycleview;

import android.view.View;

/**
 * position is the clicked row's position, passed along with its view.
 */
public interface SwipeItemClickListener {
    void onItemClick(View itemView, int position);
}
