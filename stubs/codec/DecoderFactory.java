// Stand-in for a media library's decoder factory: plain, only constructed.
package codec;

public final class DecoderFactory {
    public DecoderFactory(int kind) {
    }
}
