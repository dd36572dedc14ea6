/*
 * Plain mutable tally: expected is fixed at construction, while count and purchased are public
 * fields that other code updates as answers arrive.
 */
package restore;

/**
 * Answers of one purchase check (DispatchRunnable kind 6): count so far out of expected (one for
 * in-app items, one for subscriptions); purchased once a known product was found.
 */
public final class RestoreState {
    public int count;
    public final int expected;
    public boolean purchased;

    public RestoreState(int expected) {
        this.expected = expected;
    }
}
