// Stand-in for the XY NemoSDK's HTTP layer: a response (status and body).
package android.http.response;

public class HttpResponse {
    private final int code;
    private final Object body;

    public HttpResponse(int code, Object body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public Object getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + "}";
    }
}
