package com.google.android.gms.common;

final class ec extends fg {
    ec(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
