package com.example.gemdungeon.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.tornebex.common.data.bean.ResultResponse
import com.tornebex.common.ext.createStringCallback
import com.tornebex.common.ext.initRecyclerView
import com.tornebex.common.ext.setOnItemChildClick
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.ExChangeItemBean
import com.example.gemdungeon.bean.ExChangeMyItemBean
import com.example.gemdungeon.databinding.FragmentItemBinding
import com.example.gemdungeon.ui.activity.ExchangeChildActivity
import com.example.gemdungeon.ui.adapter.ExChangeAdapter
import com.example.gemdungeon.ui.adapter.ExChangeMyAdapter
import com.example.gemdungeon.ui.base.BaseFragment
import com.example.gemdungeon.utils.repository.DataRepository
import com.google.gson.Gson
import com.welsalix.databinding.delegate.viewBinding
import com.welsalix.databinding.page.DataBindingConfig
import com.google.gson.reflect.TypeToken
import com.blankj.utilcode.util.ThreadUtils

/**
 * tabPosition 0 shows the two-column catalogue from getGoodList; any other value shows a single
 * list from getRecordList.
 */
class ItemFragment(private val tabPosition: Int) : BaseFragment() {

    private val mBinding by viewBinding<FragmentItemBinding> { }
    /**
     * Replaced together with the adapter list only on a non-empty successful response, so click
     * positions index the rows on screen.
     */
    private var items: List<ExChangeItemBean>? = null
    private var myItems: List<ExChangeMyItemBean>? = null

    private var count: Int = 0
    private var pageSize2: Int = 20

    private val mExChangeAdapter: ExChangeAdapter by lazy { ExChangeAdapter() }
    private val mExChangeMyAdapter: ExChangeMyAdapter by lazy { ExChangeMyAdapter() }

    override fun initEvent() {
        super.initEvent()
        mExChangeAdapter.setOnItemChildClick { _, _, position ->
            val intent = Intent(activity, ExchangeChildActivity::class.java)
            val bundle = Bundle()
            // The position from the adapter is looked up in items, which holds the same list in
            // the same order.
            bundle.putInt("EXCHANGE_ID", items?.getOrNull(position)?.id!!)
            bundle.putString("EXCHANGE_NAME", items?.getOrNull(position)?.name)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun initView(rootView: View?) {
        super.initView(rootView)
        if (tabPosition == 0) {
            mBinding.recyclerView.initRecyclerView(
                GridLayoutManager(context, 2),
                mExChangeAdapter
            )
            updateExChange()
        } else {
            mBinding.recyclerView.initRecyclerView(
                adapter = mExChangeMyAdapter
            )
            updateExChangeMy()
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_item)
    }

    override fun lazyLoadData() {
    }

    /**
     * Views are touched in the callback, so the request is posted to the UI thread and callers may
     * refresh from any thread.
     */
    fun updateExChangeMy() {
        ThreadUtils.runOnUiThread { requestMyExChange() }
    }

    fun updateExChange() {
        ThreadUtils.runOnUiThread { requestExChange() }
    }

    private fun requestMyExChange() {
        DataRepository.instance.getRecordList(
            pageSize2.toString(),
            createStringCallback {
                onResult { r: ResultResponse ->
                    if (r.isSuccess) {
                        // The anonymous TypeToken subclass keeps the element type, which Gson
                        // needs to build ExChangeMyItemBean objects.
                        val listType = object : TypeToken<List<ExChangeMyItemBean>?>() {}.type
                        val myList = Gson().fromJson<List<ExChangeMyItemBean>>(r.data, listType).orEmpty()
                        // An empty result shows emptyView but leaves myItems and the adapter as
                        // they were; a failed response changes nothing.
                        if (myList.isEmpty()) {
                            mBinding.emptyView.visibility = View.VISIBLE
                            mBinding.recyclerView.visibility = View.GONE
                        } else {
                            mBinding.emptyView.visibility = View.GONE
                            mBinding.recyclerView.visibility = View.VISIBLE
                            myItems = myList
                            mExChangeMyAdapter.setList(myList)
                        }
                    }
                }
            }
        )
    }

    private fun requestExChange() {
        DataRepository.instance.getGoodList(createStringCallback {
            onResult { r: ResultResponse ->
                if (r.isSuccess) {
                    val listType = object : TypeToken<List<ExChangeItemBean>?>() {}.type
                    val itemList = Gson().fromJson<List<ExChangeItemBean>>(r.data, listType).orEmpty()
                    if (itemList.isEmpty()) {
                        mBinding.emptyView.visibility = View.VISIBLE
                        mBinding.recyclerView.visibility = View.GONE
                    } else {
                        mBinding.emptyView.visibility = View.GONE
                        mBinding.recyclerView.visibility = View.VISIBLE
                        items = itemList
                        mExChangeAdapter.setList(itemList)
                    }
                }
            }
        })
    }
}
