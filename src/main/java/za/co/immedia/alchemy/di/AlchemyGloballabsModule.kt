/*
 * Supplies the dependency graph for the lab-report screens: a presenter for each screen, the
 * interactor they use, the network manager and two Retrofit gateways to the lab API. The module is
 * built with the screen's activity or view, which it keeps in fields that the presenter providers
 * later pass to each presenter; each constructor fills only the field for its own screen. A
 * presenter reaches the network through GlobalLabsInteractor, then GlobalLabsNetworkManager, which
 * wraps one gateway without and one with a bearer token. No provider here is scoped, so each
 * presenter, adapter, interactor and gateway is built anew on every injection.
 */
package za.co.immedia.alchemy.di

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import com.jakewharton.retrofit.Ok3Client
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit.RequestInterceptor
import retrofit.RestAdapter
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.PatientHistoryAdapter
import za.co.immedia.alchemy.adapters.ReportsAdapter
import za.co.immedia.alchemy.di.annotations.ActivityContext
import za.co.immedia.alchemy.exceptions.handler.RetrofitErrorHandler
import za.co.immedia.alchemy.interactors.GlobalLabsInteractorImpl
import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager
import za.co.immedia.alchemy.network.interfaces.GlobalLabsAuthorizedGateway
import za.co.immedia.alchemy.network.interfaces.GlobalLabsGateway
import za.co.immedia.alchemy.ui.reports.PatientReportHistoryActivity
import za.co.immedia.alchemy.ui.reports.ReportDetailActivity
import za.co.immedia.alchemy.ui.reports.ReportDetailPresenterImpl
import za.co.immedia.alchemy.ui.reports.ReportsHistoryPresenterImpl
import za.co.immedia.alchemy.ui.reports.ReportsPresenterImpl
import za.co.immedia.alchemy.ui.reports.interfaces.ReportDetailPresenter
import za.co.immedia.alchemy.ui.reports.interfaces.ReportDetailView
import za.co.immedia.alchemy.ui.reports.interfaces.ReportHistoryView
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsHistoryPresenter
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsPresenter
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsView
import za.co.immedia.alchemy.utils.Utility
import za.co.immedia.alchemy.utils.settings.SettingsHelper

@Module
class AlchemyGloballabsModule {
  /**
   * Nullable because one constructor accepts a null context; provideActivityContext hands it out
   * unchanged.
   */
  private var context : Context?
  private lateinit var mReportsView : ReportsView
  /**
   * These lateinit view fields are set only by the matching constructor; reading one that was
   * never set, as its presenter provider does, throws UninitializedPropertyAccessException.
   */
  private lateinit var mReportDetailView : ReportDetailView
  private lateinit var mReportHistoryView : ReportHistoryView

  /**
   * The activity serves as both the activity context and the ReportHistoryView, which is what
   * provideReportsHistoryPresenterImpl needs.
   */
  constructor(patientReportHistoryActivity: PatientReportHistoryActivity){
    this.context = patientReportHistoryActivity
    mReportHistoryView = patientReportHistoryActivity
  }

  /**
   * Sets no view, so with this constructor none of the three presenter implementations can be
   * provided.
   */
  constructor(context: Context?) {
    this.context = context
  }


  constructor(reportDetailActivity: ReportDetailActivity){
    this.context = reportDetailActivity
    mReportDetailView = reportDetailActivity
  }

  constructor(context: Context?, reportsView: ReportsView){
    this.context = context
    mReportsView = reportsView
  }




  @Provides
  fun providesGlobalLabsNetworkManager(globalLabsGateway: GlobalLabsGateway, globalLabsAuthorizedGateway: GlobalLabsAuthorizedGateway) : GlobalLabsNetworkManager{
    return GlobalLabsNetworkManager(globalLabsGateway, globalLabsAuthorizedGateway)
  }
  @Provides
  fun provideReportHistoryPresenter(reportsHistoryPresenter: ReportsHistoryPresenterImpl) : ReportsHistoryPresenter{
    return reportsHistoryPresenter
  }
  /**
   * The interactor arrives as a Provider, so the presenter gets a factory rather than one
   * instance; because providesGlobalLabsInteractor is unscoped, each get() builds a new
   * interactor.
   */
  @Provides
  fun provideReportsHistoryPresenterImpl(globalLabsInteractorProvider: Provider<GlobalLabsInteractor>,
                                         userAccountInteractor : UserAccountInteractor,) : ReportsHistoryPresenterImpl{
    return ReportsHistoryPresenterImpl(mReportHistoryView, globalLabsInteractorProvider, userAccountInteractor)
  }
  /**
   * Builds a search field that fills its parent's width and wraps its height, with 8-pixel left
   * and right margins, since setMargins takes pixels.
   */
  @Provides
  fun provideEditText(@ActivityContext context: Context?) : EditText{
    val searchText = EditText(context)
    val param = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT)
    param.setMargins(8, 0, 8, 0)
    searchText.layoutParams = param
    return searchText
  }
  /**
   * The ActivityContext qualifier keeps this binding apart from the plain Context that the gateway
   * providers ask for.
   */
  @Provides
  @ActivityContext
  fun provideActivityContext() : Context?{
    return context
  }

  @Provides
  fun provideReportsAdapter():ReportsAdapter{
    return ReportsAdapter()
  }

  /**
   * The interactor receives a Provider of CompositeSubscription, a factory for subscriptions,
   * rather than a single instance.
   */
  @Provides
  fun providesGlobalLabsInteractor(globalLabsNetworkManager: GlobalLabsNetworkManager, compositeSubscriptionProvider : Provider<CompositeSubscription>) : GlobalLabsInteractor{
    return GlobalLabsInteractorImpl(globalLabsNetworkManager, compositeSubscriptionProvider)
  }
  @Provides
  fun provideReportsPresenter(reportsPresenter: ReportsPresenterImpl) : ReportsPresenter{
    return reportsPresenter
  }
  @Provides
  fun provideReportsPresenterImpl(globalLabsInteractorProvider: Provider<GlobalLabsInteractor>,
                                  userAccountInteractor : UserAccountInteractor,) : ReportsPresenterImpl{
    return ReportsPresenterImpl(mReportsView, globalLabsInteractorProvider, userAccountInteractor)
  }
  @Provides
  fun provideReportDetailPresenter(reportDetailPresenter: ReportDetailPresenterImpl) : ReportDetailPresenter{
    return reportDetailPresenter
  }
  @Provides
  fun provideReportDetailPresenterImpl(globalLabsInteractorProvider: Provider<GlobalLabsInteractor>,
                                       userAccountInteractor : UserAccountInteractor) : ReportDetailPresenterImpl{
    return ReportDetailPresenterImpl(mReportDetailView, globalLabsInteractorProvider, userAccountInteractor)
  }

  @Provides
  fun providesPatientHistoryAdapter():PatientHistoryAdapter{
    return PatientHistoryAdapter()
  }

  @Provides
  fun providesGlobalLabsGateway(context: Context) : GlobalLabsGateway{
    // The interceptor runs for every request, adding the same three fixed headers before it is
    // sent.
    val requestInterceptor = RequestInterceptor { request ->
      request.addHeader("Accept", "*/*")
      request.addHeader("User-Agent", Utility.getUserAgent())
      request.addHeader("Accept-Language", "en;q=1.0")

    }


    // Each call builds a new OkHttpClient, so this gateway shares no connection pool with the
    // authorized one.
    val httpClient = OkHttpClient.Builder().build()


    // The base URL comes from a string resource, and failed calls pass through the shared
    // RetrofitErrorHandler instance.
    val restAdapter = RestAdapter.Builder().setEndpoint(context.getString(R.string.global_labs_external_api))
      .setErrorHandler(RetrofitErrorHandler.getInstance())
      .setClient(Ok3Client(httpClient)).setRequestInterceptor(requestInterceptor).build()

    return restAdapter.create(GlobalLabsGateway::class.java)
  }

  @Provides
  fun provideAlchemyAuthorizedGateway(context: Context, settingsHelper : SettingsHelper): GlobalLabsAuthorizedGateway {
    val requestInterceptor = RequestInterceptor { request ->
      request.addHeader("Accept", "*/*")
      request.addHeader("User-Agent", Utility.getUserAgent())
      request.addHeader("Accept-Language", "en;q=1.0")
      // The token is read inside the interceptor, so each request carries whatever token
      // SettingsHelper holds when it is sent, not the one held when the gateway was created.
      request.addHeader("Authorization", "Bearer " + settingsHelper.getGlobalLabsAuthToken())

    }


    val httpClient = OkHttpClient.Builder().build()

    // Headers are not logged so the bearer token stays out of the log
    val restAdapter = RestAdapter.Builder().setEndpoint(context.getString(R.string.global_labs_external_api))
      .setLogLevel(RestAdapter.LogLevel.BASIC)
      .setRequestInterceptor(requestInterceptor).setClient(Ok3Client(httpClient))
      .setErrorHandler(RetrofitErrorHandler.getInstance()).build()

    return restAdapter.create(GlobalLabsAuthorizedGateway::class.java)
  }

}
