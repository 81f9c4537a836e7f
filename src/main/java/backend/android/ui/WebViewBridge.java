package backend.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewBridge {

    public static WebView webView;

    public static Activity activity;

    protected WebView getWebView() {
        return webView;
    }

    protected Activity getActivity() {
        return activity;
    }

    /**
     * Both clients are installed here, so building a bridge replaces any chrome or view client set
     * earlier on that WebView.
     */
    public WebViewBridge(final WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
        this.webView.setWebChromeClient(new WebChromeClient() {

            /**
             * 在JS中调用window.prompt函数时，Android会回调这个函数。以 js:// 开头的消息会转交给 onCallFromJs 处理。
             *
             * @param view
             * @param url
             * @param message
             * @param defaultValue
             * @param result
             * @return
             */
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Uri uri = Uri.parse(message);
                if ("js".equals(uri.getScheme())) {
                    String key = uri.getAuthority();
                    String params = uri.getQuery();
                    System.out.println("-------------------call from js " + message);
                    String ret = onCallFromJs(key, params);
                    System.out.println("-------------------return " + ret);
                    // Confirming with the handler's string is what makes window.prompt return it
                    // to the page. Returning true means no built-in prompt dialog is shown.
                    result.confirm(ret);
                    return true;
                }
                // Messages without the js scheme still answer "ok", so the page never gets its
                // default value or a user prompt.
                result.confirm("ok");
                return true;
            }

            /**
             * 在js中调用window.alert函数时，会回调这个函数。这里用自己的弹出框来显示。
             * @param view
             * @param url
             * @param message
             * @param result
             * @return
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                System.out.println("-------------------alert " + message);
                // The dialog cannot be cancelled, so only the OK button confirms the result, and
                // the page's alert call waits until it is pressed.
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                b.setCancelable(false);
                b.create().show();
                return true;
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println("-------------------progress " + newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                System.out.println("-------------------onReceivedHttpError " + request.getUrl().toString());
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
                System.out.println("-------------------onReceivedError " + request.getUrl().toString());
                // Only main-frame failures blank the page; failed subresources such as images or
                // scripts are just logged, and the partly loaded page stays.
                if (request.isForMainFrame()) {
                    view.loadUrl("about:blank");
                }
                super.onReceivedError(view, request, error);
            }
        });
    }

    public void callJs(String name) {
        callJs(name, "");
    }

    public void callJs(String name, String params) {
        callJs(name, params, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                System.out.println("-------------------js return " + value);
            }
        });
    }

    /**
     * params is pasted verbatim between the parentheses, so callers must pass ready-made
     * JavaScript arguments: name "onAd" with params "1,'x'" runs javascript:onAd(1,'x'), and null
     * becomes an empty argument list.
     */
    public void callJs(String name, String params, ValueCallback<String> callback) {
        if (params == null) {
            params = "";
        }
        String data = "javascript:"
                + name
                + "("
                + params
                + ")";
        System.out.println("-------------------call js " + data);
        // 因为该方法在 Android 4.4 版本才可使用，所以使用时需进行版本判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(data, callback);
        }
    }

    /**
     * Returns an empty string for every key unless a subclass overrides it; whatever it returns is
     * handed straight to the page.
     */
    protected String onCallFromJs(String key, String params) {
        return "";
    }
}
