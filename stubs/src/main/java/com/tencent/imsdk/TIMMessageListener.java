// Stand-in for the Tencent IM SDK (TIM v4 API): new message listener.
package com.tencent.imsdk;

import java.util.List;

/**
 * Told about messages that arrive for the signed-in user. Returning true stops the messages from
 * reaching the listeners added after this one.
 */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
