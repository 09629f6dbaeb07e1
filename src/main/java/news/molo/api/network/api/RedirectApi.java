package news.molo.api.network.api;

import V6.GET;

import x4.a_2;

public interface RedirectApi {
    /**
     * Takes no parameters and declares no typed result.
     */
    @GET("redirect/")
    a_2 redirectList();
}
