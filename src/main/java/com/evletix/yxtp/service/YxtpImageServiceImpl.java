/*
 * Implements the image service by passing each request straight to ImageUtil.setImage, along with
 * its default resource id.
 */
package com.evletix.yxtp.service;

import android.widget.ImageView;

import com.evletix.fsc.service.lib.yxtp.IYxtpImageService;
import com.evletix.yxtp.util.ImageUtil;

public class YxtpImageServiceImpl implements IYxtpImageService {

    @Override
    public void setImage(ImageView img, String url, int defaultResId) {
        ImageUtil.setImage(img, url, defaultResId);
    }
}
