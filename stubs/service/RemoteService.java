// Stand-in for Play services internals (remote service proxy): not served here; reached only from library-role code no job runs.
package service;

public class RemoteService extends binder.BinderProxy {
}
