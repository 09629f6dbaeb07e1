// Stand-in for Google Play services' camera moves (the real factory needs MapsInitializer and Google Play services
// on the device, which the host has not): a Robolectric shadow of CameraUpdateFactory. Listed in
// src/test/resources/robolectric.properties.
package news.molo.stub.playservices;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Camera moves that {@link ShadowGoogleMap#moveCamera} reads back: a LatLng (keep the zoom) or a CameraPosition. */
@Implements(CameraUpdateFactory.class)
public class ShadowCameraUpdateFactory {

    @Implementation
    protected static CameraUpdate newLatLng(LatLng latLng) {
        return update(latLng);
    }

    @Implementation
    protected static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return update(CameraPosition.fromLatLngZoom(latLng, zoom));
    }

    private static CameraUpdate update(Object move) {
        return ReflectionHelpers.callConstructor(CameraUpdate.class, ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(move)));
    }
}
