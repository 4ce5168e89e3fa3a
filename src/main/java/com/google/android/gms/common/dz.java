package com.google.android.gms.common;

final class dz extends fg {
    dz(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
