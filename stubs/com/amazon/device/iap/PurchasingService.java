// Stand-in for the Amazon Appstore SDK's in-app purchasing API, not the real one: a store where
// nothing is bought (user data is not available, every purchase fails).
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;

/**
 * Each request gets a new RequestId; its answer reaches the registered listener later on the main
 * thread: no user data, failed purchases and no purchase updates.
 */
public final class PurchasingService {

    private static PurchasingListener listener;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static RequestId getUserData() {
        final RequestId requestId = new RequestId();
        post(new Runnable() { public void run() {
            listener.onUserDataResponse(new UserDataResponse(requestId, UserDataResponse.RequestStatus.FAILED, null));
        }});
        return requestId;
    }

    public static RequestId purchase(String sku) {
        final RequestId requestId = new RequestId();
        post(new Runnable() { public void run() {
            listener.onPurchaseResponse(new PurchaseResponse(requestId, PurchaseResponse.RequestStatus.FAILED, null, new UserData("", "")));
        }});
        return requestId;
    }

    public static RequestId getPurchaseUpdates(boolean reset) {
        final RequestId requestId = new RequestId();
        post(new Runnable() { public void run() {
            listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.FAILED,
                    new UserData("", ""), new ArrayList<com.amazon.device.iap.model.Receipt>(), false));
        }});
        return requestId;
    }

    /** Nothing is ever bought here, so there is nothing to fulfil. */
    public static void notifyFulfillment(String receiptId, FulfillmentResult fulfillmentResult) {
    }

    private static void post(Runnable r) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(r);
    }
}
