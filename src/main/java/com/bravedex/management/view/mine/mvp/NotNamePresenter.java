/*
 * Package-private presenter bound to the contract's View type, adding nothing to BasePresenter.
 */
package com.bravedex.management.view.mine.mvp;

import com.bravedex.management.common.mvp.BasePresenter;

 class NotNamePresenter extends BasePresenter<NotNameContract.View> implements NotNameContract.Presenter {
}
