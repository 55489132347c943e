/*
 * Callback pair for a recording search: the found files on success, otherwise an error code.
 */
package management.lxgdgj.com.xmcamera.listener;

import java.util.List;

import management.lxgdgj.com.xmcamera.models.FunDevRecordFile;

/**
 * Results of a search for a device's recordings by time; called on the main thread.
 */
public interface OnFunDeviceRecordListener {

    void onRequestRecordListSuccess(List<FunDevRecordFile> files);

    void onRequestRecordListFailed(Integer errCode);
}
