// Stand-in for androidx.activity internals (ComponentActivity's ActivityResultRegistry): not served here; reached only from library-role code no job runs.
package standin.activity;

public abstract class ComponentActivityResultRegistry extends androidx.activity.result.ActivityResultRegistry {
    public final java.util.Map mRcToKey = new java.util.HashMap();
    public final java.util.Map mKeyToCallback = new java.util.HashMap();
    public final java.util.Map mParsedPendingResults = new java.util.HashMap();
    public final android.os.Bundle mPendingResults = new android.os.Bundle();
    public final java.util.ArrayList mLaunchedKeys = new java.util.ArrayList();

    public static class CallbackAndContract {
        public androidx.activity.result.ActivityResultCallback mCallback;
    }
}
