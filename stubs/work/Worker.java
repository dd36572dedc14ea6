// Stand-in for datatransport internals (the uploader worker): not served here; reached only from library-role code no job runs.
package work;

public class Worker {
}
