// Stand-in for the XY NemoSDK's HTTP layer: a response with a binary body.
package android.http.b;

import android.http.response.HttpResponse;

public class b extends HttpResponse {
    public b(int code, Object body) {
        super(code, body);
    }

    /** The body (a ByteBuffer). */
    public Object c() {
        return getBody();
    }

    /** Whether the status is 2xx. */
    public boolean d() {
        return getCode() >= 200 && getCode() < 300;
    }
}
