/*
 * Fetches the notification system service from a Context and returns it untyped, as Object.
 */
package services;

import android.content.Context;

/** Context.getSystemService lookups. */
public class SystemServices {
    public static Object notificationManager(Context context) {
        return context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
