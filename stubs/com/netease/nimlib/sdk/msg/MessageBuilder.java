// Stand-in for the NIM SDK class com.netease.nimlib.sdk.msg.MessageBuilder (the SDK is not served here).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.NimMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Makes outgoing messages; send them with MsgService.sendMessage. */
public class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new NimMessage(sessionId, sessionType, NimHub.getAccount(), text, MsgTypeEnum.text, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return new NimMessage(sessionId, sessionType, NimHub.getAccount(), content, MsgTypeEnum.custom, attachment);
    }
}
