/*
 * Base class holding the three values, fixed at construction, that a size lookup passes back with
 * its result. Subclasses add the lookup input.
 */
package holders;

/**
 * The values a size lookup hands to DispatchRunnable kind 8: the activity, the quality adapter
 * and the tracker of the option.
 */
public abstract class TaskHolder {
    public final Object activity, adapter, tracker;

    protected TaskHolder(Object activity, Object adapter, Object tracker) {
        this.activity = activity;
        this.adapter = adapter;
        this.tracker = tracker;
    }
}
