package com.garsadex.sdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录受管控的行为次数(如访问系统媒体库), 供日志和审计使用
 */
public final class BehaviorMonitor {

    private static final Map<String, Integer> COUNTS = new HashMap<>();

    private BehaviorMonitor() {
    }

    public static synchronized void report(String behavior, int times) {
        Integer count = COUNTS.get(behavior);
        // Running total per behavior for the life of the process; an unseen behavior starts from
        // 0.
        int total = (count == null ? 0 : count) + times;
        COUNTS.put(behavior, total);
        SFLogN.info("BehaviorMonitor", "behavior %s, total %d", behavior, total);
    }
}
