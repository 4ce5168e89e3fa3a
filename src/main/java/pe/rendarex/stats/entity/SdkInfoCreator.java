/*
 * Parcelable.Creator for SdkInfo: createFromParcel calls SdkInfo's package-visible Parcel
 * constructor, and newArray allocates an empty typed array.
 */
package pe.rendarex.stats.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class SdkInfoCreator implements Parcelable.Creator<SdkInfo> {

    private static SdkInfo fromParcel(Parcel parcel) {
        return new SdkInfo(parcel, (byte) 0);
    }

    private static SdkInfo[] arrayOf(int length) {
        return new SdkInfo[length];
    }

    @Override
    public final SdkInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public final SdkInfo[] newArray(int size) {
        return arrayOf(size);
    }
}
