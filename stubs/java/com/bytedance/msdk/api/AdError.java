// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
package com.bytedance.msdk.api;

public class AdError {
  public int code;
  public String message;

  public AdError(int code, String message) {
    this.code = code;
    this.message = message;
  }
}
