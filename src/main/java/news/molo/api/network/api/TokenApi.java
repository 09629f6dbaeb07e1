package news.molo.api.network.api;

import V6.Body;
import V6.Headers;
import V6.POST;

import news.molo.api.network.model.TokenCreateRequest;
import news.molo.api.network.model.TokenRefresh;
import news.molo.api.network.model.TokenResponse;
import news.molo.api.network.model.TokenVerifyCreateRequest;

import x4.a_2;
import x4.d_2;

public interface TokenApi {
    @POST("token/")
    @Headers("Content-Type:application/json")
    d_2<TokenResponse> tokenCreate(
            @Body TokenCreateRequest tokenCreateRequest
    );

    /**
     * The same TokenRefresh type serves as both the request body and the response.
     */
    @POST("token/refresh/")
    @Headers("Content-Type:application/json")
    d_2<TokenRefresh> tokenRefreshCreate(
            @Body TokenRefresh tokenRefresh
    );

    /**
     * Verification declares no typed result, unlike tokenCreate and tokenRefreshCreate.
     */
    @POST("token/verify/")
    @Headers("Content-Type:application/json")
    a_2 tokenVerifyCreate(
            @Body TokenVerifyCreateRequest tokenVerifyCreateRequest
    );
}
