/*
 * Delegates a Fragment property to a binding built from the fragment's view on first read and
 * reused until that view's lifecycle is destroyed. The fragment and bindingFactory fields must be
 * set before the first read, because getValue uses them rather than thisRef. getValue also
 * registers this object as an observer, and onDestroy clears the cache so the next read builds a
 * binding from the new view.
 */
package com.melvinia.common.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import l1.a_2

/**
 * A class that helps Delegate a property value to Fragment's view binding value
 */
class ViewBindingProperty : ReadOnlyProperty<Fragment, a_2>, DefaultLifecycleObserver {

    private var cachedBinding: a_2? = null
    lateinit var fragment: Fragment
    lateinit var bindingFactory: (View) -> a_2

    override fun getValue(thisRef: Fragment, property: KProperty<*>): a_2 {
        return cachedBinding ?: run {
            val binding = bindingFactory(fragment.requireView())
            val lifecycle = fragment.viewLifecycleOwner.lifecycle
            // INITIALIZED is the lowest live state, so only a DESTROYED view lifecycle fails this
            // check; then the binding is returned but neither cached nor observed.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                lifecycle.addObserver(this)
                cachedBinding = binding
            }
            binding
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cachedBinding = null
    }

}
