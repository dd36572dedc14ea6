// Stand-in for Play Core internals (remote call failure): not served here; reached only from library-role code no job runs.
package errors;

public class ModuleException extends Exception {
}
