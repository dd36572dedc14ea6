package concurrent;

import java.util.concurrent.ExecutorService;

/** The first commit's name for app.concurrent.AppUtils's shared executor (its statics are reached through it). */
public class AsyncExecutorUtils extends app.concurrent.AppUtils {
    public static ExecutorService executor() {
        return getOrCreateExecutor();
    }
}
