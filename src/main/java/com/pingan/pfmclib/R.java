package com.pingan.pfmclib;

public final class R {
    private R() {
    }
}
