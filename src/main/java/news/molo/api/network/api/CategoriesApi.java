/*
 * Declares one Retrofit GET that sends only the X-Device-ID header and emits the whole category
 * list as a single item.
 */
package news.molo.api.network.api;

import retrofit2.http.GET;
import retrofit2.http.Header;

import java.util.List;

import news.molo.api.network.model.Category;

import io.reactivex.rxjava3.core.Observable;

public interface CategoriesApi {
    @GET("categories/")
    Observable<List<Category>> categoriesList(
            @Header("X-Device-ID") String xDeviceID
    );
}
