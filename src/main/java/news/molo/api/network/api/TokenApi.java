/*
 * Declares Retrofit endpoints that obtain, refresh and verify tokens, each posting a JSON body
 * with no credential header. Refresh sends and receives the same TokenRefresh type. Verify yields
 * a Completable, so success means only a 2xx status, and an error status arrives as an error
 * signal.
 */
package news.molo.api.network.api;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import news.molo.api.network.model.TokenCreateRequest;
import news.molo.api.network.model.TokenRefresh;
import news.molo.api.network.model.TokenResponse;
import news.molo.api.network.model.TokenVerifyCreateRequest;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public interface TokenApi {
    @POST("token/")
    @Headers("Content-Type:application/json")
    Observable<TokenResponse> tokenCreate(
            @Body TokenCreateRequest tokenCreateRequest
    );

    @POST("token/refresh/")
    @Headers("Content-Type:application/json")
    Observable<TokenRefresh> tokenRefreshCreate(
            @Body TokenRefresh tokenRefresh
    );

    @POST("token/verify/")
    @Headers("Content-Type:application/json")
    Completable tokenVerifyCreate(
            @Body TokenVerifyCreateRequest tokenVerifyCreateRequest
    );
}
