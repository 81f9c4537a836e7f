// Stand-in for the outside ad SDK (no ad service here): only what MyBridge calls. See README.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
