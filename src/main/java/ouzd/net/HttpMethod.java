package ouzd.net;

/**
 * 请求方式; the ones without a body put their parameters in the query.
 */
public enum HttpMethod {
    GET, POST, PUT, PATCH, DELETE, HEAD, OPTIONS;

    public boolean permitsBody() {
        return this == POST || this == PUT || this == PATCH || this == DELETE;
    }
}
