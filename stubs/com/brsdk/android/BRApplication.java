// Stand-in for the BRSdk channel SDK (sign-in and billing service): its Application base class,
// which the host app's MyApplication extends. It adds nothing.
package com.brsdk.android;

import android.app.Application;

public class BRApplication extends Application {

}
