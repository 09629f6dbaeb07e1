package info

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.prefs.SharedPrefs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import news.molo.android.feature.auth.login.LoginBottomSheet
import news.molo.android.feature.info.InfoFragment
import app.registration.FlagConfirmListener

class InfoFragmentClickListener(
    val fragment: InfoFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The login sheet gets a callback that refreshes this fragment's button
                // visibility.
                LoginBottomSheet { InfoFragmentCallback(this.fragment, 0).invoke() }.show(
                    this.fragment.childFragmentManager,
                    null
                )
            }

            1 -> {
                val sharedPreference = SharedPrefs.read(this.fragment.requireContext())
                val key = "news.molo.android.auth_token"
                val editor = sharedPreference.edit()
                // Logging out only removes the stored token. The buttons are refreshed right after
                // so they match.
                editor.remove(key)
                editor.apply()
                this.fragment.updateButtonVisibility()
            }

            2 -> {
                val fragment = MaterialAlertDialogBuilder(this.fragment.requireContext())
                fragment.setTitle("Account löschen?")
                fragment.setMessage("Wenn du deinen Account löscht, werden alle von dir erstellten Inhalte gelöscht.")
                // Deletion runs only from the positive button. The negative button gets text but
                // no listener.
                fragment.setPositiveButton("Account löschen", FlagConfirmListener(this.fragment, 3))
                fragment.setNegativeButton("Abbrechen", null)
                fragment.show()
            }

            else -> {
                val dialog = SharedPrefs.read(this.fragment.requireContext())
                val packageName = SharedPrefs.authHeader(dialog)
                // A null or empty token counts as logged out and picks the first destination. Any
                // other token picks the second.
                if (packageName == null || packageName.length == 0) {
                    NavHostFragment.findNavController(this.fragment).navigate(2131296813, Bundle(), null)
                } else {
                    NavHostFragment.findNavController(this.fragment).navigate(2131296809, Bundle(), null)
                }
            }
        }
    }
}
