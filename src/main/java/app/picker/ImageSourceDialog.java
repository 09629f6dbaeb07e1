/*
 * Shows an alert dialog with a single text input for an image source, plus OK and cancel buttons.
 * The OK handler, a DialogClickListener, receives this fragment, which exposes the public
 * callback, together with the input field.
 */
package app.picker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AlertDialog;

import news.molo.android.R;
import app.receiver.DialogClickListener;
import kotlin.jvm.functions.Function1;

public final class ImageSourceDialog extends DialogFragment {
    public final Function1 callback;

    public ImageSourceDialog(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent is null because the AlertDialog supplies the container once setView attaches
        // this view.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_image_source, null);

        TextInputEditText linkInput = dialogView.findViewById(R.id.imageTextInput);


        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());

        dialog.setTitle("Bildquelle");

        dialog.setView(dialogView);

        DialogInterface.OnClickListener listener = new DialogClickListener(this, linkInput);

        dialog.setPositiveButton("Ok", listener);

        // A null listener means cancel only closes the dialog.
        dialog.setNegativeButton("Abbrechen", null);

        return dialog.create();
    }
}
