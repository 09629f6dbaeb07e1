package app.city

import androidx.fragment.app.DialogFragment

/** A dialog that hands the city the user picked to onCitySelected. */
open class CityDialog(val onCitySelected: (String) -> Unit) : DialogFragment()
