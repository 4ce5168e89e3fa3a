/*
 * Parcelable.Creator for ServiceConnection: createFromParcel calls the public Parcel constructor,
 * which copes with a missing options string, and newArray allocates an empty typed array.
 */
package pe.rendarex.stats.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceConnectionCreator implements Parcelable.Creator<ServiceConnection> {

    private static ServiceConnection fromParcel(Parcel parcel) {
        return new ServiceConnection(parcel);
    }

    private static ServiceConnection[] arrayOf(int length) {
        return new ServiceConnection[length];
    }

    @Override
    public final ServiceConnection createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public final ServiceConnection[] newArray(int size) {
        return arrayOf(size);
    }
}
