// Stand-in for the Tencent IM SDK (TIM v4 API): the sign-in and chat service. There is no IM
// server: a user signs in with an identifier, and conversations and messages are kept in memory in
// this process; a group message reaches the members the backend gave the group (ImGroups).
// Callbacks and listeners are called on the main looper.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.imsdk.ext.group.ImGroups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final String TAG = "TIMManager";

    /** Error codes, as listed in the app's ErrorCodeMsg. */
    public static final int ERR_INVALID_RECEIVER = 6011;
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_USER_SIG_INVALID = 6206;

    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    /** owner identifier -> (type:peer -> conversation) */
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();

    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private TIMOfflinePushListener offlinePushListener;
    private String loginUser = "";
    private boolean connected;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the service; login answers ERR_SDK_NOT_INITIALIZED until this has run.
     */
    public synchronized boolean init(Context context, TIMSdkConfig config) {
        if (context == null || config == null) return false;
        this.sdkConfig = config;
        return true;
    }

    public synchronized void setUserConfig(TIMUserConfig config) {
        this.userConfig = config == null ? new TIMUserConfig() : config;
    }

    public synchronized TIMUserConfig getUserConfig() {
        return userConfig;
    }

    /**
     * Kept for the call form; nothing is pushed while this process runs, since every message is
     * handed to the message listeners directly.
     */
    public synchronized void setOfflinePushListener(TIMOfflinePushListener listener) {
        this.offlinePushListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Signs a user in. A different user already signed in is pushed out first (its status listener
     * hears onForceOffline).
     */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        final TIMUserConfig config;
        final TIMUserStatusListener pushedOut;
        final boolean firstConnect;
        synchronized (this) {
            if (sdkConfig == null) {
                postError(callBack, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            if (identifier == null || identifier.isEmpty()) {
                postError(callBack, ERR_INVALID_PARAMETERS, "identifier is empty");
                return;
            }
            // Any non-empty userSig is accepted without checking it; the SDK has its server verify
            // the signature and fails the login when it is not valid.
            if (userSig == null || userSig.isEmpty()) {
                postError(callBack, ERR_USER_SIG_INVALID, "userSig is empty");
                return;
            }
            config = userConfig;
            // Here a different identifier signing in pushes the previous user out; the SDK raises
            // onForceOffline when the same account signs in on another device.
            pushedOut = !loginUser.isEmpty() && !loginUser.equals(identifier)
                    ? config.getUserStatusListener() : null;
            loginUser = identifier;
            firstConnect = !connected;
            connected = true;
        }
        Log.i(TAG, "login " + identifier);
        post(() -> {
            if (pushedOut != null) pushedOut.onForceOffline();
            if (firstConnect && config.getConnectionListener() != null) {
                config.getConnectionListener().onConnected();
            }
            if (config.getRefreshListener() != null) config.getRefreshListener().onRefresh();
            if (callBack != null) callBack.onSuccess();
        });
    }

    public void logout(TIMCallBack callBack) {
        synchronized (this) {
            loginUser = "";
        }
        post(() -> {
            if (callBack != null) callBack.onSuccess();
        });
    }

    /**
     * The signed-in user's identifier, or "" when nobody is signed in.
     */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /**
     * The signed-in user's conversation with peer, created when first asked for. With nobody signed
     * in, a conversation that is not kept (and cannot send) is returned.
     */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        if (loginUser.isEmpty()) return new TIMConversation("", type, peer);
        return conversationOf(loginUser, type, peer);
    }

    /**
     * The signed-in user's conversations, the one with the newest message first.
     */
    public synchronized List<TIMConversation> getConversationList() {
        Map<String, TIMConversation> own = conversations.get(loginUser);
        List<TIMConversation> list = own == null ? new ArrayList<>() : new ArrayList<>(own.values());
        Collections.sort(list, (a, b) -> Long.compare(lastTime(b), lastTime(a)));
        return list;
    }

    /**
     * Removes the signed-in user's conversation with peer and its messages.
     */
    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        Map<String, TIMConversation> own = conversations.get(loginUser);
        return own != null && own.remove(key(type, peer)) != null;
    }

    // ---- in-process delivery, used by TIMConversation and the group manager ----

    void deliver(TIMConversation from, TIMMessage msg) {
        String sender = from.getOwner();
        List<TIMConversation> received = new ArrayList<>();
        synchronized (this) {
            msg.markSent(sender, from.getType(), from.getPeer());
            from.append(msg, false);
            if (from.getType() == TIMConversationType.Group) {
                for (String member : ImGroups.membersOf(from.getPeer())) {
                    if (member.equals(sender)) continue;
                    TIMConversation c = conversationOf(member, TIMConversationType.Group, from.getPeer());
                    c.append(msg, true);
                    if (member.equals(loginUser)) received.add(c);
                }
            } else if (!from.getPeer().equals(sender)) {
                TIMConversation c = conversationOf(from.getPeer(), from.getType(), sender);
                c.append(msg, true);
                if (from.getPeer().equals(loginUser)) received.add(c);
            }
        }
        notifyConversationChanged(from);
        for (TIMConversation c : received) notifyConversationChanged(c);
        if (!received.isEmpty()) {
            post(() -> {
                List<TIMMessage> msgs = Collections.singletonList(msg);
                for (TIMMessageListener listener : messageListeners) {
                    if (listener.onNewMessages(msgs)) break;
                }
            });
        }
    }

    void notifyConversationChanged(TIMConversation conversation) {
        final TIMRefreshListener listener;
        synchronized (this) {
            if (!conversation.getOwner().equals(loginUser)) return;
            listener = userConfig.getRefreshListener();
        }
        if (listener == null) return;
        post(() -> listener.onRefreshConversation(Collections.singletonList(conversation)));
    }

    /**
     * Runs r on the main looper.
     */
    public void post(Runnable r) {
        mainHandler.post(r);
    }

    void postError(TIMCallBack callBack, int code, String desc) {
        if (callBack != null) post(() -> callBack.onError(code, desc));
    }

    void postError(TIMValueCallBack<?> callBack, int code, String desc) {
        if (callBack != null) post(() -> callBack.onError(code, desc));
    }

    private TIMConversation conversationOf(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(owner, own);
        }
        TIMConversation conversation = own.get(key(type, peer));
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            own.put(key(type, peer), conversation);
        }
        return conversation;
    }

    private static String key(TIMConversationType type, String peer) {
        return type + ":" + peer;
    }

    private static long lastTime(TIMConversation conversation) {
        TIMMessage last = conversation.getLastMsg();
        return last == null ? 0 : last.timestamp();
    }
}
