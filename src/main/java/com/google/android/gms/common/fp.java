package com.google.android.gms.common;

final class fp extends WeakCachedBytes {
    fp(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return CertHash.getLatin1Bytes("");
    }
}
