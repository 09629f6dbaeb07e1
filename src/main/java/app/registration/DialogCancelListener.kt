/*
 * On dialog cancel, runs the fragment's finishRegistration callback and then dismisses the
 * fragment.
 */
package app.registration

import android.content.DialogInterface

public class DialogCancelListener(
    public val fragment: ProfileSetupFragment,
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        this.fragment.finishRegistration.invoke()
        this.fragment.dismiss()
    }
}
