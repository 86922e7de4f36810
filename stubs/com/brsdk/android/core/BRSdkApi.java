// Stand-in for the BRSdk channel SDK (sign-in and billing service): the API the SIM adapter calls.
// Every result goes to the one event listener, posted to the main looper. Login answers success
// with a fresh user token; pay answers cancel (unpaid) unless a test calls setPayResult; role
// reports, exit and logout answer success. Test hooks: setPayResult, getLastPay, getRoles.
package com.brsdk.android.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.event.BREventListener;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BRSdkApi {

    private static final String TAG = "BRSdkApi";
    private static final BRSdkApi INSTANCE = new BRSdkApi();

    private volatile BREventListener listener;
    private volatile BRSdkState.Code payResult = BRSdkState.Code.cancel;
    private volatile BRSdkPay lastPay;
    private final List<BRSdkRole> roles = new CopyOnWriteArrayList<>();

    private BRSdkApi() {
    }

    public static BRSdkApi getInstance() {
        return INSTANCE;
    }

    public void setEventListener(BREventListener listener) {
        this.listener = listener;
    }

    public void showProtocol() {
        post(new Callback() {
            @Override
            public void run(BREventListener l) {
                l.onProtocolEnd(state(BRSdkState.Code.success));
            }
        });
    }

    public void onInit() {
        post(new Callback() {
            @Override
            public void run(BREventListener l) {
                l.onInitFinished(state(BRSdkState.Code.success));
            }
        });
    }

    public void onLogin() {
        final BRSdkUser user = new BRSdkUser("brsdk-" + UUID.randomUUID().toString().replace("-", ""));
        post(new Callback() {
            @Override
            public void run(BREventListener l) {
                l.onLoginFinished(state(BRSdkState.Code.success), user);
            }
        });
    }

    public void onPay(final BRSdkPay brSdkPay) {
        lastPay = brSdkPay;
        final BRSdkState.Code code = payResult;
        post(new Callback() {
            @Override
            public void run(BREventListener l) {
                l.onPayFinished(state(code), brSdkPay);
            }
        });
    }

    public void onUpRole(final BRSdkRole brSdkRole) {
        roles.add(brSdkRole);
        post(new Callback() {
            @Override
            public void run(BREventListener l) {
                l.onUpRoleFinished(state(BRSdkState.Code.success), brSdkRole);
            }
        });
    }

    public void onExit() {
        post(new Callback() {
            @Override
            public void run(BREventListener l) {
                l.onExitFinished(state(BRSdkState.Code.success));
            }
        });
    }

    /** The channel's own logout (e.g. from its account centre). */
    public void onLogout() {
        post(new Callback() {
            @Override
            public void run(BREventListener l) {
                l.onLogoutFinished(state(BRSdkState.Code.success));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Test hook: the code the next onPay answers (cancel until a test changes it). */
    public void setPayResult(BRSdkState.Code code) {
        payResult = code;
    }

    /** Test hook: the last order handed to onPay, or null. */
    public BRSdkPay getLastPay() {
        return lastPay;
    }

    /** Test hook: every role handed to onUpRole, oldest first (a test may clear it). */
    public List<BRSdkRole> getRoles() {
        return roles;
    }

    private static BRSdkState state(BRSdkState.Code code) {
        switch (code) {
            case success:
                return new BRSdkState(code, "成功");
            case cancel:
                return new BRSdkState(code, "取消");
            default:
                return new BRSdkState(code, "失败");
        }
    }

    private interface Callback {
        void run(BREventListener l);
    }

    private void post(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BREventListener l = listener;
                if (l == null) {
                    Log.w(TAG, "no event listener set; result dropped");
                    return;
                }
                callback.run(l);
            }
        });
    }
}
