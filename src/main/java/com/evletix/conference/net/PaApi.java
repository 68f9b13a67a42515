/*
 * Retrofit endpoint that POSTs a JSON booking request to a full URL given by the caller, passing
 * the system id and the signature as headers.
 */
package com.evletix.conference.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PaApi {

    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST
    Call<OrderMeetingResp> orderMeeting(@Url String url, @Body OrderMeetingReq req, @Header("sysId")String sysId
    , @Header("signature")String signature);
}
