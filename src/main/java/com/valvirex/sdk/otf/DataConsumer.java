/*
 * Adapts the SDK for RxJava by forwarding every BusEvent it receives to the held NemoSDK's
 * handleBusEvent.
 */
package com.valvirex.sdk.otf;

import com.valvirex.rxbus.BusEvent;

import io.reactivex.functions.Consumer;

final class DataConsumer implements Consumer<BusEvent> {
  private final NemoSDK sdk;

  private DataConsumer(NemoSDK sdk) {
    this.sdk = sdk;
  }

  public static Consumer<BusEvent> of(NemoSDK sdk) {
    return new DataConsumer(sdk);
  }

  @Override public void accept(BusEvent busEvent) {
    sdk.handleBusEvent(busEvent);
  }
}
