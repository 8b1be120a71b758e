/*
 * Wraps two report-service gateways behind Rx Observables. Registration goes through the plain
 * gateway, while account, report and PDF calls go through the authorized one. Most methods pack
 * their arguments into a small JsonObject body before delegating, and the class keeps no state
 * between calls beyond the two injected gateways.
 */
package za.co.immedia.alchemy.network

import com.google.gson.JsonObject

import javax.inject.Inject

import retrofit.client.Response

import rx.Observable

import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse
import za.co.immedia.alchemy.models.reports.GlobalLabsUser
import za.co.immedia.alchemy.models.reports.GlobalLabsUserResponse
import za.co.immedia.alchemy.models.reports.PatientHistoryResponse
import za.co.immedia.alchemy.network.interfaces.GlobalLabsAuthorizedGateway
import za.co.immedia.alchemy.network.interfaces.GlobalLabsGateway

class GlobalLabsNetworkManager @Inject constructor(
    private val mGlobalLabsGateway: GlobalLabsGateway,
    private val mGlobalLabsAuthorizedGateway: GlobalLabsAuthorizedGateway
) {

    fun createUser(user: GlobalLabsUser) : Observable<GlobalLabsUserResponse> {

        // Passes the literal "password" first, then the user's password, then the username, in
        // that positional order.
        return mGlobalLabsGateway.registerUser("password", user.password, user.username)

    }

    fun updateAccount(user: GlobalLabsUser) : Observable<Response> {

        // The body uses the server's keys rather than the model's names: username goes to name,
        // fullName to surname, email to email and phoneNumber to mobile.
        val json = JsonObject()
        json.addProperty("name", user.username)
        json.addProperty("surname", user.fullName)
        json.addProperty("email", user.email)
        json.addProperty("mobile", user.phoneNumber)

        return mGlobalLabsAuthorizedGateway.updateGlobalsLabsAccount(json)

    }

    fun getAccount(user: GlobalLabsUser) : Observable<Response> {

        return mGlobalLabsAuthorizedGateway.getGlobalLabsAccount()
    }

    fun getRecentReports(input: String) : Observable<GlobalLabsReportsResponse> {
        val json = JsonObject()
        json.addProperty("input", input)
        return mGlobalLabsAuthorizedGateway.getRecentReports(json)

    }

    /**
     * Makes the same gateway call as getRecentReports, but sends the value under patientId instead
     * of input; the body key is the only difference.
     */
    fun getRecentReportsForPatient(input: String) : Observable<GlobalLabsReportsResponse> {
        val json = JsonObject()
        json.addProperty("patientId", input)
        return mGlobalLabsAuthorizedGateway.getRecentReports(json)
    }

    fun getReportDetailPDF(id: String) : Observable<Response> {
        val json = JsonObject()
        json.addProperty("id", id)
        // cumulative is always set to true, so every PDF request built here asks for the
        // cumulative form.
        json.addProperty("cumulative", true)
        return mGlobalLabsAuthorizedGateway.getReportDetailPDF(json)
    }

    fun getReportDetailForReportId(reportId: String) : Observable<PatientHistoryResponse> {
        // Unlike the other report calls, the id goes straight to the gateway with no JSON body.
        return mGlobalLabsAuthorizedGateway.getReportDetail(reportId)
    }
}
