package com.google.android.gms.common;

final class fo extends fg {
    fo(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
