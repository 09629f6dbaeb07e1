// Stand-in for Google Play services' fused location provider (it needs Google Play services on the device, which the
// host has not): a Robolectric shadow of LocationServices. Listed in src/test/resources/robolectric.properties.
package news.molo.stub.playservices;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A fused location client whose getCurrentLocation answers from Android's own LocationManager: the newest last known
 * location of its enabled providers, or a failed task when there is none. Its other members are not stood in for.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return getFusedLocationProviderClient((Context) activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
            new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                if (!method.getName().equals("getCurrentLocation")) {
                    throw new UnsupportedOperationException("not in the location stand-in: " + method.getName());
                }
                // The call's arguments, such as the priority and the cancellation token, are
                // ignored here; a device's fused provider uses them to get a fresh fix.
                return currentLocation(locationManager);
            });
    }

    private static Task<Location> currentLocation(LocationManager locationManager) {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (newest == null || last.getTime() > newest.getTime())) newest = last;
        }
        // With no known location the task fails here, unlike the fused provider, whose task then
        // succeeds with a null Location.
        return newest != null ? Tasks.forResult(newest) : Tasks.forException(new IllegalStateException("no location known on this device"));
    }
}
