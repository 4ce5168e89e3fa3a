package com.google.android.gms.common;

final class fm extends WeakCachedBytes {
    fm(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return CertHash.getLatin1Bytes("");
    }
}
