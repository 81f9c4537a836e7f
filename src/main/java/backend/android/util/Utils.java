/*
 * Holds one process-wide Context set by init; getContext returns null until init runs.
 */
package backend.android.util;

import android.content.Context;

/**
 * Utils初始化相关
 */
public class Utils {

    private static Context sContext;

    /**
     * 获取Context
     *
     * @return Context
     */
    public static Context getContext() {
        return sContext;
    }

    public static void init(Context context) {
        sContext = context;
    }

}
