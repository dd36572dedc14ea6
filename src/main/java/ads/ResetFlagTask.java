package ads;

import java.util.TimerTask;

public final class ResetFlagTask extends TimerTask {
  public final int kind;
  public final AdManager2 config;

  public ResetFlagTask(AdManager2 config, int kind) {
    this.kind = kind;
    this.config = config;
  }

  @Override
  public final void run() {
    // kind 0 clears interstitialLoading; any other kind clears rewardedLoading. This runs on the
    // Timer's thread.
    if (kind == 0) {
      config.interstitialLoading = false;
    } else {
      config.rewardedLoading = false;
    }
  }
}
