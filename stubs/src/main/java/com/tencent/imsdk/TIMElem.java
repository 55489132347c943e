// Stand-in for the Tencent IM SDK (TIM v4 API): one part of a message.
package com.tencent.imsdk;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}
