package com.google.android.gms.common;

final class fb extends fg {
    fb(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
