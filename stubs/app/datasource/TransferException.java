// Stand-in for media3 internals (data source errors): not served here; reached only from library-role code no job runs.
package app.datasource;

public class TransferException extends java.io.IOException {
}
