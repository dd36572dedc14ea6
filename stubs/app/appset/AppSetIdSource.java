// Stand-in for Play services appset (AppSetIdClient with its fallback): not served here; reached only from library-role code no job runs.
package app.appset;

public class AppSetIdSource {
    public Fallback fallback = new Fallback();

    public static class Fallback {
        public Object fetch() {
            return null;
        }
    }
}
