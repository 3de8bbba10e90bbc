// Stand-in for the platform SDK's billing: every order answers unpaid (201) with the order as
// JSON; only a test's own call to setPaidForTest makes it answer paid (200).
package com.renvanex.platform;

import org.json.JSONObject;

import java.util.Hashtable;

public class PaymentInterface {
    private static final PaymentInterface instance = new PaymentInterface();
    private boolean paid = false;

    public static PaymentInterface getInstance() {
        return instance;
    }

    public void setPaidForTest(boolean value) {
        paid = value;
    }

    public void payForProduct(Hashtable<String, String> order) {
        PlatformSdk.listener.onCallBack(paid ? 200 : 201, new JSONObject(order).toString());
    }
}
