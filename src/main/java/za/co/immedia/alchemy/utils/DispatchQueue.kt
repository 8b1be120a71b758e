package za.co.immedia.alchemy.utils

import java.util.concurrent.Executors

/**
 * One named background thread that runs posted work in order.
 */
class DispatchQueue(name: String) {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, name) }

    fun postRunnable(runnable: Runnable) {
        executor.execute(runnable)
    }
}
