package com.pingan.pfmcwebrtclib.mode;

/**
 * 座席入队状态
 */
public enum AgentStates {
    // 坐席在线，接入会话
    agent,
    // 坐席在线，继续排队
    queue
}
