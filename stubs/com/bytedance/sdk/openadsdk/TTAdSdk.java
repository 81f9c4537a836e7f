// Stand-in for the outside ad SDK (no ad service here): only what MyBridge calls. See README.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdConfig sConfig;
    private static final TTAdManager sAdManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    static boolean isInited() {
        return sConfig != null;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
