/*
 * Drives the bridge's ad path through prompt messages in order: showing before init fails, init
 * asks for external storage write permission and leaves a uuid file on external storage, showing
 * without a code id fails, and showing with one plays the ad and prints its reward.
 */
package net.valtavik.game.dungeonlegend;

import static net.valtavik.game.dungeonlegend.GameActivityTest.launch;
import static net.valtavik.game.dungeonlegend.WebViewBridgeTest.prompt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import backend.android.util.SDCardUtil;

@RunWith(RobolectricTestRunner.class)
public class MyBridgeTest {

    /** MyBridge.adInited is static and kept for the whole run: the steps stay in this one test. */
    @Test
    public void adNeedsInitThenCodeIdAndIsShownWithReward() throws Exception {
        GameActivity activity = launch().get();
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The reward shows only in printed output, so standard output is captured, restored in
        // finally even on failure, then echoed so the run log keeps it.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            // -1 matches loadRewardVideoAd's error for an uninitialised SDK and -2 its error for
            // an empty code id, so the answer is expected to carry the load's error code.
            assertEquals("AD:-1", prompt(activity, "js://AD?901"));

            prompt(activity, "js://ADINIT?5001");
            assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                    .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            assertTrue(new File(SDCardUtil.getSDCardPath(), "tencent/MicroMsg/uuid.txt").isFile());

            assertEquals("AD:-2", prompt(activity, "js://AD"));
            assertEquals("AD:1", prompt(activity, "js://AD?901"));
        } finally {
            System.setOut(out);
        }
        String printed = log.toString(StandardCharsets.UTF_8.name());
        out.print(printed);
        assertTrue(printed.contains("rewardVideoAd show verify:true amount:3 name:金币"));
    }
}
