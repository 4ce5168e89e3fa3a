/*
 * Lets a CertHash subclass build its hash bytes lazily through createBytes, with getHashBytes as
 * the entry point and a per-instance lock around it.
 */
package com.google.android.gms.common;

import java.lang.ref.WeakReference;

// Holds the bytes from createBytes() weakly and rebuilds them when they have been collected.
abstract class WeakCachedBytes extends CertHash {
    /**
     * Its get() returns null, so the first getHashBytes call on any instance builds the bytes.
     */
    private static final WeakReference EMPTY_REFERENCE = new WeakReference<>(null);
    private WeakReference bytesReference;

    WeakCachedBytes(byte[] value) {
        super(value);
        this.bytesReference = EMPTY_REFERENCE;
    }

    protected abstract byte[] createBytes();

    @Override
    byte[] getHashBytes() {
        synchronized (this) {
            // Read once into a local so a collection between the check and the return cannot yield
            // null.
            byte[] bytes = (byte[]) this.bytesReference.get();
            if (bytes == null) {
                bytes = createBytes();
                this.bytesReference = new WeakReference<>(bytes);
            }
            return bytes;
        }
    }
}
