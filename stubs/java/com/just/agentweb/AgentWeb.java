// Stand-in for AgentWeb (com.just.agentweb, io.github.justson:agentweb-core, not served here): a WebView put in
// the given parent, with a progress indicator, JavaScript on, a JS-interface holder, calls into page scripts and
// the web lifecycle, built through the chain GameFragment and ServiceActivity use.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;

public final class AgentWeb {
  private final WebView webView;
  private final WebLifeCycle webLifeCycle;
  private final JsInterfaceHolder jsInterfaceHolder;
  private final JsAccessEntrace jsAccessEntrace;

  public static Builder with(Activity activity) {
    return new Builder(activity);
  }

  public static Builder with(Fragment fragment) {
    return new Builder(fragment.requireActivity());
  }

  private AgentWeb(Builder builder) {
    Activity activity = builder.activity;
    webView = new WebView(activity);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    FrameLayout frame = new FrameLayout(activity);
    frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
    ProgressBar indicator = null;
    if (builder.defaultIndicator) {
      indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
      indicator.setMax(100);
      int height = Math.round(3 * activity.getResources().getDisplayMetrics().density);
      frame.addView(indicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
    }
    builder.parent.addView(frame, builder.layoutParams);
    final ProgressBar bar = indicator;
    webView.setWebViewClient(new DefaultWebClient(activity, builder.openOtherPageWays, builder.interceptUnknownUrl) {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (bar != null) bar.setVisibility(View.VISIBLE);
      }
    });
    // This is a plain WebChromeClient, so a page's file input opens no chooser, unlike AgentWeb,
    // whose own chrome client handles file upload.
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        if (bar == null) return;
        bar.setProgress(newProgress);
        bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
      }
    });
    webLifeCycle = new WebLifeCycle(webView);
    jsInterfaceHolder = new JsInterfaceHolder(webView);
    jsAccessEntrace = new JsAccessEntrace(webView);
  }

  public AgentWeb ready() {
    return this;
  }

  public AgentWeb go(String url) {
    webView.loadUrl(url);
    return this;
  }

  public WebLifeCycle getWebLifeCycle() {
    return webLifeCycle;
  }

  public JsInterfaceHolder getJsInterfaceHolder() {
    return jsInterfaceHolder;
  }

  public JsAccessEntrace getJsAccessEntrace() {
    return jsAccessEntrace;
  }

  public static final class Builder {
    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private boolean defaultIndicator;
    private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    private boolean interceptUnknownUrl;

    private Builder(Activity activity) {
      this.activity = activity;
    }

    public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
      this.parent = parent;
      this.layoutParams = layoutParams;
      return this;
    }

    public Builder useDefaultIndicator() {
      defaultIndicator = true;
      return this;
    }

    public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
      openOtherPageWays = ways;
      return this;
    }

    // Spelled as AgentWeb spells it: a link no installed app can open is swallowed, not loaded.
    public Builder interceptUnkownUrl() {
      interceptUnknownUrl = true;
      return this;
    }

    public AgentWeb createAgentWeb() {
      return new AgentWeb(this);
    }
  }
}
