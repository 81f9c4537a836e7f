/*
 * Starts the app through its launcher intent and checks the set-up: a GameApplication, one WebView
 * as first child of the content view with JavaScript and DOM storage on, a user agent ending in
 * /WebView/, both clients set and the game URL loaded. A second test drives pause, resume, back
 * and destroy and checks that each reaches the WebView. launch() is shared by the other activity
 * tests.
 */
package net.valtavik.game.dungeonlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    static final String GAME_URL = "https://game.example/thieves/";

    /** Starts the app as a phone does when its icon is tapped: through the manifest's launcher intent. */
    @SuppressWarnings("unchecked")
    public static ActivityController<GameActivity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launcher entry rather than from a name in
        // the test; a package with no launcher entry gives a null intent and fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the page is loaded when
        // launch returns; the cast holds only if the launcher activity is a GameActivity.
        return (ActivityController<GameActivity>) Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void launcherStartsGameInFullScreenWebView() throws Exception {
        GameActivity activity = launch().get();
        WebView web = activity.web;

        assertTrue(activity.getApplication() instanceof GameApplication);
        assertSame(web, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        assertTrue(web.getSettings().getUserAgentString().endsWith("/WebView/"));
        ShadowWebView shadow = shadowOf(web);
        assertNotNull(shadow.getWebChromeClient());
        assertNotNull(shadow.getWebViewClient());
        assertEquals(GAME_URL, shadow.getLastLoadedUrl());
    }

    @Test
    public void lifecycleAndBackKeyReachWebView() throws Exception {
        ActivityController<GameActivity> controller = launch();
        GameActivity activity = controller.get();
        WebView web = activity.web;

        controller.pause();
        assertTrue(shadowOf(web).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(web).wasOnResumeCalled());

        // Back is consumed, returning true, and moves the task to the back through moveTaskToBack.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        controller.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
        // Destroy must both destroy the WebView and clear the activity's web field.
        assertNull(activity.web);
    }
}
