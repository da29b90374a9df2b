// Stand-in for the NIM SDK enum com.netease.nimlib.sdk.msg.constant.MsgTypeEnum (the SDK is not served here).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    /** Plain text in getContent(). */
    text,
    /** An app-defined attachment in getAttachment(). */
    custom
}
