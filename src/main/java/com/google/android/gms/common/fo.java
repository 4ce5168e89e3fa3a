package com.google.android.gms.common;

final class fo extends WeakCachedBytes {
    fo(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return CertHash.getLatin1Bytes("");
    }
}
