// Stand-in for the NIM SDK's message object behind IMMessage (the SDK is not served here).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

/** The in-process IM's message. Made by MessageBuilder and NimHub.receive. */
public final class NimMessage implements IMMessage {
    private static final long serialVersionUID = 1L;

    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String content;
    private final MsgTypeEnum msgType;
    private final MsgAttachment attachment;
    private String fromAccount;
    private long time = System.currentTimeMillis();

    public NimMessage(String sessionId, SessionTypeEnum sessionType, String fromAccount, String content,
                      MsgTypeEnum msgType, MsgAttachment attachment) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.content = content;
        this.msgType = msgType;
        this.attachment = attachment;
    }

    /** Sending stamps the sender and the time. */
    void stamp(String fromAccount, long time) {
        this.fromAccount = fromAccount;
        this.time = time;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        return "IMMessage{" + fromAccount + "->" + sessionId + ", " + msgType + ", "
                + (attachment != null ? attachment.toJson(false) : content) + "}";
    }
}
