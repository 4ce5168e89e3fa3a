/*
 * Stand-in for com.google.android.gms.common.internal.Preconditions, which CertHash calls:
 * play-services-basement 8.4.0 holds no class by that name (its internals are renamed), and no newer
 * basement fits beside analytics 8.4.0. It holds only the member that is called.
 */
package com.google.android.gms.common.internal;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkArgument(final boolean expression, final Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
