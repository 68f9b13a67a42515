package com.garsadex.sdk.nativeauth;

public enum AuthTypeEnum {
    AUTH_GESTURE,
    AUTH_FIGURE,
    AUTH_BOTH
}
