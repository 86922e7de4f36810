// Stand-in for the Toutiao analytics SDK (EventUtils): records register and purchase events as
// text lines in TeaAgent.events; nothing is sent.
package com.ss.android.common.lib;

import com.ss.android.common.applog.TeaAgent;

public class EventUtils {

    public static void setRegister(String type, boolean isSuccess) {
        TeaAgent.events.add("register type=" + type + " success=" + isSuccess);
    }

    public static void setPurchase(String contentType, String contentName, String contentId,
                                   int contentNumber, String paymentChannel, String currency,
                                   boolean isSuccess, int currencyAmount) {
        TeaAgent.events.add("purchase contentType=" + contentType + " contentName=" + contentName
                + " contentId=" + contentId + " contentNumber=" + contentNumber
                + " paymentChannel=" + paymentChannel + " currency=" + currency + " success=" + isSuccess
                + " currencyAmount=" + currencyAmount);
    }
}
