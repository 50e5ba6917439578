// Stand-in for Firebase encoders' ObjectEncoderContext: takes one named field value.
package com.google.firebase.encoders;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
