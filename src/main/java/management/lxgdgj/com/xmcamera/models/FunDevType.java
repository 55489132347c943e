package management.lxgdgj.com.xmcamera.models;

/**
 * Kinds of camera the player treats differently.
 */
public enum FunDevType {
    /** An ordinary camera. */
    EE_DEV_NORMAL_MONITOR,
    /** A panoramic (fish-eye) lamp camera: its picture needs a fish-eye display mode. */
    EE_DEV_LAMP_FISHEYE
}
