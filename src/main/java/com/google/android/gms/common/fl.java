package com.google.android.gms.common;

final class fl extends fg {
    fl(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
