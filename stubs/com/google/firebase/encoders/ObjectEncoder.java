// Stand-in for Firebase encoders' ObjectEncoder: writes one value's fields into an encoder context.
package com.google.firebase.encoders;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, Object context) throws IOException;
}
