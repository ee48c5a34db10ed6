package com.base.download;

public final class R {

    private R() {
    }
}
