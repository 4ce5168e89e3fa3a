package com.google.android.gms.common;

final class fc extends WeakCachedBytes {
    fc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return CertHash.getLatin1Bytes("");
    }
}
