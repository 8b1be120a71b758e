/*
 * A WorkManager job that clears Glide's disk cache on the worker's background thread and always
 * reports success.
 */
package za.co.immedia.alchemy.utils

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.bumptech.glide.Glide

import za.co.immedia.alchemy.App

class ClearGlideCacheWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        Glide.get(App.getAppContext()).clearDiskCache()
        return Result.success()
    }
}
