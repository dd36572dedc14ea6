// Stand-in for Play services internals (GmsClient service getter): not served here; reached only from library-role code no job runs.
package service;

public interface ServiceFetcher {
    Object getService();
}
