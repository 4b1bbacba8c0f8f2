// Stand-in for AgentWeb's JsAccessEntrace (com.just.agentweb, not served here): calls a page script function
// with string arguments, on the main thread.
package com.just.agentweb;

import android.os.Looper;
import android.webkit.WebView;
import org.json.JSONObject;

public final class JsAccessEntrace {
  private final WebView webView;

  JsAccessEntrace(WebView webView) {
    this.webView = webView;
  }

  public void quickCallJs(String method, String... params) {
    StringBuilder js = new StringBuilder(method).append('(');
    for (int i = 0; i < params.length; i++) {
      if (i > 0) js.append(',');
      js.append(params[i] == null ? "null" : JSONObject.quote(params[i]));
    }
    String script = js.append(')').toString();
    if (Looper.myLooper() == Looper.getMainLooper()) {
      webView.evaluateJavascript(script, null);
    } else {
      webView.post(() -> webView.evaluateJavascript(script, null));
    }
  }
}
