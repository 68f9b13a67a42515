package com.evletix.yxtp.event;

/**
 * 随手拍大赛——作品发布事件
 */
public class MomentContestPublishEvent {
}
