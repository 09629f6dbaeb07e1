/*
 * Holds an area id and name that Gson fills from JSON and that can travel through a Parcel.
 * writeToParcel and the Parcel constructor must stay in step, and equals and hashCode both use
 * exactly id and name.
 */
package news.molo.api.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Area reference (id and name) nested in UserGet. UserGet parcels and compares it, so it is
 * Parcelable and has value equality.
 */
public class Areas implements Parcelable {
    /**
     * The platform uses this to rebuild Areas from a Parcel; subclasses declare their own CREATOR
     * so that their type survives.
     */
    public static final Creator<Areas> CREATOR = new Creator<Areas>() {
        @Override
        public Areas createFromParcel(Parcel in) {
            return new Areas(in);
        }

        @Override
        public Areas[] newArray(int size) {
            return new Areas[size];
        }
    };

    public static final String SERIALIZED_NAME_ID = "id";
    @SerializedName(SERIALIZED_NAME_ID)
    private Integer id;

    public static final String SERIALIZED_NAME_NAME = "name";
    @SerializedName(SERIALIZED_NAME_NAME)
    private String name;

    public Areas() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Areas(Parcel in) {
        // writeValue tags Integer and String with their type, so no class loader is needed, and a
        // null field comes back as null.
        this.id = (Integer) in.readValue(null);
        this.name = (String) in.readValue(null);
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares with getClass rather than instanceof, so an Areas and an AreaIdName with equal
        // id and name are not equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Areas object = (Areas) o;
        return Objects.equals(this.id, object.id) &&
                Objects.equals(this.name, object.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    /**
     * Order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.name);
    }
}
