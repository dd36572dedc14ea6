// Stand-in for Play Core internals (split install service relay): not served here; reached only from library-role code no job runs.
package common;

public class SplitInstallRelay {
    public static final Logger logger = new Logger();

    public void notifyModuleCompleted(int sessionId, String moduleName) throws errors.ModuleException {
    }

    public static class Logger {
        public void error(String message, Object[] args) {
        }
    }
}
