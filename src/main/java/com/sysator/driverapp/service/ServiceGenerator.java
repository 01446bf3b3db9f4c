/*
 * Builds Retrofit service proxies against one base URL with Gson conversion, either plain or with
 * every request carrying a stored user's token. Each call creates a fresh OkHttpClient, sets it on
 * the single shared Retrofit.Builder under a lock, and builds a new Retrofit instance from it.
 * Tokenized clients look up the token in storage by user id and fail at once if none is stored.
 */
package com.sysator.driverapp.service;

import android.content.Context;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.service.authentication.UserToken;
import com.sysator.driverapp.service.storage.StorageService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.Validate;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

	/**
	 * Read from the system property driverapp.api.url when it is set, otherwise the built-in
	 * default; Retrofit requires a base URL that ends with a slash.
	 */
	public static final String API_BASE_URL = System.getProperty("driverapp.api.url", "https://api.driverapp.example/rest/");

	/**
	 * Applies only to opening the connection; read and write timeouts keep OkHttp's defaults.
	 */
	private static final long TIMEOUT_SECONDS = 120; // seconds

	/**
	 * Shared by every caller, and client() changes its state, so it is only used through
	 * buildRetrofit.
	 */
	private static Retrofit.Builder builder = new Retrofit.Builder().baseUrl(API_BASE_URL).addConverterFactory(GsonConverterFactory.create());

	/**
	 * Create config proxy (without token)
	 */
	public static <S> S createService(Class<S> serviceClass) {
		Retrofit retrofit = buildRetrofit(getSimpleHttpClient());
		return retrofit.create(serviceClass);
	}

	/**
	 * Synchronized so that setting the client and building happen as one step; without it, one
	 * thread could build with another thread's client.
	 */
	private static synchronized Retrofit buildRetrofit(OkHttpClient client) {
		return builder.client(client).build();
	}

	/**
	 * Creates a reference to the corresponding service.
	 * The client that the proxy will use will take
	 * the proper token depending on the user for which
	 * the operation is requested.
	 *
	 * @param serviceClass - class to reference
	 * @param userId       - id of the stored user whose token is used
	 * @param <S>          - return type
	 */
	public static <S> S createServiceTokenized(Class<S> serviceClass, long userId) {
		Validate.notNull(serviceClass, "serviceClass is undefined");

		// Uses the application context, so callers without a Context can still get a tokenized
		// proxy.
		OkHttpClient client = getTokenizedHttpClient(PapAppDriverApp.getAppContext(), userId);

		Retrofit retrofit = buildRetrofit(client);
		return retrofit.create(serviceClass);
	}

	public static <S> S createServiceTokenized(Class<S> serviceClass, Context context, long userId) {
		Validate.notNull(serviceClass, "serviceClass is undefined");

		OkHttpClient client = getTokenizedHttpClient(context, userId);

		Retrofit retrofit = buildRetrofit(client);
		return retrofit.create(serviceClass);
	}

	private static OkHttpClient getSimpleHttpClient() {
		return new OkHttpClient.Builder()
			.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
			.build();
	}

	public static OkHttpClient getTokenizedHttpClient(Context context, long userId) {
		Validate.notNull(context, "context is undefined");

		// If no token is stored for this user, the Validate check below throws
		// NullPointerException with its message.
		UserToken userToken = StorageService.getUserTokenForStoredUser(context, userId);

		Validate.notNull(userToken, "userToken is undefined");
		return getTokenizedHttpClient(userToken.getToken());
	}

	/**
	 * The token is captured once when the client is built, so proxies created earlier keep sending
	 * the old value after storage changes.
	 */
	private static OkHttpClient getTokenizedHttpClient(final String token) {
		return new OkHttpClient.Builder()
			.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
			.addInterceptor(new Interceptor() {
				@Override
				public Response intercept(Interceptor.Chain chain) throws IOException {
					// header() replaces any Authorization header the service method set, and the
					// token is sent as is with no scheme prefix; the method and body are copied
					// unchanged.
					Request original = chain.request();

					// Request customization: add request headers
					Request.Builder requestBuilder = original.newBuilder()
						.header("Authorization", token)
						.method(original.method(), original.body());

					Request request = requestBuilder.build();
					return chain.proceed(request);
				}
			})
			.build();
	}

}
