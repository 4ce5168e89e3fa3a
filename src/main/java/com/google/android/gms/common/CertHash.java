/*
 * Gives certificate hashes value equality: equals compares the bytes each subclass returns from
 * getHashBytes, while hashCode returns a value computed once from the 25-byte array passed to the
 * constructor.
 */
package com.google.android.gms.common;

import com.google.android.gms.common.internal.Preconditions;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class CertHash {
    // Hash of the data given at construction, not of getHashBytes()
    private int cachedHash;

    protected CertHash(byte[] hashSha1And24Bytes) {
        // Any array whose length is not exactly 25 is rejected before its hash is stored.
        Preconditions.checkArgument(hashSha1And24Bytes.length == 25, "cert hash data has incorrect length");
        this.cachedHash = Arrays.hashCode(hashSha1And24Bytes);
    }

    protected static byte[] getLatin1Bytes(String string) {
        try {
            return string.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support ISO-8859-1, so this branch is treated as
            // unreachable.
            throw new AssertionError(e);
        }
    }

    abstract byte[] getHashBytes();

    @Override
    public boolean equals(Object other) {
        // Instances of different CertHash subclasses can still be equal when their hash bytes
        // match.
        if (other == null || !(other instanceof CertHash)) {
            return false;
        }
        return Arrays.equals(getHashBytes(), ((CertHash) other).getHashBytes());
    }

    @Override
    public int hashCode() {
        return this.cachedHash;
    }
}
