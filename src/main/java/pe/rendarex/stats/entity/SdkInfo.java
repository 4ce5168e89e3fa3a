/*
 * SdkInfo describes the library itself by name, version and build date, and passes between
 * components as a Parcelable. The public constructor always stamps StatsConfig.VERSION_CODE,
 * whereas the Parcel constructor restores whatever version was written. writeToParcel ends with a
 * 0 int that the reading side consumes and discards, keeping both sides the same length.
 */
package pe.rendarex.stats.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import pe.rendarex.stats.StatsConfig;

public class SdkInfo implements Parcelable {

    public static final Creator<SdkInfo> CREATOR = new SdkInfoCreator();

    private String name;

    public int version;

    public Date buildDate;

    private SdkInfo(Parcel parcel) {
        this.name = parcel.readString();
        this.version = parcel.readInt();
        // The build date travels as epoch milliseconds.
        this.buildDate = new Date(parcel.readLong());
        // The trailing 0 that writeToParcel adds.
        parcel.readInt();
    }

    /**
     * The byte value is ignored. It only separates this package-visible overload from the private
     * constructor, so SdkInfoCreator can call it.
     */
    SdkInfo(Parcel parcel, byte unused) {
        this(parcel);
    }

    public SdkInfo(String name, Date buildDate) {
        this.name = name;
        // Every instance built here gets the library's own version code.
        this.version = StatsConfig.VERSION_CODE;
        this.buildDate = buildDate;
    }

    private String getName() {
        return name;
    }

    private int getVersion() {
        return version;
    }

    private Date getBuildDate() {
        return buildDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.version);
        // buildDate must be non-null when the object is parceled.
        dest.writeLong(this.buildDate.getTime());
        dest.writeInt(0);
    }
}
