/*
 * Captures the seven texts for a tutorial dialog so they can be shown later; run passes them
 * unchanged to ActivityGuard.showTutorialDialog on the owning WebAdsBridge's activity.
 */
package ads;

import app.helpers.ActivityGuard;

public final class ShowMessageRunnable implements Runnable {
    public final WebAdsBridge owner;
    public final String heading;
    public final String body;
    public final String positiveLabel;
    public final String negativeLabel;
    public final String link;
    public final String tag;

    public ShowMessageRunnable(WebAdsBridge webAdsBridge, String heading, String body, String positiveLabel, String negativeLabel, String link, String tag) {
        this.owner = webAdsBridge;
        this.heading = heading;
        this.body = body;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.link = link;
        this.tag = tag;
    }

    @Override
    public void run() {
        ActivityGuard.showTutorialDialog(this.owner.activity, this.heading, this.body, this.positiveLabel, this.negativeLabel, this.link, this.tag);
    }
}
