/*
 * Wraps one Play BillingClient whose asynchronous callbacks run the whole chain: the constructor
 * starts the connection, setup loads SKU details into skuDetailsMap, and the purchase query fills
 * purchaseMap. launchBillingFlow reads skuDetailsMap, so it can only start a purchase after the
 * details reply has arrived. consumeInappPurchase reads purchaseMap, so it only works for a
 * purchase that processPurchases has already held. The disposed flag makes late callbacks stop
 * before they reach MyInAppBilling.
 */
package com.zalmelin.paygoogle;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.zalmelin.util.MyUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One Play billing connection for MyInAppBilling. On connecting it loads the details of the in-app
 * SKUs and hands them to endQuery (null when the store cannot be reached, with billingAvailable
 * false), then looks for bought but not yet consumed items. A purchased item whose signature
 * checks out goes to startConsume when its SKU is an auto-consume one; consumeInappPurchase
 * consumes it and afterConsumeFinished follows.
 */
public class BillingDataSource implements PurchasesUpdatedListener, BillingClientStateListener {

    private static final String TAG = "BillingDataSource";

    /**
     * Set true only by a successful setup; failure, disconnection and dispose set it false.
     */
    public boolean billingAvailable = false;

    private final BillingClient billingClient;
    private final String[] inappSkus;
    private final String[] autoConsumeSkus;
    private final MyInAppBilling callback;
    /**
     * Only decides whether notAvailable shows the user an error message.
     */
    private final boolean launchAfterLoad;
    /**
     * SKU -> details from the query reply; a SKU missing here cannot be bought through
     * launchBillingFlow.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<String, SkuDetails>();
    /**
     * SKU -> last verified purchased Purchase; a purchase of several SKUs is stored under each of
     * them.
     */
    private final Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();
    private boolean disposed = false;

    /** Subscriptions (subsSkus) are not sold, so they are not queried. */
    public BillingDataSource(Application application, String[] inappSkus, String[] subsSkus, String[] autoConsumeSkus,
                             MyInAppBilling callback, boolean launchAfterLoad) {
        // Null arrays become empty ones, so the later length checks and Arrays.asList need no null
        // test.
        this.inappSkus = inappSkus == null ? new String[0] : inappSkus;
        this.autoConsumeSkus = autoConsumeSkus == null ? new String[0] : autoConsumeSkus;
        this.callback = callback;
        this.launchAfterLoad = launchAfterLoad;
        // setListener(this) routes buy results to onPurchasesUpdated; startConnection answers
        // asynchronously in onBillingSetupFinished or onBillingServiceDisconnected.
        this.billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        this.billingClient.startConnection(this);
    }

    public void dispose() {
        this.disposed = true;
        this.billingAvailable = false;
        this.billingClient.endConnection();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A setup result that arrives after dispose is dropped.
        if (disposed) return;
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Billing not available: " + billingResult.getDebugMessage());
            notAvailable();
            return;
        }
        billingAvailable = true;
        // With no SKUs, endQuery gets null as on failure, but billingAvailable stays true and
        // owned purchases are still looked up.
        if (inappSkus.length == 0) {
            callback.endQuery(null);
            queryPurchases();
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(inappSkus))
                .setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
            // Checked again because dispose may run while the details query is pending.
            if (disposed) return;
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.w(TAG, "SKU details not available: " + result.getDebugMessage());
                notAvailable();
                return;
            }
            // A null list adds nothing but is still passed to endQuery.
            if (skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                }
            }
            callback.endQuery(skuDetailsList);
            // Purchases are queried only after endQuery, so any startConsume call comes after the
            // callback has the details.
            queryPurchases();
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Nothing reconnects here; the flag stays false until a new setup succeeds.
        billingAvailable = false;
    }

    /** The store cannot be reached: the waiting callback runs with no prices. */
    private void notAvailable() {
        billingAvailable = false;
        if (launchAfterLoad) {
            MyUtil.msgError(MyUtil.translate("Google Play billing is not available."));
        }
        callback.endQuery(null);
    }

    private void queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            // A failed purchase query is dropped without a message.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                processPurchases(purchases);
            }
        });
    }

    public void launchBillingFlow(Activity activity, String sku) {
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        // Null when the details query failed, did not return this SKU, or has not answered yet.
        if (skuDetails == null) {
            MyUtil.msgError(MyUtil.translate("This item is not available in Google Play:") + " " + sku);
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        // Only logged; the outcome of a started flow arrives later in onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Billing flow not started: " + result.getDebugMessage());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK) {
            processPurchases(purchases);
        } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            queryPurchases();
        } else if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
            MyUtil.msgError(billingResult.getDebugMessage());
        }
    }

    /** Only purchased items with a valid signature are handed on; pending ones wait. */
    private void processPurchases(List<Purchase> purchases) {
        if (purchases == null || disposed) return;
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped and are handled only when a later update or query
            // reports them purchased.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            // A purchase that fails the check is neither held nor consumed.
            if (!Security.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
                Log.w(TAG, "Purchase signature not valid: " + purchase.getOrderId());
                continue;
            }
            for (String sku : purchase.getSkus()) {
                purchaseMap.put(sku, purchase);
            }
            // Only the first SKU decides: with SKUs [a, b] and only b auto-consumed, the purchase
            // is held under both but startConsume is not called.
            if (Arrays.asList(autoConsumeSkus).contains(purchase.getSkus().get(0))) {
                callback.startConsume(purchase);
            }
        }
    }

    /** Consumes the held purchase of the SKU; afterConsumeFinished follows a success. */
    public void consumeInappPurchase(String sku) {
        // Only purchases held by processPurchases can be consumed.
        final Purchase purchase = purchaseMap.get(sku);
        if (purchase == null) {
            Log.w(TAG, "No purchase to consume: " + sku);
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // On success every SKU of the purchase is removed, so consuming the same SKU again finds
        // nothing; on failure it stays held and can be retried.
        billingClient.consumeAsync(params, (result, purchaseToken) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (String s : purchase.getSkus()) {
                    purchaseMap.remove(s);
                }
                callback.afterConsumeFinished(purchase);
            } else {
                MyUtil.msgError(result.getDebugMessage());
            }
        });
    }

}
