/*
 * Full-screen dialog that lists TemplateBean items and sends the tapped one to
 * CheckTemplatePresenterImpl. newInstance packs the list and a contract id into the arguments.
 * onCreate unpacks them and feeds the list to the adapter. onViewCreated sets up the layout
 * manager, the empty view and the tap handler. When the presenter reports success, the dialog
 * closes and calls the OnSelectData callback. The callback must be set before a tap, because taps
 * are ignored while it is null.
 */
package com.bravedex.management.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.TemplateBean
import com.bravedex.management.mvp.contract.CheckTemplateContract
import com.bravedex.management.mvp.presenter.CheckTemplatePresenterImpl
import com.norbemex.baselibrary.base.BaseFullScreenDialog

class DialogCheckTemplate : BaseFullScreenDialog(), CheckTemplateContract.View {
    /**
     * Dismisses first, then notifies, so the caller's onSuccess runs while the dialog is already
     * closing.
     */
    override fun onShowCheckTemplateSuccess() {
        dismiss()
        mOnSelectData?.onSuccess()
    }

    private var mOnSelectData: OnSelectData? = null
    /**
     * Bound to this view at construction; onDestroy drops the reference.
     */
    private var presenter: CheckTemplatePresenterImpl? = CheckTemplatePresenterImpl(this)
    internal var data: MutableList<TemplateBean>? = null
    internal var contract: Int = 0

    /**
     * Each row shows only the template title in its tv_name view.
     */
    private val templateAdapter = object : BaseQuickAdapter<TemplateBean, BaseViewHolder>(R.layout.selecr_customers_rvitem_layout, data) {
        override fun convert(helper: BaseViewHolder, item: TemplateBean) {
            helper.setText(com.tencent.qcloud.R.id.tv_name, item.title)
        }
    }

    companion object {

        private var ARG_PARAM1: String = "DATA"
        private var ARG_PARAM2: String = "contract"

        fun newInstance(data: MutableList<TemplateBean>, contract: Int): DialogCheckTemplate {
            val fragment = DialogCheckTemplate()
            val args = Bundle()
            // The cast means callers must pass an ArrayList, and TemplateBean must be Parcelable
            // to go into the bundle.
            args.putParcelableArrayList(ARG_PARAM1, data as ArrayList<TemplateBean>)
            args.putInt(ARG_PARAM2, contract)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            data = it.getParcelableArrayList(ARG_PARAM1)
            contract = it.getInt(ARG_PARAM2)
        }
        // The adapter was built before the arguments were read, so hand it the templates now
        data?.let { templateAdapter.addData(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.dialog_check_template_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mRecyclerView = view!!.findViewById<View>(R.id.rv_template) as RecyclerView?

        if (null != mRecyclerView) {
            (view!!.findViewById<View>(R.id.rv_template) as RecyclerView).layoutManager = LinearLayoutManager(hostAct, LinearLayoutManager.VERTICAL, false)
            // Turning nested scrolling off keeps the list from handing its scroll to an enclosing
            // scrolling parent.
            mRecyclerView.adapter = templateAdapter
            mRecyclerView.isNestedScrollingEnabled = false
        }

        // Inflated against the RecyclerView's parent only to get layout params, without attaching
        // it; the adapter shows it when it holds no items.
        val emptyView = layoutInflater.inflate(R.layout.base_nodata_layout, view!!.findViewById<View>(R.id.rv_template).parent as ViewGroup, false)
        templateAdapter.setEmptyView(emptyView)
        // The position indexes data, whose items come from the same argument list as the adapter's
        // and in the same order. For example, tapping row 2 sends data[2].id as a string along
        // with the contract id.
        templateAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = data!![position]
            // With no callback set, a tap sends nothing to the presenter.
            if (mOnSelectData != null) {
                presenter!!.checkTemplate("" + bean.id, contract)
            }
        }


        view.findViewById<ImageView>(R.id.close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })


    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the presenter here releases its reference to this dialog once the fragment is
        // destroyed.
        if (presenter != null) {
            presenter = null
        }
    }


    fun setOnSelectData(onSelectData: OnSelectData) {
        this.mOnSelectData = onSelectData
    }

    /**
     * Invoked after the presenter confirms the selected template, once the dialog is dismissed.
     */
    interface OnSelectData {
        fun onSuccess()
    }
}
