/*
 * Connects a downloaded price list to Google Play billing. It loads a site's prices, collects the
 * buy codes whose type is "Google", and builds a BillingDataSource for them on the main thread,
 * handing this object to it. endQuery copies store prices into the matching buys and then runs a
 * one-shot callback, which startPurchase replaces with a launch of the billing flow for a single
 * code. startConsume maps a purchase back to its price entry and starts a thread that registers
 * the product on the web before consuming the purchase; afterConsumeFinished then runs
 * registration and the purchase callback once. curSite, billingDataSource and both runnables are
 * shared between worker threads and the main thread.
 */
package com.zalmelin.paygoogle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zalmelin.download.MyDownloadSite;
import com.zalmelin.module.MyModulePrice;
import com.zalmelin.module.MyModulePriceBuy;
import com.zalmelin.pay.MySharewareDialog;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.reg.MyRegWeb;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.List;

public class MyInAppBilling {

    /**
     * Built on the main thread by startQuery or startPurchase, and released by dispose before each
     * rebuild.
     */
    private BillingDataSource billingDataSource;
    /**
     * Set once endQuery receives a non-null list; after that, startQuery skips the store query and
     * only runs its callback.
     */
    public boolean wasQuery=false;
    /**
     * One-shot callback that endQuery runs and clears; startPurchase overwrites it with a
     * billing-flow launch.
     */
    public Runnable runAfterLoadProductsRunnable;
    public Runnable runAfterPurchaseRunnable;
    /**
     * Price source whose downloadedPriceV is searched by buy code; stays null until setCurSite or
     * downloadSiteInit fills it.
     */
    public MyDownloadSite curSite;


    public void dispose() {
        if (billingDataSource != null) {
            billingDataSource.dispose();
            billingDataSource = null;
        }
    }


    public void setCurSite(MyDownloadSite site) {
        // Once a site is set here, downloadSiteInit leaves it in place.
        this.curSite = site;
        this.curSite.stopInterface = null;
    }


    /**
     * Acts only when no site is set yet; any exception reaches the caller's catch block.
     */
    public void downloadSiteInit() throws Throwable  {
        if (curSite==null) {
            curSite = MyDownloadSite.getDefSite();
            // Downloads the price XML only if it was not refreshed today, then falls back to the
            // stored XML if the downloaded list is still empty.
            if (!curSite.isTodayFreshedPrice()) {
                curSite.downloadPriceXML(true);
            }
            if (curSite.downloadedPriceV.size()==0) {
                curSite.loadPriceXML();
            }
        }
    }


    public void startQuery(final Runnable runAfterLoadProductsRunnable) {

        MyUtil.runInNotMainThread(new Runnable() {public void run() {
            try {

                // Stored before the early return so endQuery finds it on both paths.
                MyInAppBilling.this.runAfterLoadProductsRunnable = runAfterLoadProductsRunnable;

                // Disposes any previous data source so only one instance is live when the new one
                // is created.
                if (billingDataSource!=null) { dispose(); }

                downloadSiteInit();

                // Prices were already fetched, so endQuery(null) leaves them untouched and only
                // runs the stored callback.
                if (wasQuery) {
                    MyUtil.post(new Runnable() {public void run() {
                        endQuery(null);
                    }});
                    return;
                }

                // Collects every buy whose buyType equals "Google", ignoring case; a code listed
                // under several prices is added more than once.
                final MyVector buysV = new MyVector();
                for (int i = 0; i < curSite.downloadedPriceV.size(); i++) {
                    MyModulePrice curPrice = (MyModulePrice) curSite.downloadedPriceV.get(i);
                    MyVector curBuysV = curPrice.getValidBuys();
                    for (int j = 0; j < curBuysV.size(); j++) {
                        MyModulePriceBuy  curBuy = (MyModulePriceBuy) curBuysV.get(j);
                        if ("Google".equalsIgnoreCase(curBuy.buyType)) {
                            buysV.add(curBuy.buy);
                        }
                    }
                }

                // The same code array is passed in both array positions; the trailing false
                // differs from the true passed in startPurchase.
                MyUtil.runInMainThread(new Runnable () { public void run() {
                    billingDataSource = new BillingDataSource(AppUtil.mainAppContext.getApplication(), MyUtil.vectorToStringArray(buysV), null, MyUtil.vectorToStringArray(buysV), MyInAppBilling.this, false);
                }});

            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        }});
    }


    /**
     * For each SKU, scans the prices for the first Google buy whose code equals the SKU exactly;
     * break leaves the inner loop and wasOk leaves the outer one. SKUs with no matching buy are
     * ignored.
     */
    public void endQuery(List<SkuDetails> skuDetailsList)  {
        try {

            if (skuDetailsList!=null) {

                for (SkuDetails curGoogleBuy : skuDetailsList) {

                    String buyProductCode = curGoogleBuy.getSku();

                    boolean wasOk = false;
                    for (int i = 0; i < curSite.downloadedPriceV.size(); i++) {
                        MyModulePrice curPrice = (MyModulePrice) curSite.downloadedPriceV.get(i);
                        MyVector curBuysV = curPrice.getValidBuys();
                        for (int j = 0; j < curBuysV.size(); j++) {
                            MyModulePriceBuy curBuy = (MyModulePriceBuy) curBuysV.get(j);
                            if ("Google".equalsIgnoreCase(curBuy.buyType)) {
                                if (buyProductCode.equals(curBuy.buy)) {
                                    // Micros to units: getPriceAmountMicros 1990000 gives a price
                                    // of 1.99.
                                    curBuy.price = ((float) curGoogleBuy.getPriceAmountMicros())/1000000f;
                                    curBuy.currency = curGoogleBuy.getPriceCurrencyCode();
                                    // The store price replaces the list price, so the VAT flag,
                                    // discount flag and old price are reset.
                                    curBuy.plusVAT = false;
                                    curBuy.isDiscount = false;
                                    curBuy.oldPrice = 0f;
                                    wasOk = true;
                                    break;
                                }
                            }
                        }
                        if (wasOk) { break; }
                    }

                }

                // Runs once, after all matched buys are updated.
                curSite.refreshPriceDb(false);

                wasQuery=true;
            }

            // Runs whether or not the list was null. It is cleared only after a normal return, so
            // if it throws it stays set.
            if (runAfterLoadProductsRunnable!=null) {
                runAfterLoadProductsRunnable.run();
                runAfterLoadProductsRunnable = null;
            }

        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }


    public void initRunAfterPurchaseRunnable(Runnable runAfterPurchaseRunnable) {
        this.runAfterPurchaseRunnable = runAfterPurchaseRunnable;
    }


    /**
     * Ignores wasQuery and always rebuilds the data source for this single code.
     */
    public void startPurchase(final String buyPrice) {

        MyUtil.runInNotMainThread(new Runnable() {public void run() {
            try {

                // Runs when endQuery next runs. If the data source is gone or billing is
                // unavailable, nothing is launched and no error is shown.
                runAfterLoadProductsRunnable = new Runnable() { public void run() {
                    if (billingDataSource == null || !billingDataSource.billingAvailable) {
                        return;
                    }
                    billingDataSource.launchBillingFlow(MyUtil.getCurActivity(), buyPrice);
                    return;
                }};

                if (billingDataSource!=null) { dispose(); }

                downloadSiteInit();

                MyUtil.runInMainThread(new Runnable () { public void run() {
                    billingDataSource = new BillingDataSource(AppUtil.mainAppContext.getApplication(),
                            new String[]{buyPrice}, null, new String[]{buyPrice}, MyInAppBilling.this, true);
                }});

            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        }});
    }








    /* CONSUME */


    public void startConsume(Purchase purchase) {

        // A null purchase is ignored.
        if (purchase == null) { return; }

        try {

            // Only the purchase's first SKU is matched.
            String buyedBuy = (String) purchase.getSkus().get(0);

            MyModulePriceBuy curBuy= null;

            MyModulePrice curPriceForConsume =null;
            String purchaseTitle="";

            // curBuy is reset to null after each non-matching buy, and break skips that reset, so
            // a non-null curBuy after the loops means a match was found.
            for (int i = 0; i < curSite.downloadedPriceV.size(); i++) {
                MyModulePrice curPrice = (MyModulePrice) curSite.downloadedPriceV.get(i);
                MyVector curBuysV = curPrice.getValidBuys();
                for (int j = 0; j < curBuysV.size(); j++) {
                    curBuy = (MyModulePriceBuy) curBuysV.get(j);
                    if ("Google".equalsIgnoreCase(curBuy.buyType)) {
                        if (buyedBuy.equals(curBuy.buy)) {
                            purchaseTitle = curPrice.title;
                            curPriceForConsume = curPrice;
                            break;
                        }
                    }
                    curBuy = null;
                }
                if (curBuy!=null) { break; }
            }

            // The order id with a "Google:" prefix becomes the order number sent to the web
            // registry.
            String externalTransactionCode = "Google:" + purchase.getOrderId();

            // For an unknown code, the error is shown and the purchase is still consumed, with
            // nothing registered.
            if (curBuy==null) {
                MyUtil.msgError("Unable to determine the code of purchased item: "+buyedBuy);
                final String buyedBuyFinal = buyedBuy;
                MyUtil.post(new Runnable(){public void run(){
                    try {
                        billingDataSource.consumeInappPurchase(buyedBuyFinal);
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }});
                return;
            }

            // Price and currency are the values endQuery copied into curBuy if the store returned
            // that SKU.
            ConsumeThread t = new ConsumeThread(purchase, purchaseTitle, curPriceForConsume, curBuy, externalTransactionCode, curBuy.price, curBuy.currency, curPriceForConsume.expirationType);
            t.start();


        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }


    /**
     * Registers the product on the web off the main thread and consumes the purchase only after
     * that succeeds.
     */
    public class ConsumeThread extends Thread {
        public ConsumeThread(Purchase purchase,String purchaseTitle, MyModulePrice curPrice, MyModulePriceBuy curBuy, String externalTransactionCode, float price, String currency, String expirationType) {
            this.purchase = purchase;
            this.productName = purchaseTitle;
            this.curPrice = curPrice;
            this.curBuy = curBuy;
            this.orderNumber = externalTransactionCode;
            this.price = price;
            this.currency = currency;
            this.expirationType = expirationType;
        }
        Purchase purchase;
        MyModulePrice curPrice;
        String productName;
        MyModulePriceBuy curBuy;
        String orderNumber;
        float price;
        String currency;
        String expirationType;

        @Override
        public void run() {
            try {
                MyRegWeb webReg = MyRegWeb.getDefRegWeb();
                webReg.createProductNumberInWeb(productName, curPrice.productNumberTypeV, price, currency, expirationType, orderNumber);

                // Returning here skips consumption, so the purchase stays unconsumed.
                if (webReg.isError()) {
                    MyUtil.msgError(webReg.getErrors());
                    return;
                }

                // Consumption is posted through MyUtil.post rather than run on this thread.
                MyUtil.post(new Runnable() {public void run(){
                    try {

                        billingDataSource.consumeInappPurchase(curBuy.buy);

                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }});


            } catch (Throwable e) {
                 MyUtil.msgError(e);
            }
        }

    }


    /**
     * Hands onExecuted to quickRegistration. onExecuted refreshes the panels, then runs
     * runAfterPurchaseRunnable once and clears it.
     */
    public void afterConsumeFinished(final Purchase purchase) {
        MyUtil.post(new Runnable() {public void run() {
            try {

                Runnable onExecuted = new Runnable() {public void run() {
                    try {


                        AppUIUtil.refreshPanels(true);

                        if (runAfterPurchaseRunnable!=null) {
                            runAfterPurchaseRunnable.run();
                            runAfterPurchaseRunnable = null;
                        }

                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }};

                MySharewareDialog.quickRegistration(curSite, onExecuted);

            } catch (Throwable e) {
                MyUtil.msgError(e);
            }
        }});
    }



}
