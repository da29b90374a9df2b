// Stand-in for the NIM SDK's client and server (the SDK is not served here): a small in-process IM.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-process IM: the logged-in account and its token, the online status, every account's
 * conversations (messages, unread count, whether it is on the recent list) and the observers.
 * State changes at once on the calling thread; observers and callbacks run later on the main
 * thread (under Robolectric: when the main looper idles).
 *
 * Other accounts reach the logged-in one through receive(...); kick() and setStatus(...) play the
 * server's side of the connection.
 */
public final class NimHub {
    private static final Object LOCK = new Object();

    private static String account;
    private static String token;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static int kickedClientType;
    private static String chattingAccount;
    private static MsgAttachmentParser parser;
    private static long sequence;
    /** Logged-in account -> contact -> conversation. */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();

    private static boolean noDisturbSet;
    private static NoDisturbConfig noDisturb = new NoDisturbConfig(false, null, null);

    private static final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<Void>> syncObservers = new ArrayList<>();

    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AuthService.class, new Auth());
        services.put(AuthServiceObserver.class, new AuthObserve());
        services.put(MsgService.class, new Msg());
        services.put(MsgServiceObserve.class, new MsgObserve());
        services.put(MixPushService.class, new MixPush());
    }

    private NimHub() {
    }

    private static final class Conversation {
        final String contactId;
        final SessionTypeEnum type;
        final List<IMMessage> messages = new ArrayList<>();
        int unread;
        boolean listed;
        long lastSequence;

        Conversation(String contactId, SessionTypeEnum type) {
            this.contactId = contactId;
            this.type = type;
        }

        RecentContact snapshot() {
            return new NimRecentContact(contactId, type, messages.get(messages.size() - 1), unread);
        }
    }

    // ---------------------------------------------------------------- public: tests and the stand-ins

    /** A text message from fromAccount to the logged-in account. Throws IllegalStateException when nobody is logged in. */
    public static IMMessage receive(String fromAccount, String text) {
        return deliver(new NimMessage(fromAccount, SessionTypeEnum.P2P, fromAccount, text, MsgTypeEnum.text, null));
    }

    /**
     * A custom message from fromAccount. The attachment crosses the "wire" as toJson(false) and
     * is rebuilt by the registered parser (null without a parser or for a type it does not know).
     */
    public static IMMessage receive(String fromAccount, MsgAttachment attachment) {
        String json = attachment.toJson(false);
        MsgAttachmentParser p;
        synchronized (LOCK) {
            p = parser;
        }
        MsgAttachment parsed = p != null ? p.parse(json) : null;
        return deliver(new NimMessage(fromAccount, SessionTypeEnum.P2P, fromAccount, null, MsgTypeEnum.custom, parsed));
    }

    /** The server drops the session because the account logged in on another phone (client type 1). */
    public static void kick() {
        kick(1);
    }

    /** The server drops the session because a client of that type logged in (see getKickedClientType). */
    public static void kick(int clientType) {
        synchronized (LOCK) {
            kickedClientType = clientType;
        }
        setStatus(StatusCode.KICKOUT);
    }

    /**
     * Sets the status and tells the online-status observers. UNLOGIN and the statuses that
     * won't log in again by themselves (wontAutoLogin) end the session. LOGINED needs a session.
     */
    public static void setStatus(StatusCode code) {
        synchronized (LOCK) {
            if (code == StatusCode.LOGINED && account == null) {
                throw new IllegalStateException("nobody is logged in");
            }
            status = code;
            if (code == StatusCode.UNLOGIN || code.wontAutoLogin()) {
                endSession();
            }
        }
        notifyStatus(code);
    }

    public static StatusCode getStatus() {
        synchronized (LOCK) {
            return status;
        }
    }

    /** The logged-in account, or null. */
    public static String getAccount() {
        synchronized (LOCK) {
            return account;
        }
    }

    /** The logged-in account's token, or null. */
    public static String getToken() {
        synchronized (LOCK) {
            return token;
        }
    }

    /** The logged-in account's messages with contactId, oldest first (empty when none or logged out). */
    public static List<IMMessage> getMessages(String contactId) {
        synchronized (LOCK) {
            Conversation c = account == null ? null : own().get(contactId);
            return c == null ? new ArrayList<>() : new ArrayList<>(c.messages);
        }
    }

    /** The contact whose chat is on screen (null for none): its incoming messages are not counted unread. */
    public static void setChattingAccount(String contactId) {
        synchronized (LOCK) {
            chattingAccount = contactId;
        }
    }

    /**
     * For LoginSyncDataStatusObserver: true when the data is already synced (a session is
     * logged in). Otherwise the observer is kept and told once at the next login.
     */
    public static boolean observeSyncCompleted(Observer<Void> observer) {
        synchronized (LOCK) {
            if (account != null) {
                return true;
            }
            if (observer != null && !syncObservers.contains(observer)) {
                syncObservers.add(observer);
            }
            return false;
        }
    }

    /**
     * Forgets everything but the attachment parser: session, conversations of every account,
     * settings and observers. The parser is the app's registration at its start, made before a
     * test's reset.
     */
    public static void reset() {
        synchronized (LOCK) {
            account = null;
            token = null;
            status = StatusCode.UNLOGIN;
            kickedClientType = 0;
            chattingAccount = null;
            sequence = 0;
            conversations.clear();
            noDisturbSet = false;
            noDisturb = new NoDisturbConfig(false, null, null);
            syncObservers.clear();
        }
        statusObservers.clear();
        receiveObservers.clear();
        recentObservers.clear();
    }

    // ---------------------------------------------------------------- internals

    @SuppressWarnings("unchecked")
    static <T> T service(Class<T> serviceClass) {
        Object s = services.get(serviceClass);
        if (s == null) {
            throw new IllegalArgumentException("no such service in the in-process IM: " + serviceClass);
        }
        return (T) s;
    }

    /** Runs r on the main thread (at once when there is no main looper, as in a plain JVM). */
    static void onMain(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }

    private static Map<String, Conversation> own() {
        Map<String, Conversation> map = conversations.get(account);
        if (map == null) {
            map = new HashMap<>();
            conversations.put(account, map);
        }
        return map;
    }

    private static Conversation conversation(String contactId, SessionTypeEnum type) {
        Map<String, Conversation> map = own();
        Conversation c = map.get(contactId);
        if (c == null) {
            c = new Conversation(contactId, type != null ? type : SessionTypeEnum.P2P);
            map.put(contactId, c);
        }
        return c;
    }

    private static void endSession() {
        account = null;
        token = null;
        chattingAccount = null;
    }

    private static IMMessage deliver(NimMessage message) {
        if (TextUtils.isEmpty(message.getSessionId())) {
            throw new IllegalArgumentException("no sender account");
        }
        RecentContact changed;
        synchronized (LOCK) {
            if (account == null) {
                throw new IllegalStateException("nobody is logged in to receive a message");
            }
            Conversation c = conversation(message.getSessionId(), message.getSessionType());
            c.messages.add(message);
            c.listed = true;
            c.lastSequence = ++sequence;
            if (!message.getSessionId().equals(chattingAccount)) {
                c.unread++;
            }
            changed = c.snapshot();
        }
        final List<IMMessage> messages = new ArrayList<>(Collections.singletonList(message));
        onMain(() -> {
            for (Observer<List<IMMessage>> o : receiveObservers) {
                o.onEvent(messages);
            }
        });
        notifyRecent(changed);
        return message;
    }

    private static void notifyStatus(final StatusCode code) {
        onMain(() -> {
            for (Observer<StatusCode> o : statusObservers) {
                o.onEvent(code);
            }
        });
    }

    private static void notifyRecent(RecentContact changed) {
        final List<RecentContact> list = new ArrayList<>(Collections.singletonList(changed));
        onMain(() -> {
            for (Observer<List<RecentContact>> o : recentObservers) {
                o.onEvent(list);
            }
        });
    }

    private static <T> void observe(List<T> observers, T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    // ---------------------------------------------------------------- the services

    private static final class Auth implements AuthService {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                return NimFuture.failed(CODE_BAD_LOGIN);
            }
            final List<Observer<Void>> synced;
            synchronized (LOCK) {
                account = info.getAccount();
                token = info.getToken();
                status = StatusCode.LOGINED;
                kickedClientType = 0;
                chattingAccount = null;
                synced = new ArrayList<>(syncObservers);
                syncObservers.clear();
            }
            notifyStatus(StatusCode.LOGINED);
            onMain(() -> {
                for (Observer<Void> o : synced) {
                    o.onEvent(null);
                }
            });
            return NimFuture.succeeded(info);
        }

        @Override
        public void logout() {
            boolean changed;
            synchronized (LOCK) {
                changed = status != StatusCode.UNLOGIN;
                status = StatusCode.UNLOGIN;
                endSession();
            }
            if (changed) {
                notifyStatus(StatusCode.UNLOGIN);
            }
        }

        @Override
        public int getKickedClientType() {
            synchronized (LOCK) {
                return kickedClientType;
            }
        }
    }

    private static final class AuthObserve implements AuthServiceObserver {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observe(statusObservers, observer, register);
        }
    }

    private static final class Msg implements MsgService {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            if (!(message instanceof NimMessage)) {
                throw new IllegalArgumentException("make messages with MessageBuilder");
            }
            NimMessage m = (NimMessage) message;
            if (TextUtils.isEmpty(m.getSessionId())) {
                throw new IllegalArgumentException("no receiver account");
            }
            RecentContact changed;
            synchronized (LOCK) {
                if (account == null) {
                    return NimFuture.failed(CODE_NOT_LOGGED_IN);
                }
                m.stamp(account, System.currentTimeMillis());
                Conversation c = conversation(m.getSessionId(), m.getSessionType());
                if (!(resend && c.messages.contains(m))) {
                    c.messages.add(m);
                }
                c.listed = true;
                c.lastSequence = ++sequence;
                changed = c.snapshot();
            }
            notifyRecent(changed);
            return NimFuture.succeeded(null);
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser p) {
            synchronized (LOCK) {
                parser = p;
            }
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            List<Conversation> listed = new ArrayList<>();
            List<RecentContact> result = new ArrayList<>();
            synchronized (LOCK) {
                if (account != null) {
                    for (Conversation c : own().values()) {
                        if (c.listed && !c.messages.isEmpty()) {
                            listed.add(c);
                        }
                    }
                    Collections.sort(listed, (a, b) -> Long.compare(b.lastSequence, a.lastSequence));
                    for (Conversation c : listed) {
                        result.add(c.snapshot());
                    }
                }
            }
            return NimFuture.succeeded(result);
        }

        @Override
        public int getTotalUnreadCount() {
            int total = 0;
            synchronized (LOCK) {
                if (account != null) {
                    for (Conversation c : own().values()) {
                        if (c.listed) {
                            total += c.unread;
                        }
                    }
                }
            }
            return total;
        }

        @Override
        public void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
            RecentContact changed = null;
            synchronized (LOCK) {
                Conversation c = account == null ? null : own().get(contactId);
                if (c != null && c.unread != 0) {
                    c.unread = 0;
                    if (c.listed) {
                        changed = c.snapshot();
                    }
                }
            }
            if (changed != null) {
                notifyRecent(changed);
            }
        }

        @Override
        public void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
            synchronized (LOCK) {
                Conversation c = account == null ? null : own().get(contactId);
                if (c != null) {
                    c.listed = false;
                    c.unread = 0;
                }
            }
        }

        @Override
        public InvocationFuture<Void> deleteRoamingRecentContact(String contactId, SessionTypeEnum sessionType) {
            deleteRecentContact2(contactId, sessionType);
            return NimFuture.succeeded(null);
        }
    }

    private static final class MsgObserve implements MsgServiceObserve {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            observe(receiveObservers, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            observe(recentObservers, observer, register);
        }
    }

    private static final class MixPush implements MixPushService {
        @Override
        public NoDisturbConfig getPushNoDisturbConfig() {
            synchronized (LOCK) {
                return new NoDisturbConfig(noDisturb.isOpen(), noDisturb.getStartTime(), noDisturb.getStopTime());
            }
        }

        @Override
        public boolean isPushNoDisturbConfigExist() {
            synchronized (LOCK) {
                return noDisturbSet;
            }
        }

        @Override
        public InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime) {
            synchronized (LOCK) {
                noDisturb = new NoDisturbConfig(open, startTime, stopTime);
                noDisturbSet = true;
            }
            return NimFuture.succeeded(null);
        }
    }
}
