// Stand-in for Aliyun's device-security result codes (net.security.device.api, not served here).
package net.security.device.api;

public final class SecurityCode {
  public static final int SC_SUCCESS = 10000;
  public static final int SC_NOT_INIT = 10001;

  private SecurityCode() {}
}
