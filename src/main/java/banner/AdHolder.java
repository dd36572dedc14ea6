package banner;

import android.view.View;

/** The first commit's other name for ads.AdHolder (banners the screens create themselves). */
public class AdHolder extends ads.AdHolder {
    public AdHolder(View container, String sizeType) {
        super(container, sizeType);
    }
}
