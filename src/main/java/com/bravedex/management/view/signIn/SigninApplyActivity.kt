/*
 * Builds the make-up clock-in application screen around a three-column photo grid backed by a
 * local list of PictureEntity. The list starts with a single camera placeholder. Tapping the
 * placeholder captures a photo with Album and inserts it just before the placeholder. A delete
 * child view removes the entry at its position. Both handlers change the list first and then
 * notify the adapter of that one position.
 */
package com.bravedex.management.view.signIn

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.adpter.FieldworkGridAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.PictureEntity
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album

class SigninApplyActivity : BaseActivity<Any, BasePresenter<Any>>() {
    /**
     * Starts with an empty list and gets its real data in initView.
     */
    private var mImageAdapter: FieldworkGridAdapter =
        FieldworkGridAdapter(ArrayList())


    override fun todo() {
        setToolbarTitle(getString(R.string.replenishment_card_application));
        initView()
    }

    private fun initView() {
        var list = ArrayList<PictureEntity>();
        // The placeholder has an empty path and the camera drawable; taps find it by its position,
        // not by its content.
        list.add(list.size, PictureEntity("", R.drawable.photograph))
        val rvPhotos = findViewById<RecyclerView>(R.id.rv_photos)
        rvPhotos.layoutManager = GridLayoutManager(this@SigninApplyActivity, 3)
        rvPhotos.adapter = mImageAdapter
        mImageAdapter.setNewInstance(list);
        mImageAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {

                // Only the last position, where the placeholder sits, reacts to a plain tap, so
                // taps on photos do nothing.
                if (i == list.size - 1) {
                    // The size includes the placeholder, so at most five photos fit: with five
                    // photos the size is 6 and the toast appears instead.
                    if (list.size < 6) {
                        Album.camera(this@SigninApplyActivity)
                            .image() // Image capture.
                            .onResult(object : Action<String> {
                                override fun onAction(result: String) {
                                    // Inserting at the placeholder's index pushes it one place
                                    // down, so [p1, camera] with i = 1 becomes [p1, new, camera].
                                    list.add(i, PictureEntity(result, 0))
                                    adapter.notifyItemInserted(i)
                                }

                            })
                            .onCancel(object : Action<String> {
                                // Cancelling the capture leaves the list unchanged.
                                override fun onAction(result: String) {}
                            })
                            .start()
                    } else {
                        Toast.makeText(
                            this@SigninApplyActivity,
                            R.string.exceedQuantity,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        })

        mImageAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                if (view.id == R.id.delete) {
                    // Skips a position that no longer fits the list, so removeAt and the notify
                    // call are never given an index out of range.
                    if (list.size > i) {
                        list.removeAt(i)
                        adapter.notifyItemRemoved(i)
                    }
                }
            }

        })
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_signin_apply
    }
}
