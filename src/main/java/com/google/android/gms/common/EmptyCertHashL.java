/*
 * Gives WeakCachedBytes the Latin-1 bytes of a literal, built again whenever the cached copy is
 * collected.
 */
package com.google.android.gms.common;

final class EmptyCertHashL extends WeakCachedBytes {
    EmptyCertHashL(byte[] hashBytes) {
        super(hashBytes);
    }

    @Override
    protected byte[] createBytes() {
        return CertHash.getLatin1Bytes("");
    }
}
