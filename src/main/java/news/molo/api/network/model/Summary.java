/*
 * Gson fills overview with one OrganizationChoice per JSON array element. The list starts empty,
 * so a response without the key gives an empty overview rather than null.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of users/summary/.
 */
public class Summary {
    public static final String SERIALIZED_NAME_OVERVIEW = "overview";
    @SerializedName(SERIALIZED_NAME_OVERVIEW)
    private List<OrganizationChoice> overview = new ArrayList<>();

    public Summary() {
    }

    public List<OrganizationChoice> getOverview() {
        return overview;
    }
}
