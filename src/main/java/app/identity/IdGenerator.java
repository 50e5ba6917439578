/*
 * Builds a short random identifier. A random UUID's 16 bytes go into a 17-byte buffer, the first
 * byte gets a fixed high nibble, and the bytes are base64 encoded and cut to 22 characters.
 */
package app.identity;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Generates a random 22 character identifier in URL-safe base64 from a UUID.
 */
public final class IdGenerator {

  /**
   * Equals 0x70 (112). It is ORed into the first byte so that byte's top four bits are 0111.
   */
  public static final byte versionBits = Byte.parseByte("01110000", 2);

  public static final byte lowNibbleMask = Byte.parseByte("00001111", 2);


  public static String generate() {
    final UUID uuid = UUID.randomUUID();

    final ByteBuffer uuidByteBuffer = ByteBuffer.wrap(new byte[17]);
    uuidByteBuffer.putLong(uuid.getMostSignificantBits());
    uuidByteBuffer.putLong(uuid.getLeastSignificantBits());
    final byte[] uuidBytes = uuidByteBuffer.array();

    // The spare 17th byte keeps the first byte's value before it is overwritten. Only its high
    // four bits reach the 22-character result.
    uuidBytes[16] = uuidBytes[0];

    // modify the byte array
    uuidBytes[0] = (byte) ((uuidBytes[16] & lowNibbleMask) | versionBits);

    // convert to base64
    final String fingerprint = new String(Base64.encode(uuidBytes, 11), Charset
                                                                            .defaultCharset());
    // Flags 11 are URL_SAFE, NO_WRAP and NO_PADDING, so 17 bytes encode to 23 characters, and
    // cutting to 22 keeps 132 bits. Because the first byte starts with 0111, the first character
    // is one of c, d, e or f.
    return fingerprint.substring(0, 22);
  }
}
