/*
 * Names the ChannelSystemFunction command with an empty body; FunSupport.requestDeviceCmdGeneral
 * stores the answer under CONFIG_NAME.
 */
package management.lxgdgj.com.xmcamera.config;

/**
 * The functions each channel of a device supports (PTZ, talk, fish-eye...).
 */
public class ChannelSystemFunction extends BaseConfig {
    public static final String CONFIG_NAME = "ChannelSystemFunction";

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
