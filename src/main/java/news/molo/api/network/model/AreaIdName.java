/*
 * Reuses the id and name fields, the parceling and the equality of Areas, and adds only its own
 * CREATOR.
 */
package news.molo.api.network.model;

import android.os.Parcel;

/**
 * Area reference (id and name) listed in ArticleRetrieve areas. ArticleRetrieve parcels the list
 * and compares it, so it is Parcelable and has value equality, as Areas.
 */
public class AreaIdName extends Areas {
    /**
     * Declared here so that code unparceling with AreaIdName.CREATOR gets AreaIdName objects
     * rather than the plain Areas that Areas.CREATOR builds.
     */
    public static final Creator<AreaIdName> CREATOR = new Creator<AreaIdName>() {
        @Override
        public AreaIdName createFromParcel(Parcel in) {
            return new AreaIdName(in);
        }

        @Override
        public AreaIdName[] newArray(int size) {
            return new AreaIdName[size];
        }
    };

    public AreaIdName() {
    }

    public AreaIdName(Parcel in) {
        super(in);
    }
}
