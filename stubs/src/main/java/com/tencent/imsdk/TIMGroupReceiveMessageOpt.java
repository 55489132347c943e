// Stand-in for the Tencent IM SDK (TIM v4 API): how a user receives a group's messages.
package com.tencent.imsdk;

public enum TIMGroupReceiveMessageOpt {
    /** Messages are received and announced with a notification. */
    ReceiveAndNotify,
    /** Messages are not received at all. */
    NotReceive,
    /** Messages are received without a notification. */
    ReceiveNotNotify
}
