/*
 * Holds the running Application in a static field, set in both init and onCreate, so any code can
 * fetch the app context.
 */
package za.co.immedia.smartbillboards

import android.app.Application
import android.content.Context

class BillboardApp : Application() {

    init {
        instance = this
    }

    companion object {
        private var instance: BillboardApp? = null
        fun applicationContext(): Context = instance!!.applicationContext
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

}
