/*
 * Fold step that counts ThreadContextElements starting from 0. The result is 0 for none, the
 * single element itself for one, and the count from two up.
 */
package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

object ElementCounter : Lambda<Any?>(2),
        Function2<Any?, CoroutineContext.Element, Any?> {

    override fun invoke(state: Any?, element: CoroutineContext.Element): Any? {
        return if (element is ThreadContextElement<*>) {
            val cnt = if (state is Int) state else 1
            if (cnt == 0) element else (cnt + 1)
        } else state
    }

}
