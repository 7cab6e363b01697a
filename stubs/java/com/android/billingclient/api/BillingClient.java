/*
 * Stand-in for Play Billing's client and the store's billing service behind it (there is no Play
 * Store here), answering as a store where this user has paid for nothing. Every answer comes on
 * the main thread, after the call returns. startConnection answers OK; queryProductDetailsAsync
 * answers each asked product that the store's catalogue (catalogue.json beside this file, on the
 * class path) lists, leaving out the others; queryPurchasesAsync answers the purchases the store
 * holds, which are none; launchBillingFlow answers the purchases listener as a payment sheet closed
 * without paying (USER_CANCELED, no purchase); acknowledgePurchase answers OK for a held purchase.
 * Nothing in the app makes it hold a purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    private static final String TAG = "BillingClient";

    /** The store's purchase records (JSON) of this user, kept for the life of the process. */
    private static final List<String> held = new ArrayList<>();

    private static JSONArray catalogue;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        JSONArray products = catalogue();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (int i = 0; i < products.length(); i++) {
                JSONObject entry = products.optJSONObject(i);
                if (entry.optString("productId").equals(product.productId)) {
                    found.add(new ProductDetails(entry));
                }
            }
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        for (String record : held) {
            purchases.add(new Purchase(record));
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (BillingFlowParams.ProductDetailsParams product : params.productDetailsParamsList) {
            Log.i(TAG, "payment sheet for " + product.productDetails.getProductId() + " closed without paying");
        }
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (int i = 0; i < held.size(); i++) {
            Purchase purchase = new Purchase(held.get(i));
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                held.set(i, purchase.acknowledged());
                code = BillingResponseCode.OK;
            }
        }
        BillingResult result = new BillingResult(code);
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    private static JSONArray catalogue() {
        if (catalogue == null) {
            try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.json")) {
                catalogue = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("The store's catalogue cannot be read", e);
            }
        }
        return catalogue;
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {

        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {

        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
