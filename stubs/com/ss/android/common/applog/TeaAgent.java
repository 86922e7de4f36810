// Stand-in for the Toutiao analytics SDK (TeaAgent): records every call it is given as one text
// line in TeaAgent.events (shared with EventUtils) for tests to read; nothing is sent.
package com.ss.android.common.applog;

import android.content.Context;

import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

public class TeaAgent {

    /** Test hook: one line per call, oldest first (a test may clear it). */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void init(TeaConfig config) {
        events.add("init aid=" + config.getAid() + " appName=" + config.getAppName()
                + " channel=" + config.getChannel());
    }

    public static void onResume(Context context) {
        events.add("onResume");
    }

    public static void onPause(Context context) {
        events.add("onPause");
    }
}
