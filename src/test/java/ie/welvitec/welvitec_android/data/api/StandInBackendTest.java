/*
 * Starts a new backend before each test and stops it afterwards, then talks to it in two ways. Raw
 * OkHttp calls with Gson-encoded bodies drive the SMS login, and a Retrofit-built GooglePlacesApi
 * drives place search and details. The post helper sends JSON, can capture the session cookie, and
 * decodes the reply into the generic type it is given. The login test needs its steps in order:
 * request a code, read it from the backend state, fail once, succeed, then use the cookie.
 */
package ie.welvitec.welvitec_android.data.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Type;

import ie.welvitec.stub.backend.WelvitecBackend;
import ie.welvitec.welvitec_android.data.dto.login.PhoneNumberLoginDTO;
import ie.welvitec.welvitec_android.data.dto.login.SMSAuthCodeDTO;
import ie.welvitec.welvitec_android.model.net.ResponseServerModel;
import ie.welvitec.welvitec_android.model.net.geo.GeoAddress;
import ie.welvitec.welvitec_android.model.net.place.Places;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Drives the stand-in backend (stubs/backend) through the app's GooglePlacesApi and ResponseServerModel. */
public class StandInBackendTest {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final String PHONE = "+353871234567";

    private WelvitecBackend backend;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    @Before
    public void startBackend() throws IOException {
        // Each test begins against a newly started backend, not one left over from another test.
        backend = WelvitecBackend.start(0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void smsLoginChecksTheCodeAndSetsTheSessionCookie() throws IOException {
        // The anonymous TypeToken subclass keeps the Integer argument that erasure would drop, so
        // Gson can build ResponseServerModel<Integer>.
        ResponseServerModel<Integer> requested = post("Account/RequestPhoneLoginCodeSms",
                new SMSAuthCodeDTO(PHONE, "Robolectric", null), null, new TypeToken<ResponseServerModel<Integer>>() {}.getType());
        assertTrue(requested.isSuccess());
        String code = backend.state().loginCodeFor(PHONE);
        assertNotNull(code);

        // The wrong code only has to differ from the real one: a real "0000" gives "1111", and any
        // other code gives "0000".
        String wrong = code.equals("0000") ? "1111" : "0000";
        Type loginType = new TypeToken<ResponseServerModel<String>>() {}.getType();
        ResponseServerModel<String> refused = post("Account/LoginUsingPhoneNumber", new PhoneNumberLoginDTO(PHONE, wrong, 0, null), null, loginType);
        assertFalse(refused.isSuccess());
        assertNotNull(refused.getUserMessage());

        // One-element array used as an out parameter, which post fills with the cookie.
        String[] cookie = new String[1];
        ResponseServerModel<String> accepted = post("Account/LoginUsingPhoneNumber", new PhoneNumberLoginDTO(PHONE, code, 0, null), cookie, loginType);
        assertTrue(accepted.isSuccess());
        assertNotNull(accepted.getData());
        // Only the name=value pair survives post's split, so the Cookie header below sends exactly
        // that.
        assertTrue(cookie[0].startsWith("WelvitecSession="));

        // try-with-resources closes each Response and its body.
        try (Response details = client.newCall(new Request.Builder().url(backend.url() + "Account/AccountDetails")
                .header("Cookie", cookie[0]).build()).execute()) {
            assertEquals(200, details.code());
            assertTrue(details.body().string().contains("\"PhoneNumber\":\"" + PHONE + "\""));
        }
        // The same request without the cookie must be refused with 401.
        try (Response anonymous = client.newCall(new Request.Builder().url(backend.url() + "Account/AccountDetails").build()).execute()) {
            assertEquals(401, anonymous.code());
        }
    }

    @Test
    public void placeSearchAndDetailsThroughGooglePlacesApi() {
        // backend.url() ends with "/", as Retrofit requires of a base URL. Gson decodes the
        // replies, and the RxJava 2 adapter provides the types read here with blockingGet.
        GooglePlacesApi api = new Retrofit.Builder()
                .baseUrl(backend.url())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(GooglePlacesApi.class);

        Places places = api.findPlace(backend.url() + "maps/api/place/autocomplete/json",
                "camden street", "53.33,-6.26", 10000, "en", "key").blockingGet();
        assertEquals(1, places.getPlaces().size());
        assertEquals("place-camden-12", places.getPlaces().get(0).getId());

        // The place id from the search feeds the details request, with the wanted fields listed
        // comma-separated.
        GeoAddress address = api.getPlaceDetail(backend.url() + "maps/api/place/details/json",
                places.getPlaces().get(0).getId(), "name,address_components,geometry", "key").blockingGet().getResult();
        assertEquals("12", address.house());
        assertEquals("Camden Street Lower", address.street());
        assertEquals(53.3345, address.getGeometry().getLocation().getLatitude(), 1e-6);
    }

    /**
     * Posts body as JSON to backend.url() + path and parses the reply as type. When cookieOut is
     * non-null, its first slot receives the session cookie.
     */
    private <T> T post(String path, Object body, String[] cookieOut, Type type) throws IOException {
        Request request = new Request.Builder().url(backend.url() + path)
                .post(RequestBody.create(gson.toJson(body), JSON)).build();
        try (Response response = client.newCall(request).execute()) {
            if (cookieOut != null) {
                String setCookie = response.header("Set-Cookie");
                // A missing Set-Cookie yields "". Otherwise the attributes are cut off, so
                // "WelvitecSession=abc; Path=/" becomes "WelvitecSession=abc".
                cookieOut[0] = setCookie == null ? "" : setCookie.split(";")[0];
            }
            // The body is read while the response is still open, before the try block closes it.
            return gson.fromJson(response.body().string(), type);
        }
    }
}
