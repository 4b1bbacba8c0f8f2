// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb, not served here): http(s) pages load in the
// WebView; other links go to the app that handles them, after asking the user when the way is ASK; a link no
// app handles is swallowed when unknown links are intercepted.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.net.URISyntaxException;

public class DefaultWebClient extends WebViewClient {
  /**
   * Only ASK exists in this stub, while AgentWeb's enum also has ways that open the other app
   * directly or not at all; an unset way here opens the app without asking.
   */
  public enum OpenOtherPageWays { ASK }

  private final Activity activity;
  private final OpenOtherPageWays ways;
  private final boolean interceptUnknownUrl;

  DefaultWebClient(Activity activity, OpenOtherPageWays ways, boolean interceptUnknownUrl) {
    this.activity = activity;
    this.ways = ways;
    this.interceptUnknownUrl = interceptUnknownUrl;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    Uri uri = request.getUrl();
    String scheme = uri.getScheme();
    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) return false;
    Intent intent;
    try {
      intent = "intent".equalsIgnoreCase(scheme)
          ? Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
          : new Intent(Intent.ACTION_VIEW, uri);
    } catch (URISyntaxException e) {
      return interceptUnknownUrl;
    }
    if (intent.resolveActivity(activity.getPackageManager()) == null) return interceptUnknownUrl;
    if (ways == OpenOtherPageWays.ASK) {
      new AlertDialog.Builder(activity)
          .setMessage("是否前往其他应用打开此链接？")
          .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivity(intent))
          .setNegativeButton(android.R.string.cancel, null)
          .show();
    } else {
      activity.startActivity(intent);
    }
    return true;
  }
}
