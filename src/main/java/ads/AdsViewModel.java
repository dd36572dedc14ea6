package ads;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.a0_2;

public final class AdsViewModel extends ViewModel {
    public a0_2 liveData;
}
