/*
 * Click handler for InfoFragment whose action is picked by kind: 0 opens a login bottom sheet, 1
 * logs out by deleting the stored auth token, 2 asks for confirmation before deleting the account,
 * and any other kind navigates to content creation, or to the global login action when there is no
 * token. The fragment is read only at click time, so every branch needs it attached to a context.
 */
package info

import news.molo.android.R
import android.os.Bundle
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.navigation.fragment.NavHostFragment
import news.molo.android.feature.auth.login.LoginBottomSheet
import news.molo.android.feature.info.InfoFragment
import prefs.AuthPrefs
import app.registration.FlagConfirmListener

class InfoFragmentClickListener(
    val fragment: InfoFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The sheet gets InfoFragmentCallback kind 0, so invoking that callback refreshes
                // this fragment's buttons.
                LoginBottomSheet(InfoFragmentCallback(this.fragment, 0)).show(
                    this.fragment.childFragmentManager,
                    null
                )
            }

            1 -> {
                val sharedPreference = AuthPrefs.getPreferences(this.fragment.requireContext())
                val key = "news.molo.android.auth_token"
                val editor = sharedPreference.edit()
                // apply drops the token from memory at once and writes to disk later, so the
                // following updateButtonVisibility already sees the logged-out state.
                editor.remove(key)
                editor.apply()
                this.fragment.updateButtonVisibility()
            }

            2 -> {
                val builder = MaterialAlertDialogBuilder(this.fragment.requireContext())
                builder.setTitle("Account löschen?")
                builder.setMessage("Wenn du deinen Account löscht, werden alle von dir erstellten Inhalte gelöscht.")
                // Only the positive button acts, through FlagConfirmListener kind 3; a null
                // listener on the negative button just closes the dialog.
                builder.setPositiveButton("Account löschen", FlagConfirmListener(this.fragment, 3))
                builder.setNegativeButton("Abbrechen", null)
                builder.show()
            }

            else -> {
                val preferences = AuthPrefs.getPreferences(this.fragment.requireContext())
                val token = AuthPrefs.getAuthToken(preferences)
                // A null token and an empty token both count as logged out.
                if (token == null || token.length == 0) {
                    NavHostFragment.findNavController(this.fragment).navigate(R.id.action_global_login, Bundle(), null)
                } else {
                    NavHostFragment.findNavController(this.fragment).navigate(R.id.action_to_create_content, Bundle(), null)
                }
            }
        }
    }
}
