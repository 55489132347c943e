/*
 * Holds a target size, 160 by 90 pixels by default, which is a 16:9 shape.
 */
package management.lxgdgj.com.xmcamera.config;

/**
 * How the picture of a recording is scaled down for the list: width and height in pixels.
 */
public class OPCompressPic {
    public int width = 160;
    public int height = 90;
}
