/*
 * Declares the cloud document endpoints that YundocApi.init binds to its OkHttp client, so every
 * call passes through the token and error-mapping interceptor. Most methods take a full @Url, and
 * String results are read as plain text by the scalars converter.
 */
package com.evletix.yxtp.net.yundoc;

import com.evletix.yxtp.entity.yundoc.FileSpaceItem;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface YundocApiService {

    // --- 基础文件操作

    @GET("/api/v1/me/volumes")
    Call<VolumesRes> volumes();

    @GET
    Call<VolumeItem> volumeDetails(@Url String url);

    @DELETE
    Call<String> fileDelete(@Url String url);

    @POST
    @Headers("Content-Type: application/json")
    Call<String> createFolder(@Url String url, @Body String content);

    @GET
    Call<String> fileDetail(@Url String url);

    @GET
    Call<FileSpaceRes> fileList(@Url String url);

    @GET
    @Headers("Content-Type: application/json")
    Call<FileSpaceRes> fileSearch(@Url String url);

    @PATCH
    @Headers("Content-Type: application/json")
    Call<FileSpaceItem> fileModify(@Url String url, @Body String content);

    @GET
    Call<String> fileDownload(@Url String url);

    @PUT
    Call<String> fileLinksSet(@Url String url, @Body LinksSetReq linksSetReq);

    @GET
    Call<String> fileLinks(@Url String url);

    @GET
    Call<String> filePreview(@Url String url);

    @POST
    Call<String> transactions(@Url String url, @Body TransactionReq content);

    /**
     * Upload endpoints pass a per-request "token" header and the headers the upload request
     * names. Their URLs may fall under the direct-transfer prefix that gets no bearer header.
     */
    @Headers("Connection: keep-alive")
    @PUT
    Call<String> putUpload(@Url String url, @Header("token") String token, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @Headers("Connection: keep-alive")
    @POST
    Call<String> postUpload(@Url String url, @Header("token") String token, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @POST
    Call<String> multipartUploadComplete(@Url String url, @Body String requestBody);

    /**
     * The "token" header is sent with each call, in addition to whatever headers the interceptor
     * adds.
     */
    @PATCH
    Call<String> transactionsUpdate(@Url String url, @Header("token") String token, @Body TransactionUpdateReq requestBody);

    @HTTP(method = "DELETE", hasBody = true)
    @Headers({"Content-Type: application/json"})
    Call<String> clearFiles(@Header("Cookie") String cookie, @Url String path, @Body String body);

    @GET
    @Streaming
    @Headers("Connection: keep-alive")
    Call<ResponseBody> download(@Url String url, @Header("Cookie") String cookie);

}
