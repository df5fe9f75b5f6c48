// Stand-in for the Amazon Appstore SDK's in-app purchasing API, not the real one: a store where
// nothing is bought (user data is not available, every purchase fails).
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED
}
