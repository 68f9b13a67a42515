// Stand-in for the Tencent X5 (TBS) web core: WebView.getX5WebViewExtension() is null without an X5 core.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);

    Object invokeMiscMethod(String method, Bundle bundle);
}
