/*
 * Thin static wrappers that forward to java.nio.file and to Android notification and bitmap APIs,
 * so callers reach these calls through one class. Two methods build fixed notification channels, a
 * copy-link service channel and a download channel, and the others change a channel or
 * BitmapFactory.Options fields in place. Nothing here keeps state, and the abstract class is never
 * instantiated.
 */
package ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Static wrappers around platform calls.
 */
public abstract class ApiCompat {
  /**
   * Forwards the options unchanged to Files.move and lets any IOException reach the caller.
   */
  public static void moveFile(Path src, Path dst,
                              CopyOption[] opts) throws IOException {
    Files.move(src, dst, opts);
  }

  public static void copyFile(Path src, Path dst,
                              CopyOption[] opts) throws IOException {
    Files.copy(src, dst, opts);
  }

  /**
   * Builds a default-importance channel with a fixed id; the channel only takes effect once a
   * caller registers it with NotificationManager.
   */
  public static NotificationChannel createChannel() {
    return new NotificationChannel("NOTI_CHANNEL_ID_FB", "Copy Link to Clipboard Service", NotificationManager.IMPORTANCE_DEFAULT);
  }

  public static void disableChannelSound(NotificationChannel channel) {
    // Passing null for both sound and attributes gives the channel no sound.
    channel.setSound(null, null);
  }

  public static void disableVibration(NotificationChannel channel) {
    channel.enableVibration(false);
  }

  public static void startForegroundCompat(Context ctx, Intent intent) {
    // Starting a service this way means the service must call startForeground soon after it
    // starts, or the platform stops it.
    ctx.startForegroundService(intent);
  }

  /**
   * Fixed id "DOWNLOAD_CHANNEL_ID" with default importance, so the download notifications share
   * one channel.
   */
  public static NotificationChannel createDownloadChannel() {
    return new NotificationChannel("DOWNLOAD_CHANNEL_ID", "Download", NotificationManager.IMPORTANCE_DEFAULT);
  }

  public static void setDownloadChannelDescription(NotificationChannel channel) {
    channel.setDescription("Download notification");
  }

  /**
   * Sets the color space BitmapFactory should decode into; the clear methods below reset this and
   * the decoder's output fields to null.
   */
  public static void setPreferredColorSpace(BitmapFactory.Options opts, ColorSpace cs) {
    opts.inPreferredColorSpace = cs;
  }

  public static void clearPreferredColorSpace(BitmapFactory.Options opts) {
    opts.inPreferredColorSpace = null;
  }

  public static void clearOutColorSpace(BitmapFactory.Options opts) {
    opts.outColorSpace = null;
  }

  public static void clearOutConfig(BitmapFactory.Options opts) {
    opts.outConfig = null;
  }
}
