package com.open.face2facestudent.helpers.network

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.open.face2facestudent.business.main.HolderTaskListViewModel

/**
 * Builds the home view models with the repository they load from.
 */
class HomeModelFactory(private val repository: HomeRepository) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HolderTaskListViewModel(repository) as T
    }
}
