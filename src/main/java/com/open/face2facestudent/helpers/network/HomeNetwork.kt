/*
 * Lazily created singleton that builds the HomeApi service once through ServiceCreator and exposes
 * the task-list request as a suspend function, using Retrofit's await to suspend until the call
 * finishes.
 */
package com.open.face2facestudent.helpers.network

import com.renlarel.factory.bean.OpenResponse
import com.open.face2facecommon.network.ServiceCreator
import com.open.face2facestudent.business.main.HomeHolderTask
import okhttp3.FormBody
import retrofit2.await

class HomeNetwork {

    private val homeApiService: HomeApi = ServiceCreator.create(HomeApi::class.java)

    suspend fun fetchHolderTaskList(request: FormBody): OpenResponse<List<HomeHolderTask>> {
        return homeApiService.getHolderTaskList(request).await()
    }

    companion object {
        private var network: HomeNetwork? = null
        val instance: HomeNetwork
            get() {
                // The outer check skips the lock once the instance exists, and the inner check
                // stops two threads that both passed the outer check from each building one.
                if (null == network) {
                    synchronized(HomeNetwork::class.java) {
                        if (null == network) {
                            network = HomeNetwork()
                        }
                    }
                }
                return network!!
            }
    }

}
