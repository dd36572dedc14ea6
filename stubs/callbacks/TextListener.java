// Stand-in for Play Core internals (OnCompleteListener): not served here; reached only from library-role code no job runs.
package callbacks;

public interface TextListener {
    void onComplete(androidx.emoji2.text.s_2 task);
}
