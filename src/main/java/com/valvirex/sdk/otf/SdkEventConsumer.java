/*
 * Consumer that passes each BusEvent, with the held NemoSDK, to a static NemoSDK helper instead of
 * calling handleBusEvent directly.
 */
package com.valvirex.sdk.otf;

import com.valvirex.rxbus.BusEvent;

import io.reactivex.functions.Consumer;

final class SdkEventConsumer implements Consumer<BusEvent> {
  private final NemoSDK sdk;

  private SdkEventConsumer(NemoSDK sdk) {
    this.sdk = sdk;
  }

  public static Consumer<BusEvent> of(NemoSDK sdk) {
    return new SdkEventConsumer(sdk);
  }

  @Override public void accept(BusEvent busEvent) {
    NemoSDK.access$13700(sdk, busEvent);
  }
}
