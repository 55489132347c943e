package com.bravedex.management.view.quote

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.utils.AppAuthorityUtils
import com.bravedex.management.utils.AppUiUtils
import kotlinx.android.synthetic.main.activity_project_quote_catalog.*

/**
 * Desc : 项目报价目录列表
 *
 */
@Route(path = "/App/ProjectQuoteCatalog")
class ProjectQuoteCatalogActivity : BaseActivity<Any, BasePresenter<Any>>() {

    // Filled in by ProjectQuoteCatalogActivity$$ARouter$$Autowired from the "Project" extra
    @JvmField
    var mProjectEntity: ProjectEntity? = null

    // Id-and-name copy of mProjectEntity sent to both lists; with no project it stays null, and
    // the lists then receive a null "contract".
    var simpleProjectEntity: INameEntity? = null

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter<Any>()
    }

    override fun todo() {
        setToolbarTitle("报价")
        AppUiUtils.setLeftBgColor(this, item_project_quote, R.color.color_ffb126, R.color.color_ffc613)
        AppUiUtils.setLeftBgColor(this, item_subcontract_quote, R.color.color_ff5e65, R.color.color_ff4c4c)

        // Only the id and name are kept, so the next screens get this small entity rather than the
        // whole ProjectEntity.
        mProjectEntity?.let {
            simpleProjectEntity = INameEntity(it.id, it.name)
        }

        initOnClick()
    }

    private fun initOnClick() {

        item_project_quote.setOnClickListener {
            // With no project, 0 is checked as the budgeter.
            if (!AppAuthorityUtils.canProjectQuote(mProjectEntity?.budgeter ?: 0)) {
                this@ProjectQuoteCatalogActivity.showToast("权限不足！")
                return@setOnClickListener
            }
            ARouter.getInstance().build("/App/ProjectQuoteList")
                    .withSerializable("contract", simpleProjectEntity)
                    .navigation()
        }

        item_subcontract_quote.setOnClickListener {
            // The subcontract entry uses a separate permission rule from the project entry,
            // although it checks the same budgeter value.
            if (!AppAuthorityUtils.canSubContractQuote(mProjectEntity?.budgeter ?: 0)) {
                this@ProjectQuoteCatalogActivity.showToast("权限不足！")
                return@setOnClickListener
            }
            ARouter.getInstance().build("/App/SubContractQuoteList")
                    .withSerializable("contract", simpleProjectEntity)
                    .navigation()
        }
    }

    override fun setLayID() = R.layout.activity_project_quote_catalog
}
