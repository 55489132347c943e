/*
 * Implementers must provide every callback. FunSupport calls the login, config read, option and
 * file list callbacks from OnFunSDKResult, always on a copy of its listener list.
 */
package management.lxgdgj.com.xmcamera.listener;

import management.lxgdgj.com.xmcamera.models.FunDevice;
import management.lxgdgj.com.xmcamera.sdk.struct.H264_DVR_FILE_DATA;

/**
 * Results of requests made through FunSupport for a device; called on the main thread. Error
 * codes are FunSDK codes (FunError.getErrorStr gives their text).
 */
public interface OnFunDeviceOptListener {

    void onDeviceLoginSuccess(FunDevice funDevice);

    /**
     * errCode is the negative SDK result of the login.
     */
    void onDeviceLoginFailed(FunDevice funDevice, Integer errCode);

    /**
     * By this call FunSupport has already stored the JSON on the device under configName; nSeq is
     * the answer's sequence number.
     */
    void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int nSeq);

    /**
     * Only the device and the SDK code are given, not the config name.
     */
    void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode);

    void onDeviceSetConfigSuccess(FunDevice funDevice, String configName);

    void onDeviceSetConfigFailed(FunDevice funDevice, String configName, Integer errCode);

    void onDeviceChangeInfoSuccess(FunDevice funDevice);

    void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errCode);

    /** option: the command, e.g. "OPMachine" for a reboot. */
    void onDeviceOptionSuccess(FunDevice funDevice, String option);

    void onDeviceOptionFailed(FunDevice funDevice, String option, Integer errCode);

    void onDeviceFileListChanged(FunDevice funDevice);

    /**
     * FunSupport calls both overloads for each answer, this one first; datas is never null but may
     * be empty.
     */
    void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] datas);

    /**
     * Called for a negative search result; the error code is not passed.
     */
    void onDeviceFileListGetFailed(FunDevice funDevice);
}
