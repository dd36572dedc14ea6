/*
 * Static helpers that set a fixed description text and a blue notification light color on a
 * NotificationChannel passed in.
 */
package compat;

import android.app.NotificationChannel;
import android.graphics.Color;

/**
 * Settings of the clipboard service's notification channel (API 26 and up: callers check the SDK
 * level first).
 */
public abstract class ChannelHelper {
  public static void applyDescription(NotificationChannel channel) {
    channel.setDescription("Copy and paste Service");
  }

  public static void applyLightColor(NotificationChannel channel) {
    channel.setLightColor(Color.BLUE);
  }
}
