/*
 * Immutable set of a session's volume settings that the weak stub builds from a parcelled volume
 * info, so callbacks get plain ints rather than the parcel.
 */
package c.a.a.a.b;

/** A session's playback volume info. */
public class PlaybackInfo {
    public final int volumeType;
    public final int audioStream;
    public final int controlType;
    public final int maxVolume;
    public final int currentVolume;

    public PlaybackInfo(int volumeType, int audioStream, int controlType, int maxVolume, int currentVolume) {
        this.volumeType = volumeType;
        this.audioStream = audioStream;
        this.controlType = controlType;
        this.maxVolume = maxVolume;
        this.currentVolume = currentVolume;
    }
}
