/*
 * Carries a name and a coordinate pair as a JSON request body; the fields have no accessors, so
 * only Gson's reflection reads or writes them.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Body of POST area/. No code here builds one yet.
 */
public class AreaCreateRequest {
    public static final String SERIALIZED_NAME_NAME = "name";
    @SerializedName(SERIALIZED_NAME_NAME)
    private String name;

    public static final String SERIALIZED_NAME_LATITUDE = "latitude";
    @SerializedName(SERIALIZED_NAME_LATITUDE)
    private BigDecimal latitude;

    public static final String SERIALIZED_NAME_LONGITUDE = "longitude";
    @SerializedName(SERIALIZED_NAME_LONGITUDE)
    private BigDecimal longitude;

    /**
     * Under Gson's default settings null fields are left out, so a bare instance serializes as {}.
     */
    public AreaCreateRequest() {
    }
}
