// Stand-in for ExoPlayer's AacUtil.Config: what an AAC AudioSpecificConfig describes.
package audio;

public final class AudioConfig {
    public final int sampleRateHz;
    public final int channelCount;
    public final String codecs;

    public AudioConfig(int sampleRateHz, int channelCount, String codecs) {
        this.sampleRateHz = sampleRateHz;
        this.channelCount = channelCount;
        this.codecs = codecs;
    }
}
