// Stand-in for AgentWeb's WebLifeCycle (com.just.agentweb, not served here): pauses, resumes and destroys the
// WebView with its host's lifecycle.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public final class WebLifeCycle {
  private final WebView webView;

  WebLifeCycle(WebView webView) {
    this.webView = webView;
  }

  public void onResume() {
    webView.onResume();
    webView.resumeTimers();
  }

  public void onPause() {
    webView.onPause();
    webView.pauseTimers();
  }

  public void onDestroy() {
    if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
    webView.stopLoading();
    webView.destroy();
  }
}
