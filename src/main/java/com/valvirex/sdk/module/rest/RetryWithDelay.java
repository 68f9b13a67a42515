/*
 * Holds retry state for one HTTP request and turns a stream of errors into a stream of retry
 * signals by flat-mapping each error through RetryErrorHandler. The handler reads the request
 * headers and updates retryCount directly.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class RetryWithDelay implements
        Function<Observable<? extends Throwable>, Observable<?>> {



   android.http.request.HttpRequest request;
            final int maxRetries;
    final int delayMillis;
    /**
     * Starts at 0 and is raised only by RetryErrorHandler.
     */
    int retryCount;

    @Override
    public Observable<?> apply(Observable<? extends Throwable> throwableObservable)
        throws Exception {
        return buildRetry(throwableObservable);
    }

    public RetryWithDelay(android.http.request.HttpRequest request, final int maxRetries, final int delayMillis) {
        this.request = request;
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
    }

    public Observable<?> buildRetry(Observable<? extends Throwable> throwableObservable) {
        return throwableObservable
            .flatMap(RetryErrorHandler.of(this));
    }
}
