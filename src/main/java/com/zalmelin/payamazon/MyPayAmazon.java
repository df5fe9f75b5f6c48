/*
 * Handles Amazon in-app purchases of paid modules and turns each Amazon receipt into product
 * numbers registered through MyRegWeb. startBuy sends a purchase and records which
 * MyModulePriceBuy it was for, keyed by the returned RequestId. The observer later passes the
 * PurchaseResponse to purchaseListener, which confirms fulfillment, registers the order under the
 * key "Amazon:"+receiptId, shows the unlocked module names and runs the stored runnable.
 * purchaseUpdatesListener replays earlier receipts of the current user through registerOlderOrder,
 * which reuses product numbers already on the web or builds a new order from the SKU.
 * registerObserver must run before any request, because responses reach only the registered
 * observer.
 */
package com.zalmelin.payamazon;

import android.content.Context;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.zalmelin.download.MyDownloadSite;
import com.zalmelin.module.MyModulePrice;
import com.zalmelin.module.MyModulePriceBuy;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.reg.MyRegSharewareTypes;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.reg.MyRegWeb;
import com.zalmelin.reg.MyRegWebProductNumber;
import com.zalmelin.util.MyUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyPayAmazon {
    
    /**
     * Amazon user id of the current buyer, written by the observer; null after a failed user
     * lookup, which makes purchaseUpdatesListener reject every update.
     */
    private String user;

    
    MyPayAmazonObserver observer;
    /**
     * Single slot shared by getUserIdRequest and startBuy, so a later call replaces the runnable
     * of an earlier request whose response has not arrived yet.
     */
    Runnable afterBuyRunnable;
    Context context; 

    /**
     * Maps each purchase request to the module offer it was for, so purchaseListener can recover
     * it; entries are added here but never removed.
     */
    private Map<RequestId, MyModulePriceBuy> requestIds; 
    
    
    public MyPayAmazon(Context context) {
        super();
        this.context = context;
        // The observer is built with asynchronous handling on, so responses are processed in
        // AsyncTasks rather than on the callback thread.
        observer = new MyPayAmazonObserver(context, this, true);
        this.requestIds = new HashMap<RequestId, MyModulePriceBuy>();
    }

    public void registerObserver() {
        PurchasingService.registerListener(context.getApplicationContext(), observer);
    }

    public void getUserIdRequest(Runnable runnable) {
        afterBuyRunnable = runnable;
        // The answer arrives at the observer's onUserDataResponse, which stores the user and then
        // asks for purchase updates, ending in purchaseUpdatesListener.
        PurchasingService.getUserData();
    }

    
    public void startBuy(MyModulePriceBuy buy, Runnable runnable) {
        afterBuyRunnable = runnable;
        // buy.buy is the SKU string sent to Amazon; the same field is matched against receipt SKUs
        // in registerOlderOrder.
        RequestId requestId = PurchasingService.purchase(buy.buy);
        storeRequestId(requestId, buy);
    }
    
    public void storeRequestId(RequestId requestId, MyModulePriceBuy buy) {
        requestIds.put(requestId, buy);
    }

    
    public String getCurrentUser() {
        return this.user;
    }
    
    public void setCurrentUser(String user) {
        this.user = user;
    }

    
    /**
     * This is the call back of the current transaction
     * @param response
     * @return 
     */
    public boolean purchaseListener(final PurchaseResponse response) {
        try {
            // buy is null for a request id not stored by this instance.
            MyModulePriceBuy buy = requestIds.get(response.getRequestId()); 
            switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                final Receipt receipt = response.getReceipt();
                
                //communicate with the amazon this is a legal order
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                // Receipt id "R1" gives key "Amazon:R1"; registerOlderOrder builds the same key
                // for replayed receipts, so the web can find product numbers created here.
                String orderKey = "Amazon:"+ receipt.getReceiptId();

                //register orderKey
                String titlesStr;
                titlesStr = registerOrder(buy, orderKey);
                // null means the web call failed and its errors were already shown; returning
                // false keeps the observer from calling unlockUpdate.
                if (titlesStr == null) {
                    return false;
                }
                // An empty string means no module type was found, so no message is shown, but the
                // runnable below still runs.
                if (!"".equals(titlesStr)) {
                    String msg = "";
                    msg += MyUtil.translate("Registered modules")+":\n\n"; 
                    msg += titlesStr+"\n\n";
                    msg += MyUtil.translate("Thank you for purchasing this Bible-Discovery shareware plug-in.")+"\n"; 
                    msg += MyUtil.translate("We wish you good luck with the Bible study!");   
                    MyUtil.msgInfo("", msg, null);
                    // Flags the Bible view for redraw and the map view, when present, for
                    // reinitialization so both are rebuilt after the registration change.
                    AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.forceRedraw = true;
                    if (AppUtil.myPanels.myMapPanel != null) {
                        AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().wasInit = false;
                    }
                }

                //execute the part that follows the purchase
                if (afterBuyRunnable != null) {
                    afterBuyRunnable.run();
                }
                return true;
            case FAILED:
                // A failed purchase returns false without any message.
                break;
            case INVALID_SKU:
                MyUtil.msgInfo("", "Invalid Sku for request " + buy.buy, null);
                break;
            case ALREADY_PURCHASED:
                // Counts as success without registering anything or running the runnable.
                return true;
            default:
                break;
            }
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
        return false;
    }
    
    /**
     * Creates the product numbers for the order on the web and registers them
     * @param buy
     * @param orderKey
     * @return the list of the registered module names, or null on error
     * @throws Throwable 
     */
    public String registerOrder(MyModulePriceBuy buy, String orderKey) throws Throwable {
        // Asks the web service to create product numbers for this offer's title, type, price and
        // currency under orderKey; the result lands in regweb.productNumberV.
        MyRegWeb regweb = MyRegWeb.getDefRegWeb();
        String titlesStr = "";
        regweb.createProductNumberInWeb(
                buy.modulePrice.title, 
                buy.modulePrice.productNumberTypeV, 
                buy.price, 
                buy.currency, 
                null, orderKey);
        if (regweb.isError()) {
            MyUtil.msgError(regweb.getErrors());
            return null;
        }
            
        for (int i=0; i<regweb.productNumberV.size(); i++) {
            MyRegWebProductNumber productNumber = regweb.productNumberV.get(i);
            // register product number
            boolean ok = false;
            // When registration succeeds on a program that is registered but not in shareware
            // mode, the mode is switched to shareware.
            ok = MyRegWeb.getDefRegWeb().registerProductNumber(productNumber.productnumber);
            if (ok) {
                if (!MyRegUtil.isPrgRegModeShareware() && MyRegUtil.isPrgRegistered()) {
                    MyRegUtil.setPrgRegModeShareware();
                }
            }
            // collect module names for the message
            MyRegSharewareTypes sharewareTypes = MyRegWebProductNumber.getSharewareTypes(productNumber.productnumber);
            for (int j=0; j<sharewareTypes.sharewareTypeV.size(); j++) {
                String sharewareType = sharewareTypes.sharewareTypeV.get(j);
                String title = MyRegUtil.getSharewareName(sharewareType); 
                if (!"".equals(titlesStr)) {
                    titlesStr += "\n";
                }
                titlesStr += "- "+title;
            }
        }
        return titlesStr;
    }
    
    /**
     * The observer calls this after a response returns true; the body does nothing.
     */
    public void unlockUpdate() {} 

    
    /**
     * Returns the names of newly registered modules, "" when nothing was registered or the listing
     * hit an IOException, and null after a web error that was already shown.
     */
    public String registerOlderOrder(String orderKey, String sku) throws Throwable {
        String titlesStr = "";
        MyRegWeb regweb;
        try {
            regweb = MyRegWeb.getDefRegWeb();
            // Looks up product numbers already created on the web for this order key, as
            // registerOrder does for a fresh purchase.
            regweb.listProductNumbers(orderKey);
        } catch (IOException e1) {
            return "";
        }
        if (regweb.isError()) {
            MyUtil.msgError(regweb.getErrors());
            return null;
        }
            
        if (regweb.productNumberV.size()>0) {
            for (int i=0; i<regweb.productNumberV.size(); i++) {
                MyRegWebProductNumber productNumber = regweb.productNumberV.get(i);
                MyRegSharewareTypes sharewareTypes = MyRegWebProductNumber.getSharewareTypes(productNumber.productnumber);
                for (int j=0; j<sharewareTypes.sharewareTypeV.size(); j++) {
                    String sharewareType = sharewareTypes.sharewareTypeV.get(j);
                    // Only shareware types not yet registered are processed, so replaying the same
                    // receipt again adds no titles.
                    if (!MyRegUtil.getMyReg().isRegisteredByShareware(sharewareType)) {
                        // register product number
                        boolean ok;
                        ok = MyRegWeb.getDefRegWeb().registerProductNumber(productNumber.productnumber,true);
                        if (ok) {
                            if (!MyRegUtil.isPrgRegModeShareware() && MyRegUtil.isPrgRegistered()) {
                                MyRegUtil.setPrgRegModeShareware();
                            }
                            String title = MyRegUtil.getSharewareName(sharewareType); 
                            if (!"".equals(titlesStr)) {
                                titlesStr += "\n";
                            }
                            titlesStr += "- "+title;
                        }
                    }
                }
            }
        } else {
            // get corresponding buy
            try {
                MyDownloadSite downloadSite = MyDownloadSite.getDefSite();
                downloadSite.loadPriceXML();
                MyModulePriceBuy buy = null;
                for (int i=0; i<downloadSite.downloadedPriceV.size(); i++) {
                    MyModulePrice modulePrice = downloadSite.downloadedPriceV.get(i);
                    for (int j=0; j<modulePrice.buyV.size(); j++) {
                        MyModulePriceBuy buyx = modulePrice.buyV.get(j);
                        if (sku.equalsIgnoreCase(buyx.buy)) {
                            buy = buyx;
                            // This break leaves only the inner loop; the outer loop goes on, so
                            // when several price entries match, the last match wins.
                            break;
                        }
                    }
                }
                
                if (buy != null) {
                    // registerOrder may return null here, and null is then returned to the caller.
                    titlesStr = registerOrder(buy, orderKey);
                }
            } catch (Throwable e) {
                // nothing registered for this receipt
            }
        }
        return titlesStr;
    }
    
    /**
     * This is the call back of the older transactions
     * @param response
     * @return 
     */
    public boolean purchaseUpdatesListener(final PurchaseUpdatesResponse response) {
        // Returns true for every SUCCESSFUL response, even one that registered nothing, and false
        // for any other status, a different user or an exception.
        try {
            String user = getCurrentUser();
            // With no current user (null) the comparison is false, so every update is ignored
            // until a user id has been stored.
            if (!response.getUserData().getUserId().equals(user)) {
                return false;
            }
            
            String titlesStr; 
            switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                titlesStr = "";
                for (Receipt receipt : response.getReceipts()) {
                    
                    String orderKey = "Amazon:" + receipt.getReceiptId();
                    String titlesStr2 = registerOlderOrder(orderKey, receipt.getSku());
                    if (!MyUtil.isEmpty(titlesStr2)) {
                        if (!MyUtil.isEmpty(titlesStr)) {
                            titlesStr += "\n";
                        }
                        // Titles from several receipts are joined with one newline, keeping a
                        // single "- name" line per module.
                        titlesStr += titlesStr2;   
                    }
                }
                if (!MyUtil.isEmpty(titlesStr)) {
                    String msg = "";
                    msg += MyUtil.translate("Registered modules")+":\n\n"; 
                    msg += titlesStr+"\n\n";
                    MyUtil.msgInfo("", msg, null);
                    AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.forceRedraw = true;
                    if (AppUtil.myPanels.myMapPanel != null) {
                        AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().wasInit = false;
                    }
                }
                // Requests the next page; each page comes back through the observer into this
                // method again.
                if (response.hasMore()) {
                    PurchasingService.getPurchaseUpdates(false);
                }
                // The runnable runs only when at least one module was newly registered.
                if (!MyUtil.isEmpty(titlesStr)) {
                    if (afterBuyRunnable != null) {
                        afterBuyRunnable.run();
                    }
                }
                return true;
            default:
                break;
            }
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
        return false;
    }
    
}
