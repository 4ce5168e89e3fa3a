package com.google.android.gms.common;

final class ae extends WeakCachedBytes {
    ae(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] createBytes() {
        return CertHash.getLatin1Bytes("");
    }
}
