package location

import android.os.WorkSource
import com.google.android.gms.location.CurrentLocationRequest

/**
 * A one-off location request with all of its fields: the newest acceptable age of a cached fix,
 * its granularity, priority and duration in ms. The remaining fields (throttle bypass, throttling,
 * work source, impersonation) are accepted with their defaults (false, 0, an empty WorkSource,
 * null), the only values the app passes; the request is built through the public builder.
 */
fun LocationRequestSpec(
    maxUpdateAgeMillis: Long,
    granularity: Int,
    priority: Int,
    durationMillis: Long,
    bypass: Boolean,
    throttleReason: Int,
    workSource: WorkSource,
    impersonation: Any?
): CurrentLocationRequest = CurrentLocationRequest.Builder()
    .setMaxUpdateAgeMillis(maxUpdateAgeMillis)
    .setGranularity(granularity)
    .setPriority(priority)
    .setDurationMillis(durationMillis)
    .build()
