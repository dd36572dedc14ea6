package androidx.lifecycle;

/** MutableLiveData under the first commit's names: d(owner, observer) observes, f(value) sets. */
public class a0_2 extends MutableLiveData {
    public final void d(LifecycleOwner owner, Observer observer) {
        observe(owner, observer);
    }

    public final void f(Object value) {
        setValue(value);
    }
}
