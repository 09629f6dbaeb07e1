package news.molo.api.network.api;

import V6.GET;
import V6.Header;

import java.util.List;

import news.molo.api.network.model.Category;

import x4.d_2;

public interface CategoriesApi {
    /**
     * Unpaged: the whole category list comes back in one response.
     */
    @GET("categories/")
    d_2<List<Category>> categoriesList(
            @Header("X-Device-ID") String xDeviceID
    );
}
