package news.molo.api.network.api;

import V6.GET;
import V6.Header;
import V6.Path;
import V6.Query;

import java.util.List;

import news.molo.api.network.model.Organization;

import x4.d_2;

public interface OrganizationsApi {
    @GET("organizations/")
    d_2<List<Organization>> organizationsList(
            @Header("X-Device-ID") String xDeviceID,
            @Query("type") String type
    );

    /**
     * Reading a single organization sends neither the device header nor Authorization.
     */
    @GET("organizations/{id}/")
    d_2<Organization> organizationsRead(
            @Path("id") Integer id
    );
}
