/*
 * Shows a searchable list of experts backed by KTPresenter. On create it builds the list, shows a
 * loading view and asks the presenter for data, and pull-to-refresh repeats the same request. The
 * presenter returns results through updateList, which gives the full list to both the filter and
 * the adapter, ends the refresh and toggles the empty view. Each edit in the query box runs
 * NameFilter, which matches names and pushes the matches back into the adapter.
 */
package com.open.face2facecommon

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlarel.base.BaseActivity
import com.renlarel.common.view.ClearEditText
import com.renlarel.common.view.RecyclerViewDecoration
import com.renlarel.common.view.recyclerview.BaseQuickAdapter
import com.renlarel.common.view.recyclerview.BaseViewHolder
import com.renlarel.presenter.RequiresPresenter
import com.renlarel.utils.DialogManager
import com.facebook.drawee.view.SimpleDraweeView

import rx.functions.Action1

@RequiresPresenter(KTPresenter::class)
class KTActivity : BaseActivity<KTPresenter>() {
    private lateinit var mAdapter: KTAdapter
    private lateinit var nameFilter: NameFilter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kt)
        initTitleText("专家管理")
        // The filter must exist before the adapter is used, because the adapter's getFilter
        // returns this instance.
        nameFilter = NameFilter(findViewById(R.id.noDataView), findViewById(R.id.noDataText))
        initRecycleView()
        initPtrFrameLayout()
        // This runs after initRecycleView because the text listener calls mAdapter, which is only
        // assigned there.
        initEditText()
    }

    private fun initRecycleView() {
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(RecyclerViewDecoration())
        mAdapter = KTAdapter()
        mAdapter.setOnRecyclerViewItemClickListener { _, i ->
            val clazzBean = mAdapter.data[i]
        }
        findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter
    }

    private fun initPtrFrameLayout() {
        // The loading view opens before the first request, and the same presenter call is
        // registered as the pull-to-refresh action.
        DialogManager.getInstance().showNetLoadingView(mContext)
        initPtrFrameLayout(Action1 { presenter.getRankByClazzId() })
        presenter.getRankByClazzId()
    }

    private fun initEditText(){
        findViewById<ClearEditText>(R.id.edQuery).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each change sends the whole current text, not just the typed characters, so
                // results always reflect the full query.
                mAdapter.getFilter().filter(s)
            }

        })
    }

    fun updateList(dataList: List<ExpertBean>) {
        // The filter keeps the complete, unfiltered list, so later searches look through all
        // experts rather than only the current matches.
        nameFilter.setDataSource(dataList)
        mAdapter.setAllNewData(dataList)
        mPtrFrame.refreshComplete()
        mAdapter.notifyDataSetChanged()
        // The empty view follows the full server list, not the filtered results.
        if (dataList.isEmpty()) {
            findViewById<LinearLayout>(R.id.noDataView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.noDataText).text = "暂时没有专家"
        } else {
            findViewById<LinearLayout>(R.id.noDataView).visibility = View.GONE
        }
    }

    private inner class KTAdapter : BaseQuickAdapter<ExpertBean>(R.layout.kt_item_layout, null), Filterable {
        private var no_data_view: LinearLayout? = null
        private val keyWrold = ""
        /**
         * Each row gets only the expert's name as its text.
         */
        override fun convert(helper: BaseViewHolder, item: ExpertBean) {
            val avatarView = helper.getView<SimpleDraweeView>(R.id.iv_avatar)
            helper.setText(R.id.tv_name, item.name)
            item.name
        }

        /**
         * The adapter and the activity share one filter, so the data source set in updateList is
         * the one that searches use.
         */
        override fun getFilter(): Filter = nameFilter
    }

    private inner class NameFilter(no_data_view: View?, noDataText: TextView?) : CommonSearchFilter<ExpertBean>(no_data_view, noDataText) {
        override fun accept(keyStr: String, bean: ExpertBean?): Boolean {
            // Matching is a case-sensitive substring test: "王" matches "王明". An empty query
            // matches every non-null expert, which restores the full list.
            return bean != null && bean.name.contains(keyStr)
        }

        override fun filterResult(resultList: MutableList<ExpertBean>?, keyWord: String?) {
            // Replaces the displayed rows with the matches while the filter still holds the full
            // source list.
            mAdapter.setNewData(resultList)
        }
    }
}
