package ouzd.event;

/**
 * 事件接口
 */
public interface Event {}
