/*
 * Maps each stream choice to the numeric type id that FunVideoView passes to FunSDK.MediaRealPlay.
 */
package management.lxgdgj.com.xmcamera.models;

/**
 * The video stream asked for from a camera.
 */
public enum FunStreamType {
    STREAM_MAIN(0),
    STREAM_SECONDARY(1);

    private final int typeId;

    FunStreamType(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
