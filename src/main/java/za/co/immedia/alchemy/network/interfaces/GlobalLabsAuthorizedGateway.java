package za.co.immedia.alchemy.network.interfaces;

import com.google.gson.JsonObject;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse;
import za.co.immedia.alchemy.models.reports.PatientHistoryResponse;

/**
 * GlobalLabs calls for a signed-in user; the adapter adds "Authorization: Bearer <GlobalLabs token>".
 */
public interface GlobalLabsAuthorizedGateway {

    @PUT("/account")
    Observable<Response> updateGlobalsLabsAccount(@Body JsonObject body);

    @GET("/account")
    Observable<Response> getGlobalLabsAccount();

    /**
     * Body {"input": text} searches the recent reports; {"patientId": id} lists one patient's reports.
     */
    @POST("/reports/search")
    Observable<GlobalLabsReportsResponse> getRecentReports(@Body JsonObject body);

    /**
     * Body {"id": reportId, "cumulative": true}; the answer's body is the PDF itself.
     */
    @POST("/reports/pdf")
    Observable<Response> getReportDetailPDF(@Body JsonObject body);

    @GET("/reports/{reportId}")
    Observable<PatientHistoryResponse> getReportDetail(@Path("reportId") String reportId);
}
