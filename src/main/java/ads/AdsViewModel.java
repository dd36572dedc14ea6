/*
 * Holds activity-scoped LiveData that AdsFullscreenFragment creates lazily and observes.
 */
package ads;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class AdsViewModel extends ViewModel {
    public MutableLiveData liveData;
}
