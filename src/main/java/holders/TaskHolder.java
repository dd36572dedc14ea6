package holders;

/**
 * The values a size lookup hands to DispatchRunnable kind 8: third the activity, fourth the
 * quality adapter, fifth the tracker of the option.
 */
public abstract class TaskHolder {
    public final Object third, fourth, fifth;

    protected TaskHolder(Object third, Object fourth, Object fifth) {
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
