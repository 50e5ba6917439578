/*
 * Holds twelve Android device and build values, from sdkVersion and model to locale, country,
 * mccMnc and applicationBuild, and gives them value semantics. The constructor, equals, hashCode
 * and toString all walk the fields in the same order, starting with sdkVersion and ending with
 * applicationBuild, so a new field has to be added to all four in that position. Any field may be
 * null. Comparison treats two nulls as equal, and hashing counts a null as 0.
 */
package app.logs.proto;

import text.PathJoiner;

public final class AndroidClientInfo extends AndroidClientInfoBase {
    /**
     * Fields are declared alphabetically, but the constructor, equals, hashCode and toString all
     * use the order sdkVersion, model, hardware, device, product, osBuild, manufacturer,
     * fingerprint, locale, country, mccMnc, applicationBuild.
     */
    public final String applicationBuild;
    public final String country;
    public final String device;
    public final String fingerprint;
    public final String hardware;
    public final String locale;
    public final String manufacturer;
    public final String mccMnc;
    public final String model;
    public final String osBuild;
    public final String product;
    /**
     * Boxed, so an absent SDK version can be null; it is compared with equals rather than ==, so
     * two separately boxed equal numbers still match.
     */
    public final Integer sdkVersion;

    /**
     * Arguments are positional and eleven of them are Strings, so swapping two string arguments
     * compiles without error; nothing is validated, and nulls are stored as given.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object obj) {
        // Starts true so the identity case can return it; only the last field check can turn it
        // false.
        boolean result = true;
        // The same reference is equal at once, skipping every field comparison.
        if (obj != this) {
            // A null argument fails this instanceof test and falls through to return false; past
            // it, every field is read from the other object as an AndroidClientInfo.
            if (obj instanceof AndroidClientInfoBase) {
                AndroidClientInfoBase androidClientInfoBase = (AndroidClientInfoBase) obj;
                Integer sdkVersion = this.sdkVersion;
                // Each nesting level compares one field null-safely: both null match, otherwise
                // the field's own equals decides, and the first mismatch drops out of the nesting
                // to the final return false.
                if (sdkVersion == null ? ((AndroidClientInfo) androidClientInfoBase).sdkVersion == null : sdkVersion.equals((Object) ((AndroidClientInfo) androidClientInfoBase).sdkVersion)) {
                    String model = this.model;
                    if (model == null ? ((AndroidClientInfo) androidClientInfoBase).model == null : model.equals((Object) ((AndroidClientInfo) androidClientInfoBase).model)) {
                        String hardware = this.hardware;
                        if (hardware == null ? ((AndroidClientInfo) androidClientInfoBase).hardware == null : hardware.equals((Object) ((AndroidClientInfo) androidClientInfoBase).hardware)) {
                            String device = this.device;
                            if (device == null ? ((AndroidClientInfo) androidClientInfoBase).device == null : device.equals((Object) ((AndroidClientInfo) androidClientInfoBase).device)) {
                                String product = this.product;
                                if (product == null ? ((AndroidClientInfo) androidClientInfoBase).product == null : product.equals((Object) ((AndroidClientInfo) androidClientInfoBase).product)) {
                                    String osBuild = this.osBuild;
                                    if (osBuild == null ? ((AndroidClientInfo) androidClientInfoBase).osBuild == null : osBuild.equals((Object) ((AndroidClientInfo) androidClientInfoBase).osBuild)) {
                                        String manufacturer = this.manufacturer;
                                        if (manufacturer == null ? ((AndroidClientInfo) androidClientInfoBase).manufacturer == null : manufacturer.equals((Object) ((AndroidClientInfo) androidClientInfoBase).manufacturer)) {
                                            String fingerprint = this.fingerprint;
                                            if (fingerprint == null ? ((AndroidClientInfo) androidClientInfoBase).fingerprint == null : fingerprint.equals((Object) ((AndroidClientInfo) androidClientInfoBase).fingerprint)) {
                                                String locale = this.locale;
                                                if (locale == null ? ((AndroidClientInfo) androidClientInfoBase).locale == null : locale.equals((Object) ((AndroidClientInfo) androidClientInfoBase).locale)) {
                                                    String country = this.country;
                                                    if (country == null ? ((AndroidClientInfo) androidClientInfoBase).country == null : country.equals((Object) ((AndroidClientInfo) androidClientInfoBase).country)) {
                                                        String mccMnc = this.mccMnc;
                                                        if (mccMnc == null ? ((AndroidClientInfo) androidClientInfoBase).mccMnc == null : mccMnc.equals((Object) ((AndroidClientInfo) androidClientInfoBase).mccMnc)) {
                                                            String applicationBuild = this.applicationBuild;
                                                            // The last field is compared outside the nesting so
                                                            // its outcome lands in result: this applicationBuild
                                                            // null and the other non-null gives false, while
                                                            // both null leaves result true.
                                                            if (applicationBuild != null) {
                                                                result = applicationBuild.equals((Object) ((AndroidClientInfo) androidClientInfoBase).applicationBuild);
                                                            } else if (((AndroidClientInfo) androidClientInfoBase).applicationBuild != null) {
                                                                result = false;
                                                            }
                                                            if (!result) {
                                                                return false;
                                                            }
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when the other object is not of the base type or when any field from
            // sdkVersion through mccMnc differs.
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Integer sdkVersion = this.sdkVersion;
        int i = 0;
        // Seeds the hash from sdkVersion, with null counted as 0, and int overflow wraps silently;
        // for example a null or zero sdkVersion gives 1000003 times 1000003, which wraps to
        // -721379959 before model is mixed in.
        int hash = ((sdkVersion == null ? 0 : sdkVersion.hashCode()) ^ 1000003) * 1000003;
        String model = this.model;
        // Multiplying after each XOR makes a field's position matter, so the same string stored in
        // model or in hardware contributes differently to the result.
        hash = (hash ^ (model == null ? 0 : model.hashCode())) * 1000003;
        String hardware = this.hardware;
        hash = (hash ^ (hardware == null ? 0 : hardware.hashCode())) * 1000003;
        String device = this.device;
        hash = (hash ^ (device == null ? 0 : device.hashCode())) * 1000003;
        String product = this.product;
        hash = (hash ^ (product == null ? 0 : product.hashCode())) * 1000003;
        String osBuild = this.osBuild;
        hash = (hash ^ (osBuild == null ? 0 : osBuild.hashCode())) * 1000003;
        String manufacturer = this.manufacturer;
        hash = (hash ^ (manufacturer == null ? 0 : manufacturer.hashCode())) * 1000003;
        String fingerprint = this.fingerprint;
        hash = (hash ^ (fingerprint == null ? 0 : fingerprint.hashCode())) * 1000003;
        String locale = this.locale;
        hash = (hash ^ (locale == null ? 0 : locale.hashCode())) * 1000003;
        String country = this.country;
        hash = (hash ^ (country == null ? 0 : country.hashCode())) * 1000003;
        String mccMnc = this.mccMnc;
        hash = (hash ^ (mccMnc == null ? 0 : mccMnc.hashCode())) * 1000003;
        String applicationBuild = this.applicationBuild;
        // applicationBuild is XORed in last without a final multiply, as ClientInfo does with its
        // last field; hashing uses the same fields as equals, so equal objects get equal hashes.
        if (applicationBuild != null) {
            i = applicationBuild.hashCode();
        }
        return hash ^ i;
    }

    @Override
    public final String toString() {
        // StringBuilder.append prints a null field as the text null, so the output always names
        // all twelve fields.
        StringBuilder sb = new StringBuilder("AndroidClientInfo{sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", hardware=");
        sb.append(this.hardware);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", product=");
        sb.append(this.product);
        sb.append(", osBuild=");
        sb.append(this.osBuild);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", fingerprint=");
        sb.append(this.fingerprint);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", mccMnc=");
        sb.append(this.mccMnc);
        sb.append(", applicationBuild=");
        // The last value and the closing brace are handed to PathJoiner.join, and its result is
        // what the caller receives.
        return PathJoiner.join(sb, this.applicationBuild, "}");
    }
}
