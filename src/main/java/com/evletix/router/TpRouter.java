/*
 * Singleton entry point. regist hands stubs to ServiceProxyManager and ignores null, and the
 * nested Client forwards invoke calls to that manager's shared instance.
 */
package com.evletix.router;

import android.content.Context;

import com.evletix.router.uri.TpUri;

public class TpRouter {

    private static TpRouter tpRouter;
    private Client client;

    private TpRouter() {
        client = new Client();
    }

    /**
     * Created lazily on the first call, with no locking.
     */
    public static TpRouter getInstance() {
        if (tpRouter == null) {
            tpRouter = new TpRouter();
        }
        return tpRouter;
    }

    public void regist(final ServiceStub module) {
        if (module == null) {
            return;
        }
        ServiceProxyManager.getInstance().regist(module);
    }


    public Client getClient() {
        return client;
    }

    /**
     * 客户端
     */
    public static class Client {
        /**
         * Client holds no state. Both overloads forward directly, and this two-argument form
         * leaves the context null.
         */
        public void invoke(TpUri uri, RouterCallback callback) {
            ServiceProxyManager.getInstance().invoke(uri, callback);
        }

        public void invoke(Context context, TpUri uri, RouterCallback callback) {
            ServiceProxyManager.getInstance().invoke(context, uri, callback);
        }
    }
}
