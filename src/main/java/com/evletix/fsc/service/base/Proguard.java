package com.evletix.fsc.service.base;

/**
 * 该接口用于继承以阻止混淆打包
 */
public interface Proguard {
}
