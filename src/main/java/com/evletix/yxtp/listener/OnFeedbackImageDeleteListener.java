/*
 * Callback that receives the FeedbackImageAdapter item whose delete click fired.
 */
package com.evletix.yxtp.listener;

import com.evletix.yxtp.adapter.FeedbackImageAdapter;

public interface OnFeedbackImageDeleteListener {
    void onItemDeletClick(FeedbackImageAdapter.FeedbackImageItem cardItem);
}
