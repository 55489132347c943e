// Stand-in for the Tencent IM SDK (TIM v4 API): a chat message made of elements. Messages are kept
// in memory by TIMManager and shared by the sender's and the receivers' conversations.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final List<TIMElem> elements = new ArrayList<>();
    private String msgId = "";
    private String sender = "";
    private String receiver = "";
    private TIMConversationType conversationType = TIMConversationType.Invalid;
    private long timestamp;
    private TIMMessageStatus status = TIMMessageStatus.Sending;

    /**
     * Appends an element; returns 0, or 1 when the element is null.
     */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    /**
     * True when the signed-in user sent this message.
     */
    public boolean isSelf() {
        return !sender.isEmpty() && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /**
     * Send time in seconds since the epoch (0 until sent).
     */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /**
     * The signed-in user's conversation this message belongs to.
     */
    public TIMConversation getConversation() {
        if (conversationType == TIMConversationType.Group) {
            return TIMManager.getInstance().getConversation(conversationType, receiver);
        }
        return TIMManager.getInstance().getConversation(conversationType, isSelf() ? receiver : sender);
    }

    void markSent(String sender, TIMConversationType type, String receiver) {
        this.msgId = String.valueOf(NEXT_ID.getAndIncrement());
        this.sender = sender;
        this.conversationType = type;
        this.receiver = receiver;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.status = TIMMessageStatus.SendSucc;
    }

    void markFailed() {
        this.status = TIMMessageStatus.SendFail;
    }
}
