// Stand-in for the NIM SDK interface com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser (the SDK is not served here).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Turns the JSON text of a received custom message back into an attachment (null if unknown). */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String json);
}
