/*
 * Click handler for a promotion link: it opens the stored URL with an ACTION_VIEW intent started
 * from the given activity, then updates a preference and the given view.
 */
package ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.helpers.ActivityGuard;
import brivelin.app.lee.MainActivity;

public final class PromotionClickListener implements View.OnClickListener
{
    public final String url;
    public final MainActivity activity;
    public final int promotionId;
    /**
     * The view hidden after the click is the one passed in, which need not be the view that was
     * tapped.
     */
    public final View view;

    public PromotionClickListener(String url, MainActivity activity, int promotionId, View view)
    {
        this.url = url;
        this.activity = activity;
        this.promotionId = promotionId;
        this.view = view;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
        // After the link opens, the promotion id is saved under "promotion_sid" and the tapped
        // view is hidden.
        ActivityGuard.intPref(activity, "promotion_sid", promotionId);
        view.setVisibility(View.GONE);
    }
}
