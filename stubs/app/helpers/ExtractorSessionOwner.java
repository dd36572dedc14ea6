// Stand-in for Play Core asset packs (extractor session owner): not served here; reached only from library-role code no job runs.
package app.helpers;

public class ExtractorSessionOwner {
    public TaskGate gate = new TaskGate();
    public android.os.Handler handler;
    public Object serviceProvider;
}
