/*
 * A serializable record of one content item, made mostly of public strings and flags, with two
 * AdType fields. Default serialization covers the plain fields. The two transient org.json fields
 * are written after them as text and parsed back in readObject.
 */
package app.ad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import adtype.AdType;

/**
 * One content item of the SDK (a promoted app, a web link or a player item). The JSON parts are
 * written as text, since org.json types are not serializable.
 */
public class AdItem implements Serializable {
    public String id;
    public String name;
    public String data;
    public String extra;
    public boolean promoted;
    public AdType type;
    public boolean openInBrowser;
    public String url;
    public String advertiserId;
    /**
     * Transient: set only by readObject or by code that assigns it directly.
     */
    public transient JSONArray extras;
    public String title;
    public transient JSONObject options;
    public String packageName;
    public AdType contentType;
    public String advertisingId;

    private void writeObject(final ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // extras is written first, then options, with null kept as null; readObject must read them
        // in this same order.
        out.writeObject(extras == null ? null : extras.toString());
        out.writeObject(options == null ? null : options.toString());
    }

    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        final String extrasText = (String) in.readObject();
        final String optionsText = (String) in.readObject();
        try {
            extras = extrasText == null ? null : new JSONArray(extrasText);
            options = optionsText == null ? null : new JSONObject(optionsText);
        } catch (final JSONException e) {
            // Stored text that does not parse makes deserialization fail with an IOException.
            throw new IOException(e);
        }
    }
}
