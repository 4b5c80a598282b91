/*
 * Wires networking into Koin: one Gson and one OkHttpClient shared by the main Retrofit, a
 * separate Retrofit named google, and each REST interface created from one of them. Calls to the
 * main server pass through sessionInterceptor, which reads AppSettings again on every request.
 * Google Places calls pass through hostInterceptor instead. Each single is built the first time it
 * is requested and then reused.
 */
package ie.welvitec.welvitec_android.data.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import ie.welvitec.welvitec_android.Constants
import ie.welvitec.welvitec_android.data.api.deserialiser.DeliveryLocationDeserialiser
import ie.welvitec.welvitec_android.data.dto.deliveryaddressform.SavedDeliveryLocationsDto
import ie.welvitec.welvitec_android.model.AppSettings
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/** Koin property that overrides the host the Google Places calls go to (e.g. a local stand-in in tests). */
const val GEO_CODING_BASE_URL_PROPERTY = "geo_coding_base_url"

private const val GOOGLE = "google"

val networkModule = module {

    single<Gson> {
        // Lenient parsing plus a custom deserialiser for SavedDeliveryLocationsDto; both Retrofits
        // convert JSON with this instance.
        GsonBuilder()
            .registerTypeAdapter(SavedDeliveryLocationsDto::class.java, DeliveryLocationDeserialiser())
            .setLenient()
            .create()
    }

    single {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(sessionInterceptor())
            .build()
    }

    single {
        // serverUrl is read only once, when this single is first built. Scalars is registered
        // first, so String bodies such as the services' emptyBody go out as plain text, while all
        // other types fall through to Gson.
        Retrofit.Builder()
            .baseUrl(withTrailingSlash(AppSettings.getInstance().developerOptions.serverUrl))
            .client(get())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    single(named(GOOGLE)) {
        // The Koin property is used when it is set; otherwise Constants.GEO_CODING_BASE_URL is
        // used.
        val baseUrl = withTrailingSlash(getProperty(GEO_CODING_BASE_URL_PROPERTY, Constants.GEO_CODING_BASE_URL))
        // This Retrofit has its own client, with no session headers and OkHttp's default timeouts.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(hostInterceptor(baseUrl)).build())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    single { get<Retrofit>().create(AccountRestServiceRx::class.java) }
    single { get<Retrofit>().create(RestaurantRestServiceRx::class.java) }
    single { get<Retrofit>().create(OrderRestServiceRx::class.java) }
    single { get<Retrofit>().create(PaymentRestServiceRx::class.java) }
    single { get<Retrofit>().create(MapRestServiceRx::class.java) }
    single { get<Retrofit>().create(SharingRestServiceRx::class.java) }
    single { get<Retrofit>().create(AddressRestService::class.java) }
    single { get<Retrofit>(named(GOOGLE)).create(GooglePlacesApi::class.java) }
}

/** Sends the session cookie got at login, and the white label id, with every call. */
private fun sessionInterceptor() = Interceptor { chain ->
    val appSettings = AppSettings.getInstance()
    val request = chain.request().newBuilder()
        .header(Constants.WLID, appSettings.whiteLabelId.toString())
    val cookie = appSettings.cookie
    // The Cookie header is set only when a non-empty cookie is stored.
    if (!cookie.isNullOrEmpty()) {
        request.header("Cookie", cookie)
    }
    chain.proceed(request.build())
}

/** GooglePlacesApi callers pass full Google URLs: send them to the configured host instead. */
private fun hostInterceptor(baseUrl: String) = Interceptor { chain ->
    val base = baseUrl.toHttpUrl()
    val request = chain.request()
    // Path and query are kept, while scheme, host and port come from baseUrl; HttpUrl fills in the
    // scheme's default port when baseUrl names none.
    val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
    chain.proceed(request.newBuilder().url(url).build())
}

/**
 * Retrofit rejects a base URL that does not end in "/", so one is appended when it is missing.
 */
private fun withTrailingSlash(url: String) = if (url.endsWith("/")) url else "$url/"
