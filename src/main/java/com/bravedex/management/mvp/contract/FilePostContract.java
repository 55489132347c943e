/*
 * Declares an empty View, a Presenter method taking file paths, and PostFileCall, a one-method
 * callback receiving a string.
 */
package com.bravedex.management.mvp.contract;

import java.util.List;

public interface FilePostContract {
    interface View {

    }

    interface Presenter {
        void PostFile(List<String> paths, int bizzType, String bizzIds, boolean isCompress, PostFileCall call);
    }

    interface PostFileCall {
        void next(String fileInfo);
    }
}
