// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public final class Logger {
  private Logger() {}

  public static void d(String message) {
    Log.d("msdk", message);
  }
}
