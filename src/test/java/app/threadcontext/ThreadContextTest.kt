/*
 * Checks that updateThreadContext installs each ThreadContextElement of a context on the current
 * thread and that restoreThreadContext undoes them, for contexts with zero, one and three
 * elements. Named writes its name into the shared slot and records each restore in restored, so
 * the assertions see both the installed value and the order in which elements were undone.
 */
package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ThreadContextTest {
    private val slot = ThreadLocal<String?>()
    private val restored = mutableListOf<String>()

    /** Puts its name in the slot while installed; each has a key of its own. */
    private inner class Named(val name: String) : ThreadContextElement<String?> {
        // A new key object per instance lets Named("a") + Named("b") + Named("c") keep all three
        // elements; with a shared key each plus would replace the previous one.
        override val key = object : CoroutineContext.Key<Named> {}

        override fun updateThreadContext(context: CoroutineContext): String? {
            // The previous slot value becomes this element's saved state, which
            // restoreThreadContext later receives as oldState.
            val old = slot.get()
            slot.set(name)
            return old
        }

        override fun restoreThreadContext(context: CoroutineContext, oldState: String?) {
            restored.add(name)
            slot.set(oldState)
        }
    }

    @Test
    fun updateAndRestoreRoundTripZeroOneAndSeveralElements() {
        // CoroutineName is not a ThreadContextElement, so this context has nothing to install and
        // the call returns the NO_ELEMENTS marker.
        val none: CoroutineContext = EmptyCoroutineContext + CoroutineName("none")
        val state = updateThreadContext(none, null)
        assertSame(NO_ELEMENTS, state)
        restoreThreadContext(none, state)
        assertEquals(emptyList<String>(), restored)

        val one = CoroutineName("one") + Named("a")
        val oldOne = updateThreadContext(one, null)
        assertEquals("a", slot.get())
        restoreThreadContext(one, oldOne)
        assertNull(slot.get())
        assertEquals(listOf("a"), restored)

        restored.clear()
        val several = Named("a") + Named("b") + Named("c")
        // Elements are installed a, b, c, so c's name is left in the slot; restoring runs in
        // reverse, each putting back the value its update saw, which leaves the slot null again.
        val oldSeveral = updateThreadContext(several, null)
        assertEquals("c", slot.get())
        restoreThreadContext(several, oldSeveral)
        assertNull(slot.get())
        assertEquals(listOf("c", "b", "a"), restored)
    }
}
