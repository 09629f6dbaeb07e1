/*
 * Runs as a WorkManager job that reverse-geocodes the LATITUDE and LONGITUDE input into the first
 * matching address and returns it through EventLocationResult.toWorkResult. Missing coordinates
 * default to 0.0. No address found, or a geocoder IOException, ends in Result.failure.
 */
package news.molo.android.feature.creation.event.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.util.Locale
import news.molo.android.core.model.EventLocationResult
import news.molo.android.core.model.toWorkResult

class LocationReverseGeocodeWorker(context: Context, workerParams: WorkerParameters)
: Worker(context, workerParams) {
	
	override fun doWork(): Result {
		val lat = inputData.getDouble("LATITUDE", 0.0)
		val lng = inputData.getDouble("LONGITUDE", 0.0)
		val geocoder = Geocoder(applicationContext, Locale.getDefault())
		
		var addresses: List<Address> = emptyList()
		// Non-empty only after an IOException, so the not-found log below is written only when the
		// lookup itself succeeded.
		var internetFailure = ""
		
		try {
			// Fetch the address for given point
			val foundAddresses = geocoder.getFromLocation(lat, lng, 1) ?: emptyList()
			if (foundAddresses.isNotEmpty()) {
				addresses = foundAddresses
			}
		} catch (throwable: IOException) {
			internetFailure = "Unavailable"
			Log.e("ContentValues", internetFailure, throwable)
		}

		// Check if an address was found
		
		if (addresses.isEmpty()) {
			if (internetFailure.isEmpty()) {
				Log.e("ContentValues", "Not found")
			}
			return Result.failure()
		}
		
		// Success
		val address = addresses[0]
		val latitude = LatLng(lat.toDouble(), lng.toDouble())
		// Each missing address part becomes empty. With street "Main Street" and number "5" the
		// first field is "Main Street 5"; with both missing it is a single space.
		val street = address.thoroughfare ?: ""
		val number = address.subThoroughfare ?: ""
		val city = address.locality ?: ""
		val zipCode = address.postalCode ?: ""
		val country = address.countryCode ?: ""
		
		val data = EventLocationResult(
			"$street $number",
			city,
			zipCode,
			latitude,
			country
		)
		val result = data.toWorkResult()
		return Result.success(result)
	}
}
