// Stand-in for the Tencent IM SDK (TIM v4 API): one user's conversation with a peer or a group,
// kept in memory by TIMManager for the life of the process.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long unread;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * The other user's identifier (C2C) or the group id (Group).
     */
    public String getPeer() {
        return peer;
    }

    /**
     * Sends a message from the signed-in user; it reaches the peer's (or every group member's)
     * conversation, and listeners of a receiver signed in in this process.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (msg == null) {
            manager.postError(callBack, TIMManager.ERR_INVALID_PARAMETERS, "message is null");
            return;
        }
        if (owner.isEmpty() || !owner.equals(manager.getLoginUser())) {
            msg.markFailed();
            manager.postError(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (peer == null || peer.isEmpty()) {
            msg.markFailed();
            manager.postError(callBack, TIMManager.ERR_INVALID_RECEIVER, "invalid receiver");
            return;
        }
        manager.deliver(this, msg);
        manager.post(() -> {
            if (callBack != null) callBack.onSuccess(msg);
        });
    }

    /**
     * Answers up to count messages older than lastMsg (the newest ones when lastMsg is null),
     * newest first.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            if (end < 0) end = messages.size();
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        TIMManager.getInstance().post(() -> {
            if (callBack != null) callBack.onSuccess(page);
        });
    }

    /**
     * The newest message, or null when there is none.
     */
    public synchronized TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized long getUnreadMessageNum() {
        return unread;
    }

    /**
     * Marks every message of this conversation read (lastRead is accepted for the call form and
     * may be null).
     */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack callBack) {
        synchronized (this) {
            unread = 0;
        }
        TIMManager manager = TIMManager.getInstance();
        manager.notifyConversationChanged(this);
        manager.post(() -> {
            if (callBack != null) callBack.onSuccess();
        });
    }

    String getOwner() {
        return owner;
    }

    synchronized void append(TIMMessage msg, boolean countUnread) {
        messages.add(msg);
        if (countUnread) unread++;
    }
}
