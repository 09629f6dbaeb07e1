package app.picker

import insets.LegacyWindowInsetsController
import insets.ViewTagStore
import insets.WindowInsetsControllerApi30
import insets.WindowInsetsControllerApi35
import listeners.InsetsListener
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Window
import androidx.fragment.app.DialogFragment
import binding.ContentCreationBinding
import windowsetup.ViewBindings

abstract class EdgeToEdgeDialogFragment(layout: Int) : DialogFragment(layout) {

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
        // Level 2 is Log.VERBOSE, checked under the fragment manager's own tag.
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment $this to 0, 2132017452")
        }
        // Dialog style and theme
        l = 0
        m = 2132017452
    }

    final override fun onStart() {
        super.onStart()
        // -1 is MATCH_PARENT for width and height, so the dialog fills the screen.
        dialog?.window?.setLayout(-1, -1)
        // Without a window, inset and bar styling is skipped.
        val window = dialog?.window ?: return
        ViewBindings.setEdgeToEdgeEnabled(window, false)
        ViewTagStore.setOnApplyWindowInsetsListener(window.decorView, InsetsListener(8))
        val binding = ContentCreationBinding(window.decorView)
        // Controller is chosen by API level: 35 and up, 30 to 34, below 30.
        val controller = if (Build.VERSION.SDK_INT >= 35) {
            WindowInsetsControllerApi35(window, binding)
        } else if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerApi30(window, binding)
        } else {
            LegacyWindowInsetsController(window, binding)
        }
        controller.setAppearanceLightBars(true)
    }
}
