/*
 * Supplies the EGL context a renderer view needs; a null result makes RendererView.init do
 * nothing.
 */
package com.pingan.pfmcrtc.view;

import com.pingan.hapsdk.EglBase;

/**
 * 提供SurfaceViewRenderer初始化所需EGLContext数据的地方
 */
public interface InitParamsProvider {
  EglBase.Context getInitParams();
}
