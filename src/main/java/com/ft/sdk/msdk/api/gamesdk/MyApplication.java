/*
 * Application class that takes all its behaviour from BRApplication and adds no members.
 */
package com.ft.sdk.msdk.api.gamesdk;

import com.brsdk.android.BRApplication;

public class MyApplication extends BRApplication{

}
