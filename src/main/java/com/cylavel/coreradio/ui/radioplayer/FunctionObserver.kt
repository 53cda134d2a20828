/*
 * Turns a lambda into a LiveData Observer and passes each value through unchanged.
 */
package com.cylavel.coreradio.ui.radioplayer

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
  override fun onChanged(t: Any?) {
    function(t)
  }
}
