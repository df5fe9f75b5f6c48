// Stand-in for the Amazon Appstore SDK's in-app purchasing API, not the real one: a store where
// nothing is bought (user data is not available, every purchase fails).
package com.amazon.device.iap.model;

public final class PurchaseResponse {

    public enum RequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_PURCHASED }

    private final RequestId requestId;
    private final RequestStatus requestStatus;
    private final Receipt receipt;
    private final UserData userData;

    public PurchaseResponse(RequestId requestId, RequestStatus requestStatus, Receipt receipt, UserData userData) {
        this.requestId = requestId;
        this.requestStatus = requestStatus;
        this.receipt = receipt;
        this.userData = userData;
    }

    public RequestId getRequestId() {
        return requestId;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public UserData getUserData() {
        return userData;
    }
}
