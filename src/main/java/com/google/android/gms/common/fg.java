package com.google.android.gms.common;

import java.lang.ref.WeakReference;

// Holds the bytes from b() weakly and rebuilds them when they have been collected.
abstract class fg extends h {
    private static final WeakReference b = new WeakReference<>(null);
    private WeakReference a;

    fg(byte[] value) {
        super(value);
        this.a = b;
    }

    protected abstract byte[] b();

    @Override
    byte[] a() {
        synchronized (this) {
            byte[] bytes = (byte[]) this.a.get();
            if (bytes == null) {
                bytes = b();
                this.a = new WeakReference<>(bytes);
            }
            return bytes;
        }
    }
}
