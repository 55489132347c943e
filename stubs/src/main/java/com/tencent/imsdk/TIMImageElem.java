// Stand-in for the Tencent IM SDK (TIM v4 API): an image part of a message. Messages stay in this
// process, so the image is referred to by its local file path.
package com.tencent.imsdk;

public class TIMImageElem extends TIMElem {
    private String path = "";

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
