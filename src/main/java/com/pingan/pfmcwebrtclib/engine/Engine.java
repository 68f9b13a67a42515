package com.pingan.pfmcwebrtclib.engine;

/**
 * 上层业务引擎类
 */
public interface Engine {

}
