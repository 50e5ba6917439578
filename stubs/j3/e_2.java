// Stand-in for Firebase encoders' ObjectEncoderContext: takes one named field value.
package j3;

import java.io.IOException;

public interface e_2 {
    e_2 a(c_2 field, Object value) throws IOException;
}
