/*
 * Base bottom sheet that inflates the layout passed to its constructor under a bottom-sheet theme
 * overlay, then switches the status bar to dark icons once the view exists.
 */
package app.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.appcompat.view.ContextThemeWrapper
import news.molo.android.R

abstract class LayoutInflatingFragment(val layout: Int) : BottomSheetDialogFragment() {
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Cloning the inflater into a ContextThemeWrapper applies the overlay only to views
        // inflated here.
        val themedInflater = inflater.cloneInContext(ContextThemeWrapper(activity, R.style.ThemeOverlay_Molo_BottomSheet))
        // attachToRoot is false because the fragment attaches the returned view itself.
        return themedInflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no dialog or window there is nothing to style, so the method returns early.
        val window = dialog?.window ?: return
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }
}
