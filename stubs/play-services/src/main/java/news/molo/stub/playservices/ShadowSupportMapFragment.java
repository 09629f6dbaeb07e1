// Stand-in for Google Play services' map view (play-services-maps needs Google Play services on the device, which
// the host has not): a Robolectric shadow of SupportMapFragment. Listed in src/test/resources/robolectric.properties.
package news.molo.stub.playservices;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The map fragment: a plain placeholder where the map would be drawn, and one map (see {@link ShadowGoogleMap}) that
 * it hands to each {@link #getMapAsync} caller on the main thread, as a device's map does once it has loaded.
 */
@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

    /** The colour of the placeholder: a pale green, the land of an empty map. */
    public static final int PLACEHOLDER_COLOR = 0xFFD4E7C5;

    private GoogleMap map;

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View placeholder = new View(inflater.getContext());
        placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
        placeholder.setClickable(true);
        return placeholder;
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        // Unlike the real fragment, this stub does not check that the caller is on the main
        // thread; the callback is still posted to the main looper.
        GoogleMap ready = getMap();
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }

    /** This fragment's map; what the app did to it is read through {@link ShadowGoogleMap}. */
    public GoogleMap getMap() {
        if (map == null) {
            // the map's engine: every call the app makes is answered by ShadowGoogleMap, so none reaches it
            IGoogleMapDelegate engine = (IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
                new Class<?>[] {IGoogleMapDelegate.class}, (proxy, method, args) -> {
                    throw new UnsupportedOperationException("not in the map stand-in: GoogleMap." + method.getName());
                });
            map = new GoogleMap(engine);
        }
        return map;
    }
}
