/*
 * Repository that runs the task-list fetch from HomeNetwork inside withContext(Dispatchers.IO) and
 * returns the response unchanged, so a caller on the main thread can suspend on it.
 */
package com.open.face2facestudent.helpers.network

import com.renlarel.factory.bean.OpenResponse
import com.open.face2facestudent.business.main.HomeHolderTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody

class HomeRepository(private val network: HomeNetwork) {
    suspend fun getHolderTaskList(request: FormBody): OpenResponse<List<HomeHolderTask>> {
        return withContext(Dispatchers.IO) {
            return@withContext network.fetchHolderTaskList(request)
        }
    }
}
