/*
 * Reads the ANDROID_ID secure setting through the context's content resolver and hands it back as
 * the device id.
 */
package backend.android.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备相关
 */
public class DeviceUtil {

    /**
     * 获取设备ID（ANDROID_ID）
     *
     * @param context
     * @return 设备ID
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
