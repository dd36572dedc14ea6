/*
 * Manages the remove-ads purchase around one BillingClient stored on MainActivity. connect creates
 * and connects that client once, looks up the SkuDetails of productId into skuDetails and
 * available, and then runs the caller's next step. verify queries stored in-app and subscription
 * purchases and sends each answer, on the UI thread, to the check object through DispatchRunnable
 * kind 6. launchPurchase either restores through verify or starts the billing flow with the
 * skuDetails that connect found. handlePurchase acknowledges a finished purchase.
 */
package app.network;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.helpers.DispatchRunnable;
import app.ui.ActionMenuCallback;
import brivelin.app.lee.MainActivity;

/**
 * The remove-ads billing manager: the product from the init JSON ("ads" object), the connection on
 * MainActivity.billingClient, purchase, restore and the check of a stored purchase.
 */
public final class ChunkResult {
    public static ChunkResult current;

    /** Known product ids (a purchase of any of them removes ads). */
    public final ArrayList<String> productIds = new ArrayList<>();
    public final String productId;
    public final String productType;
    /** New purchases allowed ("allow_purchase"); otherwise only restore is offered. */
    public final boolean restorable;
    /** Billing connected and the product found. */
    public boolean available;
    public SkuDetails skuDetails;

    public ChunkResult(JSONArray productIdsJson, String productId, String productType, boolean allowPurchase) {
        // Array entries that optString reads as null are skipped; productId is appended when
        // missing, so it is always in the list once.
        if (productIdsJson != null) {
            for (int i = 0; i < productIdsJson.length(); i++) {
                String id = productIdsJson.optString(i, null);
                if (id != null)
                    productIds.add(id);
            }
        }
        if (productId != null && !productIds.contains(productId))
            productIds.add(productId);
        this.productId = productId;
        // Without a type the product is looked up as an in-app item.
        this.productType = productType != null ? productType : BillingClient.SkuType.INAPP;
        this.restorable = allowPurchase;
    }

    /** Connects (once per activity) and looks the product up; then runs next, even on failure. */
    public static void connect(ChunkResult manager, MainActivity activity, Runnable next) {
        // Already connected: next runs at once on the calling thread. The other paths run it on
        // the UI thread after the async callbacks.
        if (activity.billingClient != null && activity.billingClient.isReady()) {
            if (next != null)
                next.run();
            return;
        }
        // Created once and kept on the activity, so purchase updates from any later flow reach the
        // ActionMenuCallback set here. The billing library needs enablePendingPurchases before
        // build.
        if (activity.billingClient == null) {
            activity.billingClient = BillingClient.newBuilder(activity)
                    .setListener(new ActionMenuCallback(activity))
                    .enablePendingPurchases()
                    .build();
        }
        activity.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // A failed setup or a missing productId still runs next, without looking the
                // product up.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || manager.productId == null) {
                    if (next != null)
                        activity.runOnUiThread(next);
                    return;
                }
                ArrayList<String> skus = new ArrayList<>();
                skus.add(manager.productId);
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(manager.productType).build();
                activity.billingClient.querySkuDetailsAsync(params, (detailsResult, list) -> {
                    // Only the first details entry is used, since only productId was asked for. An
                    // error or an empty list leaves available and skuDetails as they were.
                    if (detailsResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                        manager.skuDetails = list.get(0);
                        manager.available = true;
                    }
                    if (next != null)
                        activity.runOnUiThread(next);
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // skuDetails is kept; the next connect sees isReady false and starts a new
                // connection on the same client.
                manager.available = false;
            }
        });
    }

    /**
     * Checks the stored purchases (in-app and subscriptions). Each answer goes to DispatchRunnable
     * kind 6 on the UI thread; without a known purchase it removes the pref and starts the ads of
     * adsJson. isRestore shows a loader and the outcome.
     */
    public static void verify(ChunkResult manager, MainActivity activity, JSONObject adsJson, boolean isRestore, boolean unused) {
        if (isRestore) {
            activity.loadingDialog = app.helpers.ActivityGuard.createLoaderDialog(activity);
            activity.loadingDialog.show();
        }
        // One check object receives both answers, one per purchase type, so it gets two calls per
        // verify.
        androidx.emoji2.text.s_2 check = new androidx.emoji2.text.s_2(isRestore, activity, manager, adsJson);
        String[] types = {BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS};
        connect(manager, activity, () -> {
            for (String type : types) {
                // When the client is not ready, an empty list is delivered directly, so the check
                // still gets its two calls.
                if (activity.billingClient.isReady()) {
                    activity.billingClient.queryPurchasesAsync(type, (result, purchases) ->
                            activity.runOnUiThread(new DispatchRunnable(purchases != null ? purchases : new ArrayList<Purchase>(), check, 6)));
                } else {
                    new DispatchRunnable(new ArrayList<Purchase>(), check, 6).run();
                }
            }
        });
    }

    /** isNew: buy the product; otherwise restore (check the stored purchases). */
    public static void launchPurchase(ChunkResult manager, MainActivity activity, JSONObject adsJson, boolean showLoader, boolean isNew) {
        if (!isNew) {
            verify(manager, activity, adsJson, true, showLoader);
            return;
        }
        connect(manager, activity, () -> {
            // Null when setup failed, productId was missing or the product was not found.
            if (manager.skuDetails == null) {
                app.helpers.ActivityGuard.showCustomDialog(activity, "Remove Ads", "Sorry, purchase option not available at the moment");
                return;
            }
            activity.billingClient.launchBillingFlow(activity,
                    BillingFlowParams.newBuilder().setSkuDetails(manager.skuDetails).build());
        });
    }

    /** Acknowledges a completed purchase that is not acknowledged yet. */
    public static void handlePurchase(Purchase purchase, BillingClient client) {
        // Pending purchases and already acknowledged ones are left alone.
        if (client == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged())
            return;
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build();
        client.acknowledgePurchase(params, result -> { });
    }
}
