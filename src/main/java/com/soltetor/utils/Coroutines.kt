/*
 * Fire-and-forget launchers: main runs a block on the main thread (views, LiveData values), io on
 * the IO dispatcher (files, network, database). Each call starts its own coroutine, not tied to
 * any lifecycle.
 */
package com.soltetor.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Coroutines {

    fun main(work: suspend (() -> Unit)): Job =
        CoroutineScope(Dispatchers.Main).launch {
            work()
        }

    fun io(work: suspend (() -> Unit)): Job =
        CoroutineScope(Dispatchers.IO).launch {
            work()
        }
}
