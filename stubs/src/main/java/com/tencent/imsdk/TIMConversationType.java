// Stand-in for the Tencent IM SDK (TIM v4 API): kinds of conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid,
    /** One-to-one chat; the peer is the other user's identifier. */
    C2C,
    /** Group chat; the peer is the group id. */
    Group,
    System
}
