/*
 * Mapping step that passes each ServerConfig, with the held NemoSDK, to a static NemoSDK helper
 * and emits the ServerConfig that helper returns.
 */
package com.valvirex.sdk.otf;

import com.valvirex.sdk.module.rest.model.ServerConfig;

import io.reactivex.functions.Function;

final class ServerConfigMapper implements Function<ServerConfig, ServerConfig> {
  private final NemoSDK sdk;

  private ServerConfigMapper(NemoSDK sdk) {
    this.sdk = sdk;
  }

  public static Function<ServerConfig, ServerConfig> of(NemoSDK sdk) {
    return new ServerConfigMapper(sdk);
  }

  @Override public ServerConfig apply(ServerConfig serverConfig) throws Exception {
    return NemoSDK.access$13200(sdk, serverConfig);
  }
}
