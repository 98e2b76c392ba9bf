/*
 * Adapts the calls of a SortText backend to ListenableFuture results. Each method builds a fresh
 * CoroutineScope on Dispatchers.Default and runs its single backend call inside async. It then
 * passes the Deferred to e_2.j and returns that result. The only shared state is the wrapped
 * backend.
 */
package app.measurement

import android.net.Uri
import android.view.InputEvent

import com.bumptech.glide.e_2
import com.google.common.util.concurrent.ListenableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import measurementapi.DeletionRequest
import measurementapi.SourceRequest
import measurementapi.WebSourceRequest
import measurementapi.WebTriggerRequest

import measurementcore.SortText

/**
 * Every request is forwarded unchanged to mMeasurementManager, which is the only state this class
 * holds.
 */
class MeasurementManagerImpl(val mMeasurementManager: SortText) : MeasurementManager() {

    override fun getMeasurementApiVersion(): ListenableFuture<Int> {
        // Each call gets its own scope and Job, so requests share no parent and a failure in one
        // async block does not cancel the others.
        val scope = CoroutineScope(Dispatchers.Default)
        val job = scope.async { mMeasurementManager.getMeasurementApiVersion() }
        return e_2.j(job)
    }

    override fun registerAttribution(attributionSource: Uri, event: InputEvent?): ListenableFuture<Unit> {
        val scope = CoroutineScope(Dispatchers.Default)
        val job = scope.async {
            mMeasurementManager.registerAttribution(attributionSource, event)
        }
        return e_2.j(job)
    }

    override fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
        val scope = CoroutineScope(Dispatchers.Default)
        val job = scope.async {
            mMeasurementManager.registerTrigger(trigger)
        }
        return e_2.j(job)
    }

    /**
     * deleteRecords and the register methods below are not declared in MeasurementManager, so
     * callers must hold the MeasurementManagerImpl type to reach them.
     */
    fun deleteRecords(deletionRequest: DeletionRequest): ListenableFuture<Unit> {
        val scope = CoroutineScope(Dispatchers.Default)
        val job = scope.async {
            mMeasurementManager.deleteRecords(deletionRequest)
        }
        return e_2.j(job)
    }

    fun registerSource(request: SourceRequest): ListenableFuture<Unit> {
        val scope = CoroutineScope(Dispatchers.Default)
        val job = scope.async {
            mMeasurementManager.registerSource(request)
        }
        return e_2.j(job)
    }

    fun registerWebSource(request: WebSourceRequest): ListenableFuture<Unit> {
        val scope = CoroutineScope(Dispatchers.Default)
        val job = scope.async {
            mMeasurementManager.registerWebSource(request)
        }
        return e_2.j(job)
    }

    fun registerWebTrigger(request: WebTriggerRequest): ListenableFuture<Unit> {
        val scope = CoroutineScope(Dispatchers.Default)
        val job = scope.async {
            mMeasurementManager.registerWebTrigger(request)
        }
        return e_2.j(job)
    }
}
