// Stand-in for Umeng share SDK (com.umeng.*), not served by any registry here.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
