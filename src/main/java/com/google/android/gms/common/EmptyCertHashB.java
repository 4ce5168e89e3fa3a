/*
 * Subclass of WeakCachedBytes whose createBytes supplies the Latin-1 encoding of a literal string.
 */
package com.google.android.gms.common;

final class EmptyCertHashB extends WeakCachedBytes {
    EmptyCertHashB(byte[] hashBytes) {
        super(hashBytes);
    }

    @Override
    protected byte[] createBytes() {
        return CertHash.getLatin1Bytes("");
    }
}
