package com.google.android.gms.common;

final class ec extends WeakCachedBytes {
    ec(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] createBytes() {
        return CertHash.getLatin1Bytes("");
    }
}
