/*
 * Fetches lab reports through the GlobalLabs gateway: recent reports by an input string, the
 * reports of one patient, one report's detail and its PDF. All four hand their observable to one
 * generic helper. The helper subscribes on the io scheduler, answers on the main thread and logs
 * each failure before passing it on. A caller may pass no composite; the helper then takes a fresh
 * one from the provider.
 */
package za.co.immedia.alchemy.interactors

import javax.inject.Provider

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import retrofit.client.Response

import timber.log.Timber

import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor
import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor.OnFinishedListener
import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse
import za.co.immedia.alchemy.models.reports.PatientHistoryResponse
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager

/**
 * The provider supplies a container only when a caller passes a null composite.
 */
class GlobalLabsInteractorImpl(private val globalLabsNetworkManager: GlobalLabsNetworkManager, private val compositeSubscriptionProvider: Provider<CompositeSubscription>) : GlobalLabsInteractor {
  companion object {
    /**
     * Timber tag used for every failure log in this class.
     */
    const val TAG = "GlobalLabs"
  }

  override fun fetchRecentReports(compositeSubscription: CompositeSubscription?, input: String, listener: OnFinishedListener<GlobalLabsReportsResponse>) {
    subscribe(compositeSubscription, globalLabsNetworkManager.getRecentReports(input), listener)
  }

  override fun fetchPatientReports(compositeSubscription: CompositeSubscription?, patientId: String, listener: OnFinishedListener<GlobalLabsReportsResponse>) {
    subscribe(compositeSubscription, globalLabsNetworkManager.getRecentReportsForPatient(patientId), listener)
  }

  override fun fetchReportDetail(compositeSubscription: CompositeSubscription?, reportId: String, listener: OnFinishedListener<PatientHistoryResponse>) {
    subscribe(compositeSubscription, globalLabsNetworkManager.getReportDetailForReportId(reportId), listener)
  }

  /**
   * The PDF arrives as a raw Retrofit 1 Response rather than a parsed model, so the listener reads
   * the body itself.
   */
  override fun fetchReportPdf(compositeSubscription: CompositeSubscription?, reportId: String, listener: OnFinishedListener<Response>) {
    subscribe(compositeSubscription, globalLabsNetworkManager.getReportDetailPDF(reportId), listener)
  }

  /**
   * The single place where the scheduling, subscribing and error logging are done, so the four
   * fetches behave alike.
   */
  private fun <T> subscribe(compositeSubscription: CompositeSubscription?, observable: Observable<T>, listener: OnFinishedListener<T>) {
    // With a null argument the subscription goes into a new container from the provider, which the
    // caller holds no reference to.
    val container = compositeSubscription ?: compositeSubscriptionProvider.get()
    container.add(
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                      listener.onSuccess(response)
                    }) { error ->
                      Timber.tag(TAG).e("GlobalLabs call failed: %s", error.message)
                      // The error is logged with its message first and is then passed to the
                      // listener unchanged.
                      listener.onError(error)
                    })
  }
}
