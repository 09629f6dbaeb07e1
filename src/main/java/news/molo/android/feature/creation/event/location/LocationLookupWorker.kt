/*
 * Runs as a WorkManager job that forward-geocodes the text under LOCATION_DATA_EXTRA and returns
 * the first match's latitude and longitude in its output data, with RESULT_DATA_KEY set to 1.
 * Missing input, no match or a geocoder IOException all end in Result.failure with no output.
 */
package news.molo.android.feature.creation.event.location

import android.content.Context
import android.location.Geocoder
import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.util.Locale

class LocationLookupWorker(context: Context, workerParameters: WorkerParameters)
: Worker(context, workerParameters) {
	
	override fun doWork(): Result {
		val locationDataString = inputData.getString("LOCATION_DATA_EXTRA") ?: return Result.failure()
		
		var foundLatLng: LatLng? = null
		// Set only when the geocoder throws. It works as a flag, so the no-address message is
		// logged only when the lookup ran without an error.
		var internetException = ""
		
		try {
			val geocoder = Geocoder(applicationContext, Locale.getDefault())
			val locations = geocoder.getFromLocationName(locationDataString, 1) ?: emptyList()
			if (locations.isNotEmpty()) {
				foundLatLng = locations[0].run {
					LatLng(latitude, longitude)
				}
			}
		} catch (exception: IOException) {
			internetException = "Not Available"
			Log.e("ContentValues", internetException, exception)
		}
		
		if (foundLatLng != null) {
			val result = workDataOf(
				"RESULT_DATA_KEY" to 1,
				"RESULT_LATLNG_DATA_LAT" to foundLatLng.latitude,
				"RESULT_LATLNG_DATA_LNG" to foundLatLng.longitude
			)
			return Result.success(result)
		} else {
			if (internetException.isEmpty()) {
				Log.e("ContentValues", "No Address found")
			}
			return Result.failure()
		}
	}
}
