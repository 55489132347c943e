/*
 * Subclasses name the command. FunSupport.requestDeviceCmdGeneral sends it with getSendMsg's body
 * and saves the answer on the device under that name.
 */
package management.lxgdgj.com.xmcamera.config;

/**
 * A configuration read from a device with a general command: its name and the JSON sent with it.
 */
public abstract class BaseConfig {

    public abstract String getConfigName();

    /** The JSON body of the command; empty when the command takes none. */
    public String getSendMsg() {
        return "";
    }
}
