/*
 * Declares the app's HTTP calls for Retrofit, each returning an RxJava Single that emits one reply
 * or an error. Paths are relative to the Retrofit base URL. It covers login, the category list,
 * and uploads of Pelaporan, Poi and Penawaran, the last three sharing UploadResponse.
 */
package id.desa.punggul.data.remote;

import id.desa.punggul.data.model.KategoriResponse;
import id.desa.punggul.data.model.LoginResponse;
import id.desa.punggul.data.model.Pelaporan;
import id.desa.punggul.data.model.Penawaran;
import id.desa.punggul.data.model.Poi;
import id.desa.punggul.data.model.UploadResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("api/user")
    Single<LoginResponse> postLogin(@Field("username") String username, @Field("password") String password);

    @GET("api/category")
    Single<KategoriResponse> getListKategori();

    /**
     * Wrapping the body in Response exposes the status code and headers. With the RxJava adapter,
     * a non-2xx reply is then emitted instead of raised as an error.
     */
    @FormUrlEncoded
    @POST("auth/login")
    Single<Response<String>> webViewLogin(@Field("identity") String identity, @Field("password") String password);

    /**
     * Same path as postPelaporan but sent as form fields; it carries no images, nama or path list.
     */
    @FormUrlEncoded
    @POST("api/pelaporan")
    Single<UploadResponse> postPelaporanEncoded(
            @Field("nik") String nik, @Field("laporan") String laporan,
            @Field("kategori") String kategori, @Field("latitude") String latitude,
            @Field("longitude") String longitude);

    /**
     * Sends the whole object as the body, so the keys follow that class's field mapping.
     */
    @POST("api/pelaporan")
    Single<UploadResponse> postPelaporan(@Body Pelaporan pelaporan);

    @POST("api/poi")
    Single<UploadResponse> postPoi(@Body Poi poi);

    @POST("api/penawaran")
    Single<UploadResponse> postPenawaran(@Body Penawaran penawaran);
}
