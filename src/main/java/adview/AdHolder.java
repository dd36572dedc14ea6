package adview;

import android.view.View;

/** The first commit's other name for ads.AdHolder. */
public class AdHolder extends ads.AdHolder {
    public AdHolder(View container, String sizeType) {
        super(container, sizeType);
    }
}
