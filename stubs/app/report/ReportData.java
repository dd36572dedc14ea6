// Stand-in for datatransport internals (a batched log request): not served here; reached only from library-role code no job runs.
package app.report;

public class ReportData {
}
