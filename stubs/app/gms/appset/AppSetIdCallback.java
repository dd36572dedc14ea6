// Stand-in for Play services internals (AppSet id result binder): not served here; reached only from library-role code no job runs.
package app.gms.appset;

public class AppSetIdCallback extends android.os.Binder {
    public final Object completion;

    public AppSetIdCallback(Object completion) {
        this.completion = completion;
    }
}
