// Stand-in for the Toutiao analytics SDK (EventUtils): records register and purchase events as
// text lines in TeaAgent.events; nothing is sent.
package com.ss.android.common.lib;

import com.ss.android.common.applog.TeaAgent;

public class EventUtils {

    public static void setRegister(String type, boolean isSuccess) {
        TeaAgent.events.add("register type=" + type + " success=" + isSuccess);
    }

    public static void setPurchase(String transactionId, String productId, String channel,
                                   int quantity, String pType, String productName,
                                   boolean isSuccess, int price) {
        TeaAgent.events.add("purchase transactionId=" + transactionId + " productId=" + productId
                + " channel=" + channel + " quantity=" + quantity + " type=" + pType
                + " productName=" + productName + " success=" + isSuccess + " price=" + price);
    }
}
