package app.common;

/** The first commit's name for androidx.core.util.Pair (TaskRunner builds and reads it). */
public class Pair<F, S> extends androidx.core.util.Pair<F, S> {
    public Pair(F first, S second) {
        super(first, second);
    }
}
