/*
 * Parcelable.Creator for Account: createFromParcel hands the parcel to Account's package-visible
 * constructor, and newArray allocates an empty typed array of the requested size.
 */
package pe.rendarex.stats.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountCreator implements Parcelable.Creator<Account> {

    private static Account fromParcel(Parcel parcel) {
        return new Account(parcel, (byte) 0);
    }

    private static Account[] arrayOf(int length) {
        return new Account[length];
    }

    @Override
    public final Account createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public final Account[] newArray(int size) {
        return arrayOf(size);
    }
}
