/*
 * Thread factory that passes each Runnable, with the held NemoSDK, to a static NemoSDK helper,
 * which returns the Thread to use.
 */
package com.valvirex.sdk.otf;

import java.util.concurrent.ThreadFactory;

final class NemoThreadFactory implements ThreadFactory {
  private final NemoSDK sdk;

  private NemoThreadFactory(NemoSDK sdk) {
    this.sdk = sdk;
  }

  public static ThreadFactory of(NemoSDK sdk) {
    return new NemoThreadFactory(sdk);
  }

  @Override public Thread newThread(Runnable r) {
    return NemoSDK.access$13600(sdk, r);
  }
}
