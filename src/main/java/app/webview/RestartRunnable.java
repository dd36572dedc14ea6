/*
 * Runs one of two restart steps, picked by step, against the Activity held in the shared task's
 * payload.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;

import app.results.MultiTaskRunnable;

/** "Restart app" from the browser: step 0 relaunches the app's start screen, step 1 ends the process. */
public final class RestartRunnable implements Runnable {
    public final MultiTaskRunnable task;
    public final int step;

    public RestartRunnable(MultiTaskRunnable task, int step) {
        this.task = task;
        this.step = step;
    }

    @Override
    public void run() {
        // The payload must be an Activity; any other object fails this cast.
        Activity activity = (Activity) task.payload;
        if (step == 0) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (intent != null) {
                // NEW_TASK with CLEAR_TASK starts the launch activity as the root of a new,
                // emptied task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            // Runs even when there is no launch intent, so this task's activities still close.
            activity.finishAffinity();
        } else {
            Runtime.getRuntime().exit(0);
        }
    }
}
