/*
 * Supplies the per-error step of RetryWithDelay. It logs each Throwable, then uses the owner's
 * request headers and shared retry counter to choose between a delayed single emission and
 * re-emitting the error.
 */
package com.valvirex.sdk.module.rest;

import ouzd.log.L;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Retries after a delay while the request's "RetryQuest" header allows it
 * and the retry limit is not reached; otherwise passes the error on.
 */
final class RetryErrorHandler implements Function<Throwable, Observable<?>> {
  private final RetryWithDelay owner;


  private RetryErrorHandler(RetryWithDelay owner) {
    this.owner = owner;
  }

  public static Function<Throwable, Observable<?>> of(RetryWithDelay owner) {
    return new RetryErrorHandler(owner);
  }

  @Override public Observable<?> apply(final Throwable throwable) throws Exception {

      throwable.printStackTrace();
      // Without the header, or when its value is not true for StringUtils.isTrue, the error passes
      // on at once and the counter is left alone.
      if (owner.request.getHeaders().containsKey("RetryQuest")) {
          String retry = (String) owner.request.getHeaders().get("RetryQuest");
          L.i("RetryWithDelay","header retry:"+retry);
          if (android.utils.StringUtils.isTrue(retry)) {
              // Pre-increment: with maxRetries 3, the first two errors give counts 1 and 2 and are
              // retried, and the third error is passed on.
              if (++owner.retryCount < owner.maxRetries) {
                  L.i("RetryWithDelay","retry time= "+owner.retryCount + ", exception="+throwable.getMessage());
                  return Observable.timer(owner.delayMillis,
                          TimeUnit.MILLISECONDS);
              }

          }
      }

      return Observable.error(throwable);




  }
}
