/*
 * Writes a reward record to a file on a background thread, in one of two modes. One mode stores a
 * given point total with a given stamp. The other adds points to the stored total and keeps the
 * stored stamp. The file and its key come from AppUtils, and the record starts with a hash over
 * the encoded values, the key and a fixed suffix. The context is held weakly, so the task writes
 * nothing once the context has been collected.
 */
package ads;

import android.content.Context;

import app.concurrent.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public final class CacheStampWriter implements Runnable {

    public final WeakReference contextRef;
    /**
     * True means the given points and timestamp replace the stored record; false means points are
     * added to the stored total.
     */
    public final boolean fresh;
    public final int points;
    public final long timestamp;

    /**
     * Replaces the stored record: points and timestamp are encoded and written exactly as given.
     */
    public CacheStampWriter(WeakReference contextRef, int points, long timestamp) {
        this.contextRef = contextRef;
        this.fresh = true;
        this.points = points;
        this.timestamp = timestamp;
    }

    /** Adds points to the stored ones and keeps the stored stamp. */
    public CacheStampWriter(WeakReference contextRef, int points) {
        this.contextRef = contextRef;
        this.fresh = false;
        this.points = points;
        // In this mode timestamp is only checked for being positive, which the current time always
        // is, so the stored stamp is what gets written.
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public void run() {
        final Context context = (Context) contextRef.get();
        // A collected context ends the task before any file work.
        if (context == null) return;

        final String stampKey = AppUtils.getStampKey(context);
        final File stampFile = AppUtils.getStampFile(context, stampKey);
        // Without a file there is nothing to write to, so the task stops.
        if (stampFile == null) return;

        try {
            final String encodedPoints;
            final String encodedStamp;

            if (fresh) {
                encodedPoints = String.valueOf(AppUtils.encodeValue(points, true));
                encodedStamp = String.valueOf(AppUtils.encodeValue(timestamp, true));
            } else {
                // The stored data is expected as "points_stamp" with decoded values; parts[0] must
                // parse as an int and parts[1] must exist, or an unchecked exception escapes the
                // IOException handler.
                final String existing = AppUtils.getRewardData(context);
                final String[] parts = existing.split(Pattern.quote("_"));

                // For example, a stored total of 40 with points 10 gives 50, which is then
                // encoded.
                final int updatedPoints = Integer.parseInt(parts[0]) + points;
                encodedPoints = String.valueOf(AppUtils.encodeValue(updatedPoints, true));

                // getRewardData gives the stamp decoded, so a kept stamp is encoded again.
                encodedStamp = (timestamp > 0 && !parts[1].equals("null")) ? String.valueOf(AppUtils.encodeValue(Long.parseLong(parts[1]), true)) : "null";
            }

            // Stored as "<checksum>_<points>_<stamp>"
            final String checksum = (encodedPoints + encodedStamp + stampKey + "hello").hashCode() + "_" + encodedPoints + "_" + encodedStamp;
            // FileOutputStream truncates the file, so each run replaces the whole record rather
            // than appending.
            final FileOutputStream fos = new FileOutputStream(stampFile);
            fos.write(checksum.getBytes());
            fos.close();

        } catch (IOException e) {
            // Write failures are only logged; no caller is told.
            e.printStackTrace();
        }
    }
}
