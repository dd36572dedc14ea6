// Stand-in for work-runtime internals (Logger): not served here; reached only from library-role code no job runs.
package app.init;

public class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    /**
     * Every method here drops its message, unlike work-runtime's Logger, which writes permitted
     * levels to Logcat.
     */
    public void debug(String tag, String message) {
    }

    public void info(String tag, String message, Throwable throwable) {
    }

    public void error(String tag, String message) {
    }

    public void error(String tag, String message, Throwable throwable) {
    }
}
