// Stand-in for the Amazon Appstore SDK's in-app purchasing API, not the real one: a store where
// nothing is bought (user data is not available, every purchase fails).
package com.amazon.device.iap.model;

public final class UserData {

    private final String userId;
    private final String marketplace;

    public UserData(String userId, String marketplace) {
        this.userId = userId;
        this.marketplace = marketplace;
    }

    public String getUserId() {
        return userId;
    }

    public String getMarketplace() {
        return marketplace;
    }
}
