/*
 * Creates Retrofit service proxies with a Gson converter, building a new Retrofit for every call
 * after passing the base URL through resolve.
 */
package app.network;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients. With the system property backend.url set, each base URL keeps its
 * path and takes that URL's scheme, host and port.
 */
public final class ApiClientFactory {

    private ApiClientFactory() {
    }

    public static <T> T create(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(resolve(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    public static <T> T createService(Class<T> service, String baseUrl) {
        return create(service, baseUrl);
    }

    /**
     * An unset or empty backend.url returns the base URL unchanged. Otherwise only the scheme,
     * host and port are swapped. For example, a backend of http on localhost port 8080 turns the
     * gateway base with path /Covid-19-PROD/ into http on localhost:8080 with that same path.
     * HttpUrl.get throws if either URL cannot be parsed.
     */
    public static String resolve(String baseUrl) {
        String backend = System.getProperty("backend.url");
        if (backend == null || backend.isEmpty()) {
            return baseUrl;
        }
        HttpUrl target = HttpUrl.get(backend);
        return HttpUrl.get(baseUrl).newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port())
                .build().toString();
    }
}
