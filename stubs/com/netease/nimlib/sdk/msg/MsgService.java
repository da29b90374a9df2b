// Stand-in for the NIM SDK interface com.netease.nimlib.sdk.msg.MsgService (the SDK is not served here).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Messages and the recent-conversation list of the logged-in account. */
public interface MsgService {
    /** Code given to onFailed when no account is logged in. */
    int CODE_NOT_LOGGED_IN = 1000;

    /**
     * Stores the message in the conversation with its session id, sent by the logged-in
     * account, and tells the recent-contact observers. resend: a message already stored (same
     * uuid) is not stored twice. Fails with CODE_NOT_LOGGED_IN when nobody is logged in.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** The parser that turns received custom messages back into attachments. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /** Listed conversations, newest first (empty when nobody is logged in). */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /** Sum of the unread counts of the listed conversations. */
    int getTotalUnreadCount();

    /** Sets the conversation's unread count to 0 and tells the recent-contact observers. */
    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /** Takes the conversation off the recent list (its messages stay) and drops its unread count. */
    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    /** Same as deleteRecentContact2: there is no server copy in the in-process IM. */
    InvocationFuture<Void> deleteRoamingRecentContact(String account, SessionTypeEnum sessionType);
}
