// Stand-in for the Tencent IM SDK (TIM v4 API): kinds of message element.
package com.tencent.imsdk;

public enum TIMElemType {
    /**
     * Only text and image parts exist here; the SDK also names sound, file, face, location, custom
     * and other kinds of element.
     */
    Text,
    Image
}
