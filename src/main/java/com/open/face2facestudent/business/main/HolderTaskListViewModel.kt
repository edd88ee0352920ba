/*
 * Loads the pending tasks and replaces dataList with each one wrapped in a HomeListBean.
 */
package com.open.face2facestudent.business.main

import com.open.face2facestudent.helpers.network.BaseViewModel
import com.open.face2facestudent.helpers.network.HomeRepository

class HolderTaskListViewModel(private val repository: HomeRepository) : BaseViewModel() {
    val dataList = ArrayList<HomeListBean>()
    fun getTaskList() {
        launch {
            val response = repository.getHolderTaskList(formBody())
            result(response) {
                // Cleared first so repeated refreshes replace rows instead of duplicating them.
                dataList.clear()
                dataList.addAll(it.map { HomeListBean(it) })
            }
        }
    }
}
