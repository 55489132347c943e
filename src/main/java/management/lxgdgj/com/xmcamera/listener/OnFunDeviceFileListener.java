/*
 * Covers three stages of a download: whether it started, how much of the total has arrived, and
 * the local path of the finished file, each tied to its download by nSeq.
 */
package management.lxgdgj.com.xmcamera.listener;

import management.lxgdgj.com.xmcamera.models.FunDevice;

/**
 * Progress of a file download from a device; called on the main thread. nSeq is the sequence
 * number given with the download.
 */
public interface OnFunDeviceFileListener {

    void onDeviceFileDownStart(boolean isStartSuccess, int nSeq);

    void onDeviceFileDownProgress(int totalSize, int progress, int nSeq);

    void onDeviceFileDownCompleted(FunDevice funDevice, String path, int nSeq);
}
