// Stand-in for Umeng's SHARE_MEDIA (com.umeng.socialize.bean, not served here): the platforms UMPlatform names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE }
