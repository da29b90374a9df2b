// Stand-in for the NIM SDK interface com.netease.nimlib.sdk.msg.MsgServiceObserve (the SDK is not served here).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** register true adds the observer, false removes it. Observers are called on the main thread. */
public interface MsgServiceObserve {
    /** Incoming messages. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** Conversations whose last message or unread count changed. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);
}
