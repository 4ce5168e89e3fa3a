/*
 * Account holds a generated account id, a secret key and an active flag, and passes between
 * Android components as a Parcelable. create() builds a new active account from a random UUID
 * string and a random 32-character secret. writeToParcel and the private Parcel constructor must
 * handle the same three values in the same order: id, secret, then active as an int.
 * AccountCreator reaches that constructor through the package-visible overload. Equality and hash
 * code use only the id and the secret, so two accounts that differ only in active compare equal.
 */
package pe.rendarex.stats.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.security.SecureRandom;
import java.util.UUID;

public class Account implements Parcelable {

    private static final int SECRET_LENGTH = 32;

    /**
     * Android looks up this static field by name to rebuild Account instances from a Parcel.
     */
    public static final Creator<Account> CREATOR = new AccountCreator();

    public String accountId;

    public String secretKey;

    public boolean active;

    private Account(Parcel parcel) {
        this.accountId = parcel.readString();
        this.secretKey = parcel.readString();
        // Only 1 reads as active. Any other int, including a corrupted value, reads as inactive.
        this.active = parcel.readInt() == 1;
    }

    /**
     * The byte value is ignored. It only gives this package-visible constructor a signature
     * distinct from the private one, so AccountCreator can call it.
     */
    Account(Parcel parcel, byte unused) {
        this(parcel);
    }

    public Account(String accountId, String secretKey, boolean active) {
        this.accountId = accountId;
        this.secretKey = secretKey;
        this.active = active;
    }

    public static Account create() {

        // Get random account id
        String accountId = randomUuid();

        // Get random secret key
        String secretKey = randomSecret();

        // Create the account and set it as the active one
        return new Account(accountId, secretKey, true);
    }

    private void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    private String getAccountId() {
        return accountId;
    }

    private void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    private String getSecretKey() {
        return secretKey;
    }

    private boolean isActive() {
        return active;
    }

    private void deactivate() {
        this.active = false;
    }

    private static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    private static String randomSecret() {
        // 26 uppercase letters, 26 lowercase letters and 10 digits make 62 symbols. Each of the 32
        // positions is drawn independently, giving 62^32 possible secrets.
        char[] symbols = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase() +
                "0123456789").toCharArray();
        char[] buf = new char[SECRET_LENGTH];
        SecureRandom random = new SecureRandom();
        for (int idx = 0; idx < SECRET_LENGTH; ++idx) {
            buf[idx] = symbols[random.nextInt(symbols.length)];
        }
        return new String(buf);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof means an Account never equals an instance
        // of a subclass.
        if (o == null || getClass() != o.getClass()) return false;

        Account account = (Account) o;

        if (accountId != null ? !accountId.equals(account.accountId) : account.accountId != null)
            return false;
        return !(secretKey != null ? !secretKey.equals(account.secretKey) : account.secretKey != null);
    }

    @Override
    public int hashCode() {
        int result = accountId != null ? accountId.hashCode() : 0;
        // Null fields contribute 0, which matches the null-aware comparisons in equals, so equal
        // accounts always hash alike.
        result = 31 * result + (secretKey != null ? secretKey.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.secretKey);
        // Written as 1 or 0 to match the == 1 check in the Parcel constructor.
        dest.writeInt(this.active ? 1 : 0);
    }
}
