package com.google.android.gms.common;

final class dz extends WeakCachedBytes {
    dz(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] createBytes() {
        return CertHash.getLatin1Bytes("");
    }
}
