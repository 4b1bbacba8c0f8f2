// Stand-in for Aliyun's device-security token (net.security.device.api, not served here): a result code and the
// token.
package net.security.device.api;

public final class SecurityToken {
  public final int code;
  public final String token;

  SecurityToken(int code, String token) {
    this.code = code;
    this.token = token;
  }
}
