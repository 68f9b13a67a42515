/*
 * Single-method contract for showing an image from a URI in an ImageView with a placeholder
 * resource.
 */
package com.evletix.fsc.service.lib.yxtp;

import android.widget.ImageView;

import com.evletix.fsc.service.base.TpService;

/**
 * 该接口提供了YxtpLib中图片展示的功能，该功能封装了图片库
 */
public interface IYxtpImageService extends TpService {
    void setImage(ImageView view, String uri, int placeHolder);
}
