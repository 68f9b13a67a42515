// Stand-in for the XY NemoSDK's HTTP layer: a request (address, method, headers, body).
package android.http.request;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    private final URI uri;
    private final String method;
    private final Map<String, Object> headers = new LinkedHashMap<>();
    private byte[] body = new byte[0];

    public HttpRequest(URI uri, String method) {
        this.uri = uri;
        this.method = method;
    }

    public URI getUri() {
        return uri;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
