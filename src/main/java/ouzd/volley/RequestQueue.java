package ouzd.volley;

import com.android.volley.Cache;
import com.android.volley.Network;

/**
 * Volley's request queue under the library's name (handed on to com.android.volley).
 */
public class RequestQueue extends com.android.volley.RequestQueue {

    public RequestQueue(Cache cache, Network network) {
        super(cache, network);
    }
}
