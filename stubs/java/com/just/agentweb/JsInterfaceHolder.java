// Stand-in for AgentWeb's JsInterfaceHolder (com.just.agentweb, not served here): exposes a Java object to page
// scripts under a name.
package com.just.agentweb;

import android.webkit.WebView;

public final class JsInterfaceHolder {
  private final WebView webView;

  JsInterfaceHolder(WebView webView) {
    this.webView = webView;
  }

  public JsInterfaceHolder addJavaObject(String name, Object object) {
    webView.addJavascriptInterface(object, name);
    return this;
  }
}
