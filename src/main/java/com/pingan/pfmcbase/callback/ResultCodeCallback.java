/*
 * Delivers either a whole ResultCodeInterface or a bare error message string.
 */
package com.pingan.pfmcbase.callback;

import com.pingan.pfmcbase.state.ResultCodeInterface;

public interface ResultCodeCallback {

    void onResultCode(ResultCodeInterface resultCode);

    void onErrorMessage(String errorMessage);
}
