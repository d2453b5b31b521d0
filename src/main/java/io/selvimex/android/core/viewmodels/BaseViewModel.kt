/*
 * Abstract lifecycle-observing view model holding five private b0_2 instances typed Any, for
 * state, errors, loading, results and messages.
 */
package io.selvimex.android.core.viewmodels

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.b0_2
import viewmodel.CoreViewModel

abstract class BaseViewModel : CoreViewModel(), DefaultLifecycleObserver {
    private val stateLiveData = b0_2<Any>()
    private val errorLiveData = b0_2<Any>()
    private val loadingLiveData = b0_2<Any>()
    private val resultLiveData = b0_2<Any>()
    private val messageLiveData = b0_2<Any>()

}
