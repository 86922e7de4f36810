// Stand-in for the BRSdk channel SDK (sign-in and billing service): the signed-in user, of which
// the caller reads only the token.
package com.brsdk.android.bean;

public class BRSdkUser {

    private final String token;

    public BRSdkUser(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
