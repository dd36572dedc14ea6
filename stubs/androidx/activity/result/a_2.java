// Stand-in for activity 1.2.4 internals (ActivityResult as a parcelable; also builds an IntentSenderRequest
// through its package-level constructor): not served here under this name; reached only from library-role code no job runs.
package androidx.activity.result;

public class a_2 {
    public a_2(android.os.Parcel in) {
    }

    public static IntentSenderRequest request(android.content.IntentSender sender, android.content.Intent fillInIntent,
            int flagsMask, int flagsValues) {
        return new IntentSenderRequest(sender, fillInIntent, flagsMask, flagsValues);
    }
}
