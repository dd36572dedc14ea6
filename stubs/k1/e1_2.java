// Stand-in for media3 internals (SeekParameters constants under obfuscated names): not served here.
package k1;

import androidx.media3.exoplayer.SeekParameters;

public final class e1_2 {
    public static final SeekParameters c = SeekParameters.EXACT;
    public static final SeekParameters d = SeekParameters.CLOSEST_SYNC;
}
