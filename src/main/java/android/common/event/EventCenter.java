/*
 * Keeps a per-instance map from integer keys to Events listeners, built by the instance
 * initializer, with a synchronized change method.
 */
package android.common.event;

import java.util.HashMap;

/**
 * 事件中心对应类
 * 
 */
public class EventCenter {
    private HashMap<Integer, Events> eventsMap;

    { eventsMap = new HashMap<Integer, Events>(); }

    private synchronized void change(Events events, boolean add) {
    }

}
