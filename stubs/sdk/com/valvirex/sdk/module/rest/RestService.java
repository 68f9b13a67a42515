// Stand-in for the XY NemoSDK's REST client: the step that hands a connect response on.
package com.valvirex.sdk.module.rest;

import android.http.response.HttpResponse;

import io.reactivex.functions.Function;

final class RestService {
    private RestService() {
    }

    @SuppressWarnings("unchecked")
    static Object _lambda$observerConnect$1(Function delegate, HttpResponse response) throws Exception {
        return delegate.apply(response);
    }
}
