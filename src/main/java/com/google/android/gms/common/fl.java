package com.google.android.gms.common;

final class fl extends WeakCachedBytes {
    fl(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return CertHash.getLatin1Bytes("");
    }
}
