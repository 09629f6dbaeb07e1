// Stand-in for Google Play services' map (play-services-maps needs Google Play services on the device, which the
// host has not): a Robolectric shadow of GoogleMap. Listed in src/test/resources/robolectric.properties.
package news.molo.stub.playservices;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A map that keeps what the app does to it: its markers, its camera and its click listener. A user's tap on the map
 * is {@link #tap}.
 */
@Implements(GoogleMap.class)
public class ShadowGoogleMap {

    private final List<MarkerOptions> markers = new ArrayList<>();
    /** A new map looks at 0, 0 from the farthest zoom. */
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0f);
    private GoogleMap.OnMapClickListener clickListener;

    @Implementation
    protected void clear() {
        // Only the kept markers are cleared here, unlike a device's map, whose clear also removes
        // polylines, polygons and overlays.
        markers.clear();
    }

    /** Returns no Marker (as a map that could not add one does): the app keeps none. */
    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return null;
    }

    /** Takes the camera moves of {@link ShadowCameraUpdateFactory}: a position alone keeps the zoom. */
    @Implementation
    protected void moveCamera(CameraUpdate update) {
        Object move = ObjectWrapper.unwrap(update.zza());
        // Only ShadowCameraUpdateFactory's LatLng and CameraPosition moves are read, unlike a
        // device's map, which also takes zoom, scroll and bounds updates.
        camera = move instanceof LatLng ? CameraPosition.fromLatLngZoom((LatLng) move, camera.zoom) : (CameraPosition) move;
    }

    @Implementation
    protected CameraPosition getCameraPosition() {
        return camera;
    }

    @Implementation
    protected void setOnMapClickListener(GoogleMap.OnMapClickListener listener) {
        clickListener = listener;
    }

    /** The markers added since the last clear, in order. */
    public List<MarkerOptions> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** A user's tap on the map at [position]: the click listener gets it, if the app set one. */
    public void tap(LatLng position) {
        if (clickListener != null) clickListener.onMapClick(position);
    }
}
