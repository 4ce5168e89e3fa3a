/*
 * Rebuilds AppApeStats.ActivationConfig objects from a Parcel through the constructor that takes
 * one, and supplies typed arrays of the requested size with empty slots for parcel reading.
 */
package pe.rendarex.stats;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivationConfigCreator implements Parcelable.Creator<AppApeStats.ActivationConfig> {
    private static AppApeStats.ActivationConfig fromParcel(final Parcel in) {
        return new AppApeStats.ActivationConfig(in);
    }

    private static AppApeStats.ActivationConfig[] createActivationConfigArray(final int size) {
        return new AppApeStats.ActivationConfig[size];
    }

    @Override
    public AppApeStats.ActivationConfig createFromParcel(final Parcel in) {
        return new AppApeStats.ActivationConfig(in);
    }

    @Override
    public AppApeStats.ActivationConfig[] newArray(final int size) {
        return new AppApeStats.ActivationConfig[size];
    }
}
