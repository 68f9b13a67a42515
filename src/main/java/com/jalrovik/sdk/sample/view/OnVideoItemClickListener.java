package com.jalrovik.sdk.sample.view;

/**
 * <pre>
 *     desc   : meeting video view 的点击事件
 * </pre>
 */
public interface OnVideoItemClickListener {
    /**
     * gallery 中单击事件
     * @param videoInfoWrapper
     * @param position
     */
    void onClick(VideoInfoWrapper videoInfoWrapper, int position);

    /**
     * gallery 中双击事件
     * @param videoInfoWrapper
     * @param position
     */
    void onDoubleClick(VideoInfoWrapper videoInfoWrapper, int position);
}
