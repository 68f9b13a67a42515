/*
 * Consumer that hands each UserConfig, with the held NemoSDK, to a static NemoSDK helper, and any
 * exception from it propagates out of accept.
 */
package com.valvirex.sdk.otf;

import com.valvirex.sdk.module.rest.model.UserConfig;

import io.reactivex.functions.Consumer;

final class UserConfigConsumer implements Consumer<UserConfig> {
  private final NemoSDK sdk;

  private UserConfigConsumer(NemoSDK sdk) {
    this.sdk = sdk;
  }

  public static Consumer<UserConfig> of(NemoSDK sdk) {
    return new UserConfigConsumer(sdk);
  }

  @Override public void accept(UserConfig userConfig) throws Exception {
    NemoSDK.access$13300(sdk, userConfig);
  }
}
