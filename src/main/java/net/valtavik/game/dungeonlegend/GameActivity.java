/*
 * Full-screen activity that hosts the game page in a single WebView, set up for DOM storage,
 * caching and JavaScript and wired to MyBridge before the page loads. Pause and resume are
 * forwarded to the WebView, and onDestroy tears it down. Back sends the task to the background
 * instead of finishing.
 */
package net.valtavik.game.dungeonlegend;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import backend.android.util.Utils;

public class GameActivity extends Activity {

	public WebView web;
	public MyBridge webViewBridge;
	private String defaultUrl = "https://game.example/thieves/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before anything calls Utils.getContext, such as CacheDiskUtil.get.
		Utils.init(this);
		// Window features have to be requested before setContentView, which follows below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		web = new WebView(getApplicationContext());
		setContentView(web.getRootView());

		//webview config
		WebSettings webSettings = web.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(false);
		webSettings.setUseWideViewPort(true);

		// Appending keeps the default user agent and adds a suffix the page can check for.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + "/WebView/");
		System.out.println("-------------------onCreate");
		//call by js
		webViewBridge = new MyBridge(web, GameActivity.this);
		web.loadUrl(defaultUrl);
	}

	public void reload(){
		web.loadUrl(defaultUrl);
	}

	@Override
	protected void onPause() {
		super.onPause();
		web.onPause();
		System.out.println("-------------------onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		web.onResume();
		System.out.println("-------------------onResume");
	}

	@Override
	protected void onDestroy() {
		System.out.println("-------------------onDestroy");
		if (web != null) {
			// Loading an empty document first halts the page's scripts and media. The view is
			// detached from its parent before destroy is called.
			web.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			ViewParent parent = web.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(web);
			}

			web.stopLoading();
			web.getSettings().setJavaScriptEnabled(false);
			web.clearHistory();
			web.removeAllViews();
			web.destroy();
			web = null;
		}
		super.onDestroy();
	}
    
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent ev) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Moving the task back keeps the activity and the page state alive; returning true
			// consumes the key so the activity is not finished.
			this.moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, ev);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		System.out.println("-------------------onRequestPermissionsResult");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
