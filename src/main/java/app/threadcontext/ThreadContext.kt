/*
 * Applies and undoes the thread state of a context's ThreadContextElements; the result of
 * updateThreadContext must be passed back to restoreThreadContext. For no elements it returns
 * NO_ELEMENTS, for one the element's old value, and for several a ThreadContextState holding each
 * element with its old value.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.Symbol

@JvmField
val NO_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var state = oldState
    if (state == null) state = context.fold(0, ElementCounter)

    return when {
        state == 0 -> NO_ELEMENTS
        state is Int -> context.fold(ThreadContextState(context, state), CollectElementsFold)
        else -> (state as ThreadContextElement<*>).updateThreadContext(context)
    }
}

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_ELEMENTS) return
    if (oldState is ThreadContextState) {
        // Restores in reverse order, so the element updated last is undone first.
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        @Suppress("UNCHECKED_CAST")
        (context.fold(null, FindElementFold) as ThreadContextElement<Any?>)
            .restoreThreadContext(context, oldState)
    }
}
