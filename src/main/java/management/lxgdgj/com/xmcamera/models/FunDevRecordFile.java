/*
 * Plain holder whose public fields are set directly, with no checks on the values.
 */
package management.lxgdgj.com.xmcamera.models;

/**
 * One recording of a device found by time.
 */
public class FunDevRecordFile {
    public int channel;
    public String fileName;
    /** Epoch seconds. */
    public int beginTime;
    public int endTime;
}
