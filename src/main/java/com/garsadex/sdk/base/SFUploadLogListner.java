package com.garsadex.sdk.base;

public interface SFUploadLogListner {
    void onUploadLogResult(boolean success, String message);
}
