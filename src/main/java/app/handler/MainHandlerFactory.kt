/*
 * Creates Handlers for a given Looper, reaching asynchronous ones by reflection. At load it also
 * tries to wrap an async main-looper handler as a coroutine dispatcher.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Builds the main-thread dispatcher; a failure leaves it null.
        val dispatcher: HandlerDispatcher? = runCatching {
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        }.getOrNull()
    }

    fun createHandler(mainLooper: Looper, async: Boolean): Handler {
        return if (async) {
            // From API 28, the static Handler.createAsync is invoked through reflection with a
            // null receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                method.invoke(null, mainLooper) as Handler
            } else {
                // Before API 28, the three-argument constructor whose last flag marks the handler
                // async is tried. If that constructor does not exist, a plain synchronous Handler
                // is returned.
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    constructor.newInstance(mainLooper, null, true)
                } catch (_: NoSuchMethodException) {
                    Handler(mainLooper)
                }
            }
        } else {
            Handler(mainLooper)
        }
    }

}
