package app.picker

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import listeners.InsetsListener
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.DialogFragment
import news.molo.android.R
import android.view.ViewGroup

abstract class EdgeToEdgeDialogFragment(contentLayoutRes: Int) : DialogFragment(contentLayoutRes) {

    /**
     * Final so subclasses cannot bring the title back; FEATURE_NO_TITLE must be requested before
     * the dialog's content is set.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dialog style and theme (setStyle logs them under the fragment manager's tag at VERBOSE)
        setStyle(STYLE_NORMAL, R.style.Theme_Molo_FullScreenDialog)
    }

    final override fun onStart() {
        super.onStart()
        // MATCH_PARENT for width and height, so the dialog fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Without a window, inset and bar styling is skipped.
        val window = dialog?.window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, InsetsListener(8))
        // The compat controller picks its implementation by API level (35 and up, 30 to 34, below 30).
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }
}
