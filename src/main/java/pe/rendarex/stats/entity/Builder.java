/*
 * Builder collects the ten device and client values that DeviceInfo's constructor takes, and
 * build() passes them through. Every setter returns this so calls can chain, but the setters and
 * build() are private, so code outside this class can only assign the public fields directly.
 * Fields that are never set keep Java defaults: 0 for the two ints and null for the rest. Because
 * DeviceInfo.toJson calls locale.toString(), locale must be set before a built DeviceInfo is
 * serialized.
 */
package pe.rendarex.stats.entity;

import java.util.Locale;

public final class Builder {

    public int androidVersion;

    public String brand;

    public String device;

    public String manufacturer;

    public String model;

    public String product;

    public String simOperator;

    public Locale locale;

    public String clientId;

    public int clientVersionCode;

    private Builder setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
        return this;
    }

    private Builder setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    private Builder setLocale(Locale locale) {
        this.locale = locale;
        return this;
    }

    private DeviceInfo build() {
        // Arguments must follow DeviceInfo's parameter order exactly. Seven of them are Strings,
        // so swapping two of those still compiles and silently mislabels data.
        return new DeviceInfo(androidVersion, brand, device,
                manufacturer, model, product, simOperator,
                locale, clientId, clientVersionCode);
    }

    private Builder setClientVersionCode(int clientVersionCode) {
        this.clientVersionCode = clientVersionCode;
        return this;
    }

    private Builder setDevice(String device) {
        this.device = device;
        return this;
    }

    private Builder setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    private Builder setModel(String model) {
        this.model = model;
        return this;
    }

    private Builder setProduct(String product) {
        this.product = product;
        return this;
    }

    private Builder setSimOperator(String simOperator) {
        this.simOperator = simOperator;
        return this;
    }

    private Builder setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }
}
