/*
 * Concrete BaseConfig2 for the soft client; it adds no storage of its own and reports client type
 * "SOFT".
 */
package com.valvirex.sdk.module.config;

import android.content.Context;

public class SoftConfig extends BaseConfig2 {

    public SoftConfig(Context context, String configFileName) {
        super(context, configFileName);
        initialize();
    }

    private void initialize() {
    }

    @Override
    public String getClientType() {
        return "SOFT";
    }

}
