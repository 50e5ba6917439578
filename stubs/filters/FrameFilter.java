// Stand-in for ExoPlayer's Id3Decoder.FramePredicate: which ID3 frames to decode.
package filters;

public interface FrameFilter {
    /** id3 is 0 for the three-character frame ids of ID3v2.2. */
    boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
}
