/*
 * Tests the page bridge by calling the WebView's chrome and web clients directly, as the WebView
 * itself would: prompts answered with the device id, ok or a reload, alerts shown as a dialog
 * whose OK confirms the page's result, JavaScript calls sent as javascript: URLs, and load errors
 * that blank the page only when the main frame fails.
 */
package net.valtavik.game.dungeonlegend;

import static net.valtavik.game.dungeonlegend.GameActivityTest.GAME_URL;
import static net.valtavik.game.dungeonlegend.GameActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {

    /** Asks the bridge as the page's window.prompt does, and gives back what the bridge confirmed. */
    static String prompt(GameActivity activity, String message) {
        // The one-slot array lets the lambda store the answer; the receiver runs when the bridge
        // confirms the result, so null comes back if it never does.
        final String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        shadowOf(activity.web).getWebChromeClient().onJsPrompt(activity.web, GAME_URL, message, "", result);
        return answer[0];
    }

    @Test
    public void promptAnswersDeviceIdAndOkForOtherMessages() throws Exception {
        GameActivity activity = launch().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");

        assertEquals("a1b2c3d4", prompt(activity, "js://getDeviceID"));
        assertEquals("ok", prompt(activity, "hello"));
    }

    @Test
    public void alertShowsDialogWhoseOkConfirms() throws Exception {
        GameActivity activity = launch().get();
        final boolean[] confirmed = new boolean[1];
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());

        shadowOf(activity.web).getWebChromeClient().onJsAlert(activity.web, GAME_URL, "level up", result);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alert", shadowOf(dialog).getTitle().toString());
        assertEquals("level up", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's listener arrives as a main-looper message, so the looper is idled before
        // the result is read.
        ShadowLooper.idleMainLooper();
        assertTrue(confirmed[0]);
    }

    @Test
    public void callJsErrorPageAndReload() throws Exception {
        GameActivity activity = launch().get();
        WebView web = activity.web;

        // Expected to evaluate javascript:f(1), with the argument placed between the parentheses
        // as given.
        activity.webViewBridge.callJs("f", "1");
        assertEquals("javascript:f(1)", shadowOf(web).getLastEvaluatedJavascript());

        // a failed sub-resource keeps the game page; a failed page shows a blank one
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        for (boolean mainFrame : new boolean[]{false, true}) {
            // The proxy answers getUrl with the page URL or a script URL under it, and every other
            // method, such as isForMainFrame, with mainFrame; false thus stands for GAME_URL +
            // x.js failing as a sub-resource.
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{WebResourceRequest.class},
                    (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(mainFrame ? GAME_URL : GAME_URL + "x.js") : mainFrame);
            shadowOf(web).getWebViewClient().onReceivedError(web, request, error);
            assertEquals(mainFrame ? "about:blank" : GAME_URL, shadowOf(web).getLastLoadedUrl());
        }

        prompt(activity, "js://reload");
        assertEquals(GAME_URL, shadowOf(web).getLastLoadedUrl());
    }
}
