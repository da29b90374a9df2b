// Stand-in for the NIM SDK interface com.netease.nimlib.sdk.msg.model.IMMessage (the SDK is not served here).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/** One message. Made by MessageBuilder (outgoing) or NimHub.receive (incoming). */
public interface IMMessage extends Serializable {
    /** The other party of the conversation (for P2P, the contact's account). */
    String getSessionId();

    SessionTypeEnum getSessionType();

    /** The sender's account. */
    String getFromAccount();

    /** The text of a text message; for a custom message, the text given with it (may be null). */
    String getContent();

    MsgTypeEnum getMsgType();

    /** The attachment of a custom message, else null. */
    MsgAttachment getAttachment();

    /** Milliseconds since the epoch. */
    long getTime();

    String getUuid();
}
