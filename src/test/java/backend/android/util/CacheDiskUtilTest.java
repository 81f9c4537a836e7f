/*
 * Launches the app, then checks that a string and a byte array put into the cache named game come
 * back through a fresh get of that name, and that a key never written gives the caller's default.
 */
package backend.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import net.valtavik.game.dungeonlegend.GameActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheDiskUtilTest {

    @Test
    public void putThenGetOnLaunchedAppContext() throws Exception {
        GameActivityTest.launch();

        CacheDiskUtil cache = CacheDiskUtil.get("game");
        cache.put("name", "hero");
        cache.put("save", new byte[]{1, 2, 3});

        assertEquals("hero", CacheDiskUtil.get("game").getString("name", "none"));
        assertArrayEquals(new byte[]{1, 2, 3}, CacheDiskUtil.get("game").getBytes("save"));
        assertEquals("none", cache.getString("never", "none"));
    }
}
