// Stand-in for the io.rong IM SDK: modules that see every received message before the listeners.
package io.rong.imlib;

import io.rong.imlib.model.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModuleManager {
    private static final List<MessageRouter> routers = new CopyOnWriteArrayList<>();

    public static void addMessageRouter(MessageRouter router) {
        routers.add(router);
    }

    public static void removeMessageRouter(MessageRouter router) {
        routers.remove(router);
    }

    /** True when a router claimed the message; it then goes no further. */
    static boolean routeMessage(Message message, int left, boolean offline, int status) {
        for (MessageRouter router : routers) {
            if (router.onReceived(message, left, offline, status)) {
                return true;
            }
        }
        return false;
    }

    public abstract static class MessageRouter {
        public abstract boolean onReceived(Message message, int left, boolean offline, int status);
    }
}
