// Stand-in for Play services internals (lifecycle result holder): not served here; reached only from library-role code no job runs.
package app.lifecycle;

public class ResultHolder {
}
