/*
 * Parcelable.Creator for User: createFromParcel calls User's package-visible Parcel constructor,
 * and newArray allocates an empty typed array.
 */
package pe.rendarex.stats.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator<User> {

    private static User fromParcel(Parcel parcel) {
        return new User(parcel, (byte) 0);
    }

    private static User[] arrayOf(int length) {
        return new User[length];
    }

    @Override
    public final User createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public final User[] newArray(int size) {
        return arrayOf(size);
    }
}
