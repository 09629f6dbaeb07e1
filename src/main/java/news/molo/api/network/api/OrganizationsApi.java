/*
 * Declares Retrofit endpoints that list organizations, optionally filtered by type, and read one
 * organization by id.
 */
package news.molo.api.network.api;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import news.molo.api.network.model.Organization;

import io.reactivex.rxjava3.core.Observable;

public interface OrganizationsApi {
    @GET("organizations/")
    Observable<List<Organization>> organizationsList(
            @Header("X-Device-ID") String xDeviceID,
            @Query("type") String type
    );

    /**
     * Reading one organization sends no device header, unlike the list.
     */
    @GET("organizations/{id}/")
    Observable<Organization> organizationsRead(
            @Path("id") Integer id
    );
}
