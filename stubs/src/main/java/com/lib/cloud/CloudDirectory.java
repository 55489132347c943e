// Stand-in for the XM FunSDK (com.lib.cloud): the vendor's cloud storage of camera recordings. No
// camera is ever online, so nothing is stored in the cloud: a thumbnail download is answered
// asynchronously on the main looper with EFUN_ERROR.EE_DEV_NOT_ONLINE.
package com.lib.cloud;

import com.lib.FunSDK;

public class CloudDirectory {

    /**
     * Downloads the width x height thumbnail of a cloud recording (fileInfo: its JSON description
     * or file name) into path; answered with EUIMSG.CLOUD_DOWNLOAD_THUMBNAIL.
     */
    public static int DownloadThumbnail(int user, String devSn, String fileInfo, String path, int width, int height, int seq) {
        // devSn, fileInfo, width and height are ignored in this stub, while the real SDK uses them
        // to find and size the thumbnail.
        return FunSDK.answerCloud(user, seq, path);
    }
}
