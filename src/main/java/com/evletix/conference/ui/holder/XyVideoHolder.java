/*
 * Pager page that shows video tiles in a horizontally scrolling grid of two rows. newInstance
 * inflates the page layout without attaching it. It then hands the boolean and the int to the
 * constructor, which stores the int in the inherited position field. The constructor wires a
 * staggered layout manager and an XyVideoGridAdapter into the list.
 */
package com.evletix.conference.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.conference.ui.adapter.BaseVideoGridAdapter;
import com.evletix.conference.ui.adapter.XyVideoGridAdapter;
import com.jalrovik.sdk.sample.R;

public class XyVideoHolder extends BasePagerHolder {

  private final static int LAYOUT_RES = R.layout.xy_video_layout;

  public BaseVideoGridAdapter videoGridAdapter;
  public RecyclerView rvVideoList;
  public StaggeredGridLayoutManager staggeredGridLayoutManager;

  public static XyVideoHolder newInstance(Context context, ViewGroup parent, boolean inflate,
      int videoItemLayoutId) {
    // attachToRoot is false, so the parent only supplies layout params and adding the view is left
    // to the caller.
    View view = LayoutInflater.from(context).inflate(LAYOUT_RES, parent, false);
    return new XyVideoHolder(view, inflate, videoItemLayoutId);
  }

  public XyVideoHolder(View itemView, boolean isMainPageContent, int position) {
    super(itemView, isMainPageContent);
    this.position = position;
    rvVideoList = (RecyclerView) itemView.findViewById(R.id.rv_video_list);
    // With HORIZONTAL orientation, a span count of 2 means two rows whose columns scroll sideways.
    staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
        StaggeredGridLayoutManager.HORIZONTAL);
    rvVideoList.setLayoutManager(staggeredGridLayoutManager);
    ((SimpleItemAnimator) rvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
    // The adapter receives the same isMainPageContent flag that the base holder gets.
    videoGridAdapter = new XyVideoGridAdapter(itemView.getContext(), isMainPageContent);
    rvVideoList.setAdapter(videoGridAdapter);
  }

}
