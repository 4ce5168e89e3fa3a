package com.google.android.gms.common;

final class fc extends fg {
    fc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
