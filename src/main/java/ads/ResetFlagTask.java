/*
 * A one-shot timer task that clears an AdMob loading flag, so a load can be tried again later.
 */
package ads;

import java.util.TimerTask;

public final class ResetFlagTask extends TimerTask {
  public final int kind;
  public final AdMobConfig config;

  public ResetFlagTask(AdMobConfig config, int kind) {
    this.kind = kind;
    this.config = config;
  }

  @Override
  public final void run() {
    // Kind 0 clears the interstitial flag, and any other kind clears the rewarded flag.
    if (kind == 0) {
      config.interstitialLoading = false;
    } else {
      config.rewardedLoading = false;
    }
  }
}
