/*
 * Groups one banner slot's container view and size type with the ad view put into it later; adView
 * stays null until then.
 */
package ads;

import android.view.View;

/** One banner slot: the slot's container view, its size type and the ad view loaded into it. */
public class AdHolder {
    public Object adView;
    public String sizeType;
    public final View container;

    public AdHolder(View container, String sizeType) {
        this.container = container;
        this.sizeType = sizeType;
    }
}
