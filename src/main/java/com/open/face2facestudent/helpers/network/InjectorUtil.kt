/*
 * Builds a new HomeModelFactory over a HomeRepository and the shared HomeNetwork on each access.
 */
package com.open.face2facestudent.helpers.network

object InjectorUtil {

    val homeModelFactory: HomeModelFactory
        get() = HomeModelFactory(HomeRepository(HomeNetwork.instance))

}
