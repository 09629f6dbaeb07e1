/*
 * Acts as a function that reacts to values from the profile setup flow, with kind picking the
 * reaction. Kind 0 follows the sign-up request: a loading dialog while running, an error message
 * on failure and a success dialog on completion. Kind 1 ignores its argument and shows a
 * fill-all-fields snackbar. Any other kind follows loading the area list and fills the city
 * dropdown with it. Both event-driven kinds dismiss the loading dialog before handling a failure
 * or a result.
 */
package app.registration

import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.fragment.app.DialogFragment
import news.molo.android.core.model.Area
import state.Loaded
import state.CancelAction
import state.Loading
import state.Failed
import app.events.ViewEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import app.util.BrowserUtils
import news.molo.android.R

public class RegistrationStateHandler(
    public val fragment: ProfileSetupFragment,
    public val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (this.kind) {
            0 -> {
                val event = obj as ViewEvent
                val context = fragment.requireContext()
                val loadingDialog = fragment.loadingDialog
                if (event is Failed) {
                    loadingDialog.dismiss()
                    val error = event.error
                    // CancelAction is matched by equality and shows the generic error; any other
                    // error is passed to showError.
                    if (error == CancelAction) {
                        BrowserUtils.showDefaultError(context)
                    } else {
                        BrowserUtils.showError(context, error)
                    }
                } else if (event is Loading) {
                    loadingDialog.showLoading()
                } else if (event is Loaded) {
                    loadingDialog.dismiss()
                    val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                    builder.setTitle("Registrierung erfolgreich!")
                    builder.setMessage("Vielen Dank für deine Registrierung. Bitte überprüfe dein E-Mail-Postfach, um deine Registrierung abzuschlie\u00dfen. Wir haben dir eine Bestätigungsmail geschickt")
                    // Confirming this dialog and cancelling it both finish the registration and then
                    // close the fragment.
                    builder.setPositiveButton("OK", FlagConfirmListener(fragment, 0))
                    builder.setOnCancelListener(DialogCancelListener(fragment))
                    builder.show()
                } else {
                    // Any ViewEvent subtype other than Failed, Loading or Loaded throws.
                    throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                // Throws if the fragment's binding has already been cleared.
                val binding = fragment.binding!!
                Snackbar.make(binding.root, "Bitte alle Felder ausfüllen!", Snackbar.LENGTH_LONG).show()
            }
            else -> {
                val event = obj as ViewEvent
                val context = fragment.requireContext()
                val loadingDialog = fragment.loadingDialog
                if (event is Failed) {
                    loadingDialog.dismiss()
                    val error = event.error
                    if (error == CancelAction) {
                        BrowserUtils.showDefaultError(context)
                    } else {
                        BrowserUtils.showError(context, error)
                    }
                } else if (event is Loading) {
                    loadingDialog.showLoading()
                } else if (event is Loaded) {
                    loadingDialog.dismiss()
                    // The unchecked cast expects a list of Area; the dropdown shows their names in
                    // list order, the same field RegisterButtonListener compares the city text
                    // against.
                    val areas = event.data as List<Area>
                    val arrayAdapter = ArrayAdapter(
                        fragment.requireContext(),
                        R.layout.city_dropdown_item,
                        areas.map { it.name },
                    )
                    // If the city field's edit text is not an AutoCompleteTextView, no adapter is
                    // set and nothing signals it.
                    val binding = fragment.binding!!
                    (binding.cityLayout.editText as? AutoCompleteTextView)?.setAdapter(arrayAdapter)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
