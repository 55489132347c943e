/*
 * Holds one camera's identity, its login details and its last known session state, plus a map from
 * configuration name to the JSON text read from the device. The id comes from a process-wide
 * counter, so every object built here gets its own number, even when two objects have the same
 * serial number. All three config accessors take the map's own lock, so readers and writers on
 * different threads never work on it at the same time.
 */
package management.lxgdgj.com.xmcamera.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A camera as the app talks to it: serial number, login, channel, and the configurations read
 * from it.
 */
public class FunDevice implements Serializable {
    /**
     * getAndIncrement hands out 1, 2, 3 and so on, so 0 is never given as an id.
     */
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final int id = sNextId.getAndIncrement();
    private String devSn;
    private String devName;
    /**
     * Defaults used for login; of the two, only the password has a setter here.
     */
    private String loginName = "admin";
    private String loginPsw = "";
    private FunDevType devType = FunDevType.EE_DEV_NORMAL_MONITOR;
    /** The channel shown and searched. */
    public int CurrChannel = 0;
    private boolean login;
    private boolean connected;
    private final HashMap<String, String> configs = new HashMap<>();

    public FunDevice() {
    }

    /** A number unique to this object in the process, to tell results for it from others. */
    public int getId() {
        return id;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    /**
     * Returns the same value as getDevSn.
     */
    public String getSerialNo() {
        return devSn;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPsw() {
        return loginPsw;
    }

    public void setLoginPsw(String loginPsw) {
        this.loginPsw = loginPsw;
    }

    public FunDevType getDevType() {
        return devType;
    }

    public void setDevType(FunDevType devType) {
        this.devType = devType;
    }

    public boolean hasLogin() {
        return login;
    }

    public boolean hasConnected() {
        return connected;
    }

    /** Login state as the SDK last reported it. */
    public void setLoginState(boolean login, boolean connected) {
        // Both flags are set in one call, so each report replaces the pair together.
        this.login = login;
        this.connected = connected;
    }

    /** Keeps the JSON text of a configuration read from the device. */
    public void setConfig(String name, String json) {
        synchronized (configs) {
            // A second put under the same name replaces the earlier JSON.
            configs.put(name, json);
        }
    }

    public String getConfig(String name) {
        synchronized (configs) {
            // Gives null when nothing is kept under that name, including after invalidConfig.
            return configs.get(name);
        }
    }

    /** Drops a kept configuration, e.g. one the device said it does not support. */
    public void invalidConfig(String name) {
        synchronized (configs) {
            configs.remove(name);
        }
    }
}
