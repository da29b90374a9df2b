// Stand-in for the NIM SDK interface com.netease.nimlib.sdk.msg.attachment.MsgAttachment (the SDK is not served here).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Payload of a custom message. It travels as the JSON text toJson gives. */
public interface MsgAttachment extends Serializable {
    /** send is true when packing for sending, false when packing for local storage. */
    String toJson(boolean send);
}
