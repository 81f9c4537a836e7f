/*
 * Reports external storage: the primary volume's root path, and, for each volume that has an app
 * files folder, its root path, mount state and removability, worked out from that folder's path.
 */
package backend.android.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * SD卡相关
 */
public class SDCardUtil {

    /**
     * 获取主外部存储的根目录
     *
     * @return 路径
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 获取设备上所有外部存储的信息，主存储在前
     *
     * @param context
     * @return 外部存储信息
     */
    public static List<SDCardInfo> getSDCardInfo(Context context) {
        List<SDCardInfo> list = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null) {
                continue; // 不可用的存储
            }
            String path = dir.getAbsolutePath();
            // App folders sit under <root>/Android/data/<package>/files, so cutting at the marker
            // yields the volume root; e.g. /storage/emulated/0/Android/data/pkg/files gives
            // /storage/emulated/0, and a path without the marker is used as it is.
            int end = path.indexOf("/Android/data");
            File root = end < 0 ? dir : new File(path.substring(0, end));
            list.add(new SDCardInfo(root.getAbsolutePath(),
                    Environment.getExternalStorageState(root),
                    Environment.isExternalStorageRemovable(root)));
        }
        return list;
    }

    /**
     * 外部存储信息
     */
    public static class SDCardInfo {
        private final String path;
        private final String state;
        private final boolean isRemovable;

        SDCardInfo(String path, String state, boolean isRemovable) {
            this.path = path;
            this.state = state;
            this.isRemovable = isRemovable;
        }

        @Override
        public String toString() {
            return "SDCardInfo {path = " + path + ", state = " + state + ", isRemovable = " + isRemovable + "}";
        }
    }
}
