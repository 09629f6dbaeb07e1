/*
 * Wraps preselected areas as a Parcelable so they can travel through saved state.
 */
package app.areas

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import news.molo.android.core.model.Area

@Parcelize
data class PreselectedAreasHolder(val areas: List<Area>) : Parcelable
