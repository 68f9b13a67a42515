package com.evletix.yxtp.event;

/**
 * onEvent 用
 * 绑定成功
 */
public class BindSuccessEvent {

}
