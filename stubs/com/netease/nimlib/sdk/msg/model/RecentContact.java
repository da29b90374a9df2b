// Stand-in for the NIM SDK interface com.netease.nimlib.sdk.msg.model.RecentContact (the SDK is not served here).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** A conversation in the recent list, as it stood when it was handed out; the message getters describe its last message. */
public interface RecentContact {
    /** The contact's account. */
    String getContactId();

    /** Sender of the last message. */
    String getFromAccount();

    String getContent();

    long getTime();

    int getUnreadCount();

    MsgTypeEnum getMsgType();

    MsgAttachment getAttachment();

    SessionTypeEnum getSessionType();
}
