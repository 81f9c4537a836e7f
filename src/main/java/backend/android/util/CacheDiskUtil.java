/*
 * Stores byte arrays and strings as files under a named subfolder of the app's cache directory,
 * one file per key. get returns one shared instance per absolute folder path, created on first
 * use. Each put writes straight to disk and each read maps the file back, so no values are held in
 * memory. Keys are prefixed by type, so put(k, bytes) and put(k, string) land in different files.
 * Utils.init must have run first, since the folder is resolved from its Context.
 */
package backend.android.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

public class CacheDiskUtil {

    /**
     * Prefixes keep value types apart on disk: a string stored under key "score" goes to file
     * "st_score".
     */
    private static final String TYPE_BYTE = "by_";
    private static final String TYPE_STRING = "st_";
    private static final String TYPE_BITMAP = "bi_";
    private static final String TYPE_JSON_OBJECT = "jo_";
    private static final String TYPE_JSON_ARRAY = "ja_";
    private static final String TYPE_DRAWABLE = "dr_";
    private static final String TYPE_PARCELABLE = "pa_";
    private static final String TYPE_SERIALIZABLE = "se_";

    // 缓存
    private static final Map<String, CacheDiskUtil> CACHE_MAP = new HashMap<>();

    // 缓存文件
    private File mCacheDir;
    private String mCacheKey;

    /**
     * 获取缓存
     * @param cacheName
     * @return
     */
    public static CacheDiskUtil get(String cacheName) {
        File cacheDir = new File(Utils.getContext().getCacheDir(), cacheName);
        String cacheKey = cacheDir.getAbsolutePath();
        // The second lookup under the class lock means that an instance created by a competing
        // caller in the meantime is reused rather than replaced.
        CacheDiskUtil manager = CACHE_MAP.get(cacheKey);
        if (manager == null) {
            synchronized (CacheDiskUtil.class) {
                manager = CACHE_MAP.get(cacheKey);
                if (manager == null) {
                    manager = new CacheDiskUtil(cacheKey, cacheDir);
                    CACHE_MAP.put(cacheKey, manager);
                }
            }
        }
        return manager;
    }

    private CacheDiskUtil(String cacheKey, File cacheDir) {
        this.mCacheKey = cacheKey;
        this.mCacheDir = cacheDir;
        // The result of mkdirs is not checked, so a folder that cannot be created only shows up
        // later as write errors printed by writeFileFromBytes.
        this.mCacheDir.mkdirs();
        System.out.println("-------------------load AD "+ mCacheDir.getAbsolutePath() + " " + mCacheKey);
    }

    private static void writeFileFromBytes(final File file,
                                          final byte[] bytes) {
        FileChannel fc = null;
        try {
            // Opening with append false truncates the file, so a shorter value leaves no old bytes
            // behind. force(true) pushes data and metadata to storage before closing. Failures are
            // only printed, and the caller cannot tell.
            fc = new FileOutputStream(file, false).getChannel();
            fc.write(ByteBuffer.wrap(bytes));
            fc.force(true);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static byte[] readFile2Bytes(final File file) {
        byte[] data = null;
        FileChannel fc = null;
        try {
            fc = new RandomAccessFile(file, "r").getChannel();
            // The whole file is mapped read-only and copied into a new array of its size. A
            // missing file throws FileNotFoundException, which lands in the catch and yields null;
            // getString relies on that to return its default.
            int size = (int) fc.size();
            MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, size)
                    .load();
            data = new byte[size];
            mbb.get(data, 0, size);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static byte[] string2Bytes(String value) {
        // Both conversions use the platform default charset, so values round-trip consistently on
        // the same device.
        return value == null ? null : value.getBytes();
    }

    private static String bytes2String(byte[] bytes) {
        return bytes == null ? null : new String(bytes);
    }

    private void realPutBytes(String key, byte[] bytes) {
        // A null value writes nothing and leaves any existing file in place, so put(k, null) does
        // not clear a key.
        if (bytes == null) {
            return;
        }
        writeFileFromBytes(new File(mCacheDir, key), bytes);
    }

    private byte[] realGetBytes(String key) {
        return readFile2Bytes(new File(mCacheDir, key));
    }

    /**
     * 缓存byte数据
     *
     * @param key
     * @param value
     */
    public void put(String key, byte[] value) {
        realPutBytes(TYPE_BYTE + key, value);
    }

    /**
     * 获取byte类型数据
     *
     * @param key
     * @return
     */
    public byte[] getBytes(String key) {
        return realGetBytes(TYPE_BYTE + key);
    }

    /**
     * 缓存String类型数据
     *
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        realPutBytes(TYPE_STRING + key, string2Bytes(value));
    }

    /**
     * A missing or unreadable file gives defaultValue; an existing empty file gives "".
     */
    public String getString(String key, String defaultValue) {
        byte[] bytes = realGetBytes(TYPE_STRING + key);
        if (bytes == null) {
            return defaultValue;
        }
        return bytes2String(bytes);
    }
}
