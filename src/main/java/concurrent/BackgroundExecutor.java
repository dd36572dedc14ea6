package concurrent;

import java.util.concurrent.ExecutorService;

/** The first commit's name for app.concurrent.AppUtils's shared executor (its statics are reached through it). */
public class BackgroundExecutor extends app.concurrent.AppUtils {
    public static ExecutorService getExecutor() {
        return getOrCreateExecutor();
    }
}
