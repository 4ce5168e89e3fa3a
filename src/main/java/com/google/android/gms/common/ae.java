package com.google.android.gms.common;

final class ae extends fg {
    ae(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
