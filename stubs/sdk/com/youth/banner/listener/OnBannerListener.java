// Stand-in for the youth banner library.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
