/*
 * Base reducer that keeps a screen's state in a state flow seeded by initialState() and exposes
 * that state and one-off events as LiveData. It can also save and restore the state through a
 * Bundle. attachScope must run before anything reads viewModelScope, including pushEvent without a
 * scope and runAsync with its default scope, because that property is lateinit. updateViewState
 * notifies the listener and then replaces the flow value, while events are posted into the queue
 * from a launched coroutine. If the config has an error handler, uncaught exceptions in coroutines
 * launched on the attached scope go to it, tagged with logTag.
 */
package com.melvinia.common.mvi

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import eventing.EventQueue
import eventing.Reporter
import event.Event
import mvicore.CoroutineConfig
import mvicore.CoroutineErrorHandler
import mvicore.DefaultViewStateStore
import mvicore.Reducer
import mvicore.ViewStateEntry
import mvicore.ViewStateListener
import mvicore.ViewStateStore

/**
 * Implementation of [Reducer]
 */
abstract class MviReducer<A, S : Parcelable, E>(
    coroutineConfig: CoroutineConfig,
    viewStateStore: ViewStateStore<S>? = null
) : Reducer<A, S, E>, DefaultLifecycleObserver {

    lateinit var viewModelScope: CoroutineScope

    private var stateListener: ViewStateListener<S>? = null

    /**
     * Null when the config has no error handler, in which case attachScope keeps the given scope
     * unchanged.
     */
    private val exceptionHandler: CoroutineExceptionHandler? = coroutineConfig.errorHandler?.let {
        ErrorHandler(it, this)
    }

    /**
     * Lazy so that logTag, which a subclass supplies, is not read during base-class construction;
     * a non-null constructor store takes precedence.
     */
    private val viewStateStore: ViewStateStore<S> by lazy {
        viewStateStore ?: DefaultViewStateStore(logTag)
    }

    val reporter: Reporter = coroutineConfig.reporter

    /**
     * A StateFlow's replayCache holds only its current value, so last() is the latest entry.
     */
    override val viewState: S
        get() = initialStateFlow.replayCache.last().state

    abstract val logTag: String

    /**
     * Lazy so that initialState(), supplied by the subclass, runs on first use rather than during
     * construction.
     */
    private val initialStateFlow: MutableStateFlow<ViewStateEntry<S>> by lazy {
        MutableStateFlow(ViewStateEntry(initialState()))
    }

    private val stateLiveData: LiveData<ViewStateEntry<S>> by lazy {
        initialStateFlow.asLiveData()
    }

    private val eventChannel = EventQueue<E>()

    private val eventLiveData: LiveData<Event<E>> = eventChannel.flow().asLiveData()

    fun saveState(
        bundle: Bundle
    ) = viewStateStore.save(bundle, stateOrDefault)

    fun attachScope(scope: CoroutineScope) {
        viewModelScope = if (exceptionHandler != null) {
            scope + exceptionHandler
        } else {
            scope
        }
    }

    open fun observeState(): LiveData<ViewStateEntry<S>> = stateLiveData

    override fun pushEvent(
        viewEvent: E,
        coroutineScope: CoroutineScope?
    ) {
        // Falls back to viewModelScope, which throws if attachScope has not been called.
        val scope = coroutineScope ?: viewModelScope
        scope.launch {
            eventChannel.post(viewEvent)
        }
    }

    open val events: LiveData<Event<E>>
        get() = eventLiveData

    override fun updateViewState(
        viewState: S,
        updateUi: Boolean
    ) {
        stateListener?.onChanged(viewState)
        // Wraps each new state in a fresh entry whose pushUpdate carries updateUi.
        initialStateFlow.update { ViewStateEntry(viewState, pushUpdate = updateUi) }
    }

    /**
     * When the store returns null, onStateRestored is not called and the current state is kept.
     */
    fun restoreState(bundle: Bundle) {
        val state = viewStateStore.restore(bundle)
        state?.let {
            onStateRestored(it)
        }
    }

    /**
     * The value returned by action is discarded, and the launched job is not handed back to the
     * caller.
     */
    fun <T> runAsync(
        scope: CoroutineScope = viewModelScope,
        action: suspend () -> T
    ) {
        scope.launch {
            action()
        }
    }

    private class ErrorHandler(
        private val handler: CoroutineErrorHandler,
        private val reducer: MviReducer<*, *, *>
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            // Passes this reducer's logTag so the handler can tell which reducer failed.
            handler.handle(reducer.logTag, context, exception)
        }
    }
}
