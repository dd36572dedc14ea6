// Stand-in for Play Billing BillingClient (not served here): it answers unpaid. The connection sets up at once; no
// purchase is ever owned and every purchase flow ends as USER_CANCELED, unless a test's own call
// (setTestPurchases) supplies purchases. Answers come on the main looper, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    private static volatile List<Purchase> testPurchases = Collections.emptyList();

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 0 disconnected, 1 connecting, 2 connected, 3 closed (as the real client counts).
    private int state;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored and no billing service is bound, so every answer comes from this
     * class alone.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test hook (not in the real library): the purchases the client owns from now on and that a purchase flow
     * returns; null or empty restores the unpaid answers.
     */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases = purchases == null ? Collections.emptyList() : new ArrayList<>(purchases);
    }

    /**
     * onBillingServiceDisconnected is never called by this stub, unlike the real client, which
     * calls it when the service connection drops.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        if (state == 2) {
            handler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
            return;
        }
        state = 1;
        handler.post(() -> {
            if (state == 1) {
                state = 2;
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
            } else {
                stateListener.onBillingSetupFinished(result(BillingResponseCode.SERVICE_DISCONNECTED));
            }
        });
    }

    public void endConnection() {
        state = 3;
    }

    public boolean isReady() {
        return state == 2;
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        final boolean ready = isReady();
        final List<Purchase> owned = testPurchases;
        handler.post(() -> {
            if (ready) {
                responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(owned));
            } else {
                responseListener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
            }
        });
    }

    /** Gives details for every product asked for, so that a purchase flow can start. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        final boolean ready = isReady();
        final List<SkuDetails> details = new ArrayList<>();
        // Every id gets details, known or not, whereas the real client returns only products that
        // Play knows.
        for (String sku : params.skusList) {
            details.add(new SkuDetails(sku, params.skuType));
        }
        handler.post(() -> {
            if (ready) {
                responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
            } else {
                responseListener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
            }
        });
    }

    /**
     * Starts a purchase flow. Nothing is bought: the flow ends as USER_CANCELED (or with the test purchases when a
     * test set them); without a connection the answer is SERVICE_DISCONNECTED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        final List<Purchase> bought = testPurchases;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (bought.isEmpty()) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            } else {
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), new ArrayList<>(bought));
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        // The params are not read, so an empty token still gets OK here, where the real client
        // answers DEVELOPER_ERROR.
        final int code = isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(result(code)));
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Records nothing, and build checks neither this nor a listener, whereas the real builder
         * throws IllegalArgumentException when either is missing.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
