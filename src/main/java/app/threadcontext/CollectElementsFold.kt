/*
 * Fold step that calls updateThreadContext on each ThreadContextElement of a context. It stores
 * the element and the returned old value at the accumulator's current position, then advances the
 * position. Other elements pass through unchanged.
 */
package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

object CollectElementsFold : Lambda<Any?>(2),
        Function2<Any?, CoroutineContext.Element, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(accumulator: Any?, element: CoroutineContext.Element): Any? {
        val state = accumulator as ThreadContextState
        if (element is ThreadContextElement<*>) {
            state.values[state.position] = element.updateThreadContext(state.context)
            state.elements[state.position] = element as ThreadContextElement<Any?>
            state.position += 1
        }
        return state
    }

}
