package com.cylavel.coreradio.ui.miniplayer

import androidx.lifecycle.Observer

/**
 * Adapts a Kotlin function to a LiveData [Observer].
 */
internal class FunctionObserver<T>(private val function: (T) -> Any) : Observer<T> {
    /**
     * The function's return value is discarded, so a function with any return type can be used.
     */
    override fun onChanged(t: T) {
        function.invoke(t)
    }
}
