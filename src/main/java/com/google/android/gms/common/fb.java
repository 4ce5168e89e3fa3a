package com.google.android.gms.common;

final class fb extends WeakCachedBytes {
    fb(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return CertHash.getLatin1Bytes("");
    }
}
