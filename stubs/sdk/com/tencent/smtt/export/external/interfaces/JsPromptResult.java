// Stand-in for the Tencent X5 (TBS) web core: the answer to a page's prompt.
package com.tencent.smtt.export.external.interfaces;

public class JsPromptResult extends JsResult {
    public JsPromptResult(android.webkit.JsPromptResult result) {
        super(result);
    }
}
