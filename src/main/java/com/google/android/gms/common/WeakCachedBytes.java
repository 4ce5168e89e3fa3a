package com.google.android.gms.common;

import java.lang.ref.WeakReference;

// Holds the bytes from createBytes() weakly and rebuilds them when they have been collected.
abstract class WeakCachedBytes extends CertHash {
    private static final WeakReference b = new WeakReference<>(null);
    private WeakReference a;

    WeakCachedBytes(byte[] value) {
        super(value);
        this.a = b;
    }

    protected abstract byte[] createBytes();

    @Override
    byte[] getHashBytes() {
        synchronized (this) {
            byte[] bytes = (byte[]) this.a.get();
            if (bytes == null) {
                bytes = createBytes();
                this.a = new WeakReference<>(bytes);
            }
            return bytes;
        }
    }
}
