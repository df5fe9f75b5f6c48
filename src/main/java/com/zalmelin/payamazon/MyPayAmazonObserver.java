/*
 * Receives Amazon purchasing callbacks and hands each to MyPayAmazon. Each callback either runs at
 * once or, when withAsyncTask is set, inside an AsyncTask: the start step runs in doInBackground
 * and the end step in onPostExecute. A user data response stores the user id and then requests
 * purchase updates. A purchase response first updates the user if the buyer changed and then goes
 * to purchaseListener; update responses go to purchaseUpdatesListener. A true result from either
 * calls unlockUpdate; product data responses are only logged.
 */
package com.zalmelin.payamazon;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;
import com.zalmelin.util.MyUtil;

import java.util.Set;

public class MyPayAmazonObserver implements PurchasingListener {

    Context context; 
    
    /**
     * When true, each callback runs in an AsyncTask instead of on the thread that delivered it.
     */
    boolean withAsyncTask;
    
    public static boolean isSandboxMode;
    
    MyPayAmazon payAmazon;
    
    public MyPayAmazonObserver(Context context, MyPayAmazon payAmazon, boolean withAsyncTask) {
        super();
        this.context = context;
        this.payAmazon = payAmazon;
        this.withAsyncTask = withAsyncTask;
    }

    @Override
    public void onUserDataResponse(final UserDataResponse response) {
        if (withAsyncTask) {
            new GetUserIdAsyncTask().execute(response);
            return;          
        }
        // Synchronous path: the same start and end steps the AsyncTask runs, in the same order.
        endGetUserIdResponse(startGetUserIdResponse(response));
    }

    /**
     * Returns true only for SUCCESSFUL; FAILED and NOT_SUPPORTED clear the stored user, so later
     * purchase updates are rejected until a lookup succeeds.
     */
    private boolean startGetUserIdResponse(final UserDataResponse response) {
        boolean ok = false;
        
        try {
            final UserDataResponse.RequestStatus status = response.getRequestStatus();
            Log.d("com.zalmelin", "onGetUserDataResponse: requestId (" + response.getRequestId()
                    + ") userIdRequestStatus: " + status + ")");

            switch (status) {
            case SUCCESSFUL: {
                Log.d("com.zalmelin", "onUserDataResponse: get user id (" + response.getUserData().getUserId()
                        + ", marketplace (" + response.getUserData().getMarketplace() + ") ");

                // store the current user id
                payAmazon.setCurrentUser(response.getUserData().getUserId());
                
                ok = true;
                break;
            }

            case FAILED:
            case NOT_SUPPORTED: {
                Log.d("com.zalmelin", "onUserDataResponse failed, status code is " + status);
                MyUtil.msgInfo("", "Unable to get user ID.", null);

                // clear the current user id
                payAmazon.setCurrentUser(null);
                break;
            }
            default:
                break;
            }
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
        
        return ok;
    }

    /**
     * The status always comes from startGetUserIdResponse and is never null. Updates are requested
     * only after the user id is stored, because purchaseUpdatesListener compares each response
     * against it.
     */
    private void endGetUserIdResponse(Boolean status) {
        try {
            if (status) {
                // Get most recent purchase updates
                PurchasingService.getPurchaseUpdates(false);
            }
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }
    
    /**
     * Runs the user lookup in the background and the update request in onPostExecute, the same
     * order as the synchronous path.
     */
    private class GetUserIdAsyncTask extends AsyncTask<UserDataResponse, Void, Boolean> {

        @Override
        protected Boolean doInBackground(UserDataResponse... inputResponse) { 
            UserDataResponse response = inputResponse[0];
            boolean status = startGetUserIdResponse(response);
            return status;
        }
        
        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            
            endGetUserIdResponse(status);
        }
    }

    @Override
    public void onProductDataResponse(final ProductDataResponse productDataResponse) {
        if (withAsyncTask) {
            new ItemDataAsyncTask().execute(productDataResponse);
            return;
        }
        startItemDataResponse(productDataResponse);
    }
    
    /**
     * Only logs; statuses without a case here, and the product data itself, are ignored.
     */
    private void startItemDataResponse(final ProductDataResponse productDataResponse) {
        try {
            final ProductDataResponse.RequestStatus status = productDataResponse.getRequestStatus();
            Log.d("com.zalmelin", "onProductDataResponse: RequestStatus (" + status + ")");

            switch (status) {
            case SUCCESSFUL: {
                Log.d("com.zalmelin", "onProductDataResponse: successful.  The item data map in this response includes the valid SKUs");

                final Set<String> unavailableSkus = productDataResponse.getUnavailableSkus();
                Log.d("com.zalmelin", "onProductDataResponse: " + unavailableSkus.size() + " unavailable skus");
                
                break;
            }
            case FAILED:
            case NOT_SUPPORTED:

                Log.d("com.zalmelin", "onProductDataResponse: failed, should retry request");
                break;
            }
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }
    
    /**
     * Has no onPostExecute, since product data leads to no follow-up step.
     */
    private class ItemDataAsyncTask extends AsyncTask<ProductDataResponse, Void, Void> {

        @Override
        protected Void doInBackground(ProductDataResponse... inputResponse) {
            ProductDataResponse response = inputResponse[0];
            startItemDataResponse(response);
            return null;
        }
    }
    
    @Override
    public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {
        if (withAsyncTask) {
            new PurchaseAsyncTask().execute(purchaseResponse);
            return;          
        }
        endPurchaseResponse(startPurchaseResponse(purchaseResponse));
    }

    /**
     * Returns the result of purchaseListener, or false if an exception was caught.
     */
    private boolean startPurchaseResponse(final PurchaseResponse purchaseResponse) {
        try {
            // check whether the buyer is still the same
            final String currentUser = payAmazon.getCurrentUser();
            // A null current user, for example after a failed lookup, also counts as a change, so
            // the purchase's user is stored and their updates are requested.
            if (!purchaseResponse.getUserData().getUserId().equals(currentUser)) {
                // Buyer has changed... store the new user id
                payAmazon.setCurrentUser(purchaseResponse.getUserData().getUserId());
                
                // Get most recent purchase updates for current buyer
                PurchasingService.getPurchaseUpdates(false);
            }

            // The purchase is handled even when the user changed, after the update request has
            // been sent.
            boolean ok = payAmazon.purchaseListener(purchaseResponse);
            return ok;      
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
        return false;
    }

    /**
     * Only a true result from purchaseListener leads to unlockUpdate.
     */
    private void endPurchaseResponse(Boolean status) {
        if (status) {
            payAmazon.unlockUpdate();
        }
    }
    
    private class PurchaseAsyncTask extends AsyncTask<PurchaseResponse, Void, Boolean> {

        @Override
        protected Boolean doInBackground(PurchaseResponse... inputResponse) {
            PurchaseResponse response = inputResponse[0];
            boolean status = startPurchaseResponse(response);
            return status;
        }
        
        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            endPurchaseResponse(status);
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse purchaseUpdatesResponse) {
        if (withAsyncTask) {
            new PurchaseUpdatesAsyncTask().execute(purchaseUpdatesResponse);
            return;          
        }
        endPurchaseUpdatesResponse(startPurchaseUpdatesResponse(purchaseUpdatesResponse));
    }

    /**
     * Exceptions are shown and turned into false, so unlockUpdate is skipped.
     */
    private boolean startPurchaseUpdatesResponse(final PurchaseUpdatesResponse purchaseUpdatesResponse) {
        boolean ok;
        try {
            ok = payAmazon.purchaseUpdatesListener(purchaseUpdatesResponse);
            return ok;
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
        return false;
    }
    
    private void endPurchaseUpdatesResponse(Boolean status) {
        if (status) {
            payAmazon.unlockUpdate();
        }
    }
    
    
    /**
     * Same split as the other tasks: the listener runs in the background and unlockUpdate runs in
     * onPostExecute.
     */
    private class PurchaseUpdatesAsyncTask extends AsyncTask<PurchaseUpdatesResponse, Void, Boolean> {

        @Override
        protected Boolean doInBackground(PurchaseUpdatesResponse... inputResponse) {
            PurchaseUpdatesResponse response = inputResponse[0];
            boolean status = startPurchaseUpdatesResponse(response);
            return status;
        }
        
        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            endPurchaseUpdatesResponse(status);
        }
    }
}
