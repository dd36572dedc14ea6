// Stand-in for library internals (a holder whose task always throws): not served here; reached only from library-role code no job runs.
package core;

public class ThrowingHolder {
}
