package id.desa.punggul.injection.module;

import dagger.Module;
import dagger.Provides;

import id.desa.punggul.data.remote.ApiService;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit ApiService. The base URL is read from the system property
 * {@value #BASE_URL_PROPERTY} when the graph is built, and defaults to the village server.
 */
@Module
public class NetworkModule {

    public static final String BASE_URL_PROPERTY = "punggul.api.url";
    private static final String DEFAULT_BASE_URL = "https://maps.village.example/";

    /**
     * Scalars comes first so the portal login reads its body as a String; every other reply is
     * JSON read by Gson.
     */
    @Provides
    @Singleton
    public ApiService provideApiService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
