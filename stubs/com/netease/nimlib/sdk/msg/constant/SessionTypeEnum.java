// Stand-in for the NIM SDK enum com.netease.nimlib.sdk.msg.constant.SessionTypeEnum (the SDK is not served here).
package com.netease.nimlib.sdk.msg.constant;

/** Kind of conversation; the app only has one-to-one chats. */
public enum SessionTypeEnum {
    P2P
}
