/*
 * Pairs a string value with a type code and offers a static MD5 hex helper. The helper first asks
 * the SDK utility for the digest. If that throws, it computes MD5 itself, and if that also fails
 * it returns an empty string.
 */
package app.async;

import com.ironsource.sdk.utils.SDKUtils;

import java.security.MessageDigest;
import java.util.UUID;

public final class IdHasher
{
  public final int type;
  public String value;

  public IdHasher(String value, int type)
  {
    this.type = type;
    this.value = value;
  }

  public static String hashString(String text)
  {
    String result = "";
    try {
        result = SDKUtils.getMD5(text);
    } catch (Exception e) {
        e.printStackTrace();

        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte additional : digest)
            {
                // Masking with 0xFF stops a negative byte such as -1 from printing as ffffffff.
                // Padding then turns byte 0x0A, which prints as a, into 0a.
                String helper = Integer.toHexString(0xFF & additional);
                if (helper.length() < 2) {
                    helper = "0" + helper;
                }
                sb.append(helper);
            }
            result = sb.toString();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    return result;
  }

  public IdHasher(int type)
  {
    this.type = type;
    if (type != 3) {
      return;
    }
    // Only type 3 gets a value, a fresh random UUID string. Other types leave value null.
    this.value = "-1";
    this.value = UUID.randomUUID().toString();
  }

  @Override
  public final String toString()
  {
    switch (this.type)
    {
    // Type 4 prints the value inside angle brackets. Every other type uses the default Object
    // string.
    case 4:
      return "<" + this.value + ">";
    default:
      return super.toString();
    }
  }
}
