// Stand-in for the XY NemoSDK's HTTP layer: a POST whose body is the download key of shared content.
package android.http.a;

import android.http.request.HttpRequest;

import java.net.URI;
import java.nio.charset.StandardCharsets;

public class b extends HttpRequest {
    public b(URI uri) {
        super(uri, "POST");
    }

    /** Sets the download key, sent as the body. */
    public void b(String key) {
        setBody(key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8));
    }
}
