/*
 * Wraps a delegate Function so that apply casts its input to HttpResponse and passes it, with the
 * delegate, to a static RestService method.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

final class ConnectObserverFunction implements Function {
  private final Function delegate;

  private ConnectObserverFunction(Function delegate) {
    this.delegate = delegate;
  }

  public static Function of(Function delegate) {
    return new ConnectObserverFunction(delegate);
  }

  @Override public Object apply(Object call) throws Exception {
    return RestService._lambda$observerConnect$1(delegate, (android.http.response.HttpResponse) call);
  }
}
