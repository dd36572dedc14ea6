// Stand-in for media3 internals (ExoPlayer under its obfuscated name): not served here.
// The first commit's member names, each going to the served-name member of the player stand-in.
package k1;

import androidx.media3.exoplayer.SeekParameters;

public interface d0_2 extends androidx.media3.common.Player {

    void setSeekParameters(SeekParameters seekParameters);

    default long B() {
        return getCurrentPosition();
    }

    default long G() {
        return getDuration();
    }

    default int I() {
        return getPlaybackState();
    }

    default void i() {
        pause();
    }

    default void j() {
        play();
    }

    /** Seek command (5 = seek in the current item) to positionMs. */
    default void l(int command, long positionMs) {
        seekTo(positionMs);
    }

    default void U(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    default void W(SeekParameters seekParameters) {
        setSeekParameters(seekParameters);
    }

    default void Z() {
        stop();
    }

    default void Q() {
        release();
    }
}
