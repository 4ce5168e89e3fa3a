/*
 * DeviceInfo is an immutable snapshot of device and client data, either built by Builder or
 * constructed directly. All fields are final and every getter is private, so toJson is the only
 * public way to read the values. toJson turns them into one flat JSONObject under snake_case keys.
 */
package pe.rendarex.stats.entity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {

    /**
     * These constants are the JSON field names that toJson emits. Renaming one changes the output
     * format for whatever consumes it.
     */
    private static final String KEY_ANDROID_VERSION = "android_version";

    private static final String KEY_BRAND = "brand";

    private static final String KEY_DEVICE = "device";

    private static final String KEY_MANUFACTURER = "manufacturer";

    private static final String KEY_MODEL = "model";

    private static final String KEY_PRODUCT = "product";

    private static final String KEY_SIM_OPERATOR = "sim_operator";

    private static final String KEY_LOCALE = "locale";

    private static final String KEY_CLIENT_ID = "client_id";

    private static final String KEY_CLIENT_VERSION_CODE = "client_version_code";

    private final int androidVersion;

    private final String brand;

    private final String device;

    private final String manufacturer;

    private final String model;

    private final String product;

    private final String simOperator;

    private final Locale locale;

    private final String clientId;

    private final int clientVersionCode;

    public DeviceInfo(int androidVersion, String brand, String device,
                      String manufacturer, String model, String product, String simOperator,
                      Locale locale, String clientId, int clientVersionCode) {
        this.androidVersion = androidVersion;
        this.brand = brand;
        this.device = device;
        this.manufacturer = manufacturer;
        this.model = model;
        this.product = product;
        this.simOperator = simOperator;
        this.locale = locale;
        this.clientId = clientId;
        this.clientVersionCode = clientVersionCode;
    }

    private int getAndroidVersion() {
        return androidVersion;
    }

    private String getBrand() {
        return brand;
    }

    private String getDevice() {
        return device;
    }

    private String getManufacturer() {
        return manufacturer;
    }

    private String getModel() {
        return model;
    }

    private String getProduct() {
        return product;
    }

    private String getSimOperator() {
        return simOperator;
    }

    private Locale getLocale() {
        return locale;
    }

    private String getClientId() {
        return clientId;
    }

    private int getClientVersionCode() {
        return clientVersionCode;
    }

    /**
     * For example, androidVersion 23 and brand "acme" start the result as
     * {"android_version":23,"brand":"acme",...}. With Android's org.json, putting a null String
     * removes that key, so null fields are absent from the output rather than written as null. If
     * a JSONException is thrown, the method returns null instead of a partly filled object.
     */
    public final JSONObject toJson() {
        JSONObject ret = new JSONObject();

        try {
            ret.put(KEY_ANDROID_VERSION, androidVersion);
            ret.put(KEY_BRAND, brand);
            ret.put(KEY_DEVICE, device);
            ret.put(KEY_MANUFACTURER, manufacturer);
            ret.put(KEY_MODEL, model);
            ret.put(KEY_PRODUCT, product);
            ret.put(KEY_SIM_OPERATOR, simOperator);
            // locale must be non-null here. Its toString() form, such as en_US, is what gets sent.
            ret.put(KEY_LOCALE, locale.toString());
            ret.put(KEY_CLIENT_ID, clientId);
            ret.put(KEY_CLIENT_VERSION_CODE, clientVersionCode);
        } catch (JSONException e) {
            ret = null;
            e.printStackTrace();
        }

        return ret;
    }
}
