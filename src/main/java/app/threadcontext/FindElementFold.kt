/*
 * Fold step that returns the first ThreadContextElement met in a context, or null if there is
 * none. Once one is found, later elements are ignored.
 */
package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

object FindElementFold : Lambda<Any?>(2),
        Function2<Any?, CoroutineContext.Element, Any?> {

    override fun invoke(accumulator: Any?, element: CoroutineContext.Element): Any? {
        return accumulator
                ?: (element as? ThreadContextElement<*>)
    }

}
