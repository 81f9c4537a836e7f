/*
 * Turns a path string into a File, giving null for a null or blank path, and makes sure a regular
 * file exists at a given File, creating any missing parent folders first and reporting every
 * failure as false.
 */
package backend.android.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件相关
 */
public class FileUtil {

    /**
     * 根据文件路径获取文件
     *
     * @param filePath 文件路径
     * @return 文件，路径为空时返回null
     */
    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }

    /**
     * 判断文件是否存在，不存在则创建（先创建其父目录）
     *
     * @param file 文件
     * @return true: 存在或创建成功; false: 创建失败或同名目录已存在
     */
    public static boolean createOrExistsFile(File file) {
        // A folder already at the path gives false and is left alone.
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
