/*
 * User stores a sex and a birth year. The public constructor rejects a null sex, and rejects any
 * birth year that is neither UNKNOWN_BIRTH_YEAR nor at least 1800. A parcel carries the sex as its
 * toString() text followed by the birth year. The Parcel constructor sets fields without that
 * validation. toJson writes the sex's getCode() value together with the birth year.
 */
package pe.rendarex.stats.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pe.rendarex.stats.AppApeStats.UserSex;

public class User implements Parcelable {

    private static final String KEY_SEX = "sex";

    private static final String KEY_BIRTH_YEAR = "birth_year";

    public static final int UNKNOWN_BIRTH_YEAR = -1;

    public static final Creator<User> CREATOR = new UserCreator();

    public UserSex sex;

    public int birthYear;

    private User(Parcel parcel) {
        // valueOf expects exactly the string that writeToParcel wrote from sex.toString(). It
        // throws for text that names no constant, and it never yields null.
        this.sex = UserSex.valueOf(parcel.readString());
        this.birthYear = parcel.readInt();
    }

    User(Parcel parcel, byte unused) {
        this(parcel);
    }

    public User(UserSex sex, int birthYear) {

        // Null sex is not allowed
        if (sex == null) {
            throw new IllegalArgumentException();
        }

        // Acceptable years must start by 1800
        if ((birthYear != UNKNOWN_BIRTH_YEAR) && (birthYear < 1800)) {
            throw new IllegalArgumentException();
        }

        this.sex = sex;
        this.birthYear = birthYear;
    }

    private void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    private void setSex(UserSex sex) {
        this.sex = sex;
    }

    private UserSex getSex() {
        return sex;
    }

    private int getBirthYear() {
        return birthYear;
    }

    public final JSONObject toJson() {

        JSONObject ret = new JSONObject();

        try {
            // sex is non-null here, because both constructors rule out null.
            ret.put(KEY_SEX, sex.getCode());
            ret.put(KEY_BIRTH_YEAR, birthYear);
        } catch (JSONException e) {
            ret = null;
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sex.toString());
        dest.writeInt(this.birthYear);
    }
}
