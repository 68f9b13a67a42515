/*
 * Holds one public flag, fullscreen, for a light app's config.
 */
package com.evletix.yxtp.entity;

public class LightAppConfigEntity {

	/**
	 * 是否需要全屏化，默认不需要
	 */
    public boolean fullscreen;
}
