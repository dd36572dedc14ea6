package ads;

import brivelin.app.lee.MainActivity;

/** The first commit's name (AdManager) for InterstitialHolder, the Facebook ad settings and interstitial state. */
public class FacebookConfig extends InterstitialHolder {
    public FacebookConfig(MainActivity context) {
        super(context);
    }
}
