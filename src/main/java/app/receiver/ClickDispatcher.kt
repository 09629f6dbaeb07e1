package app.receiver

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import app.picker.TimePickerHolder
import app.picker.TimeResult
import app.styled.StyledDialogBuilder
import app.tags.ui.TagsFragment
import app.tags.ui.TagsViewModel
import app.textfield.ClearFieldAction
import app.textfield.IconClickAction
import app.textfield.PasswordToggleAction
import com.google.android.material.textfield.TextInputEditText
import news.molo.android.R
import news.molo.android.core.model.Tag
import news.molo.android.feature.MainActivity
import news.molo.android.feature.media.BigImageFragment
import news.molo.android.feature.molos.archive.NewsArchiveFragment
import news.molo.android.feature.web.WebViewBottomSheet

/**
 * One listener for several screens: kind picks the branch, and target must be the type that branch
 * casts to, or onClick throws ClassCastException.
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val bindingHolderVar = target

        when (kind) {
            0 -> {
                val activity = bindingHolderVar as MainActivity

                // Five quick taps open the base URL switch dialog
                if (++activity.tapCount == 5) {
                    val dialogLayoutVar = activity.layoutInflater.inflate(R.layout.dialog_tune, null, false)
                    val textFieldVar = dialogLayoutVar.findViewById<TextInputEditText>(R.id.tune_code)
                    val builderVar = StyledDialogBuilder(activity)
                    val paramsVar = builderVar.params
                    paramsVar.title = paramsVar.context.getText(R.string.tune_dialog_title)
                    paramsVar.view = dialogLayoutVar
                    val listenerVar = DialogClickListener(0, textFieldVar, activity)
                    paramsVar.positiveButtonText = paramsVar.context.getText(R.string.tuneActionOk)
                    paramsVar.positiveButtonListener = listenerVar
                    paramsVar.negativeButtonText = paramsVar.context.getText(R.string.tune_action_cancel)
                    builderVar.show()
                    // The count restarts after the dialog opens, so five more taps are needed to
                    // open it again.
                    activity.tapCount = 0
                } else {
                    with(activity) {
                        val handlerVar = handler
                        handlerVar.removeCallbacksAndMessages(null)
                        // Every tap before the fifth drops all pending messages on this handler
                        // and restarts a 2000 ms timer. The count only resets after two seconds
                        // with no tap, so taps 500 ms apart keep counting up.
                        handlerVar.postDelayed({ tapCount = 0 }, 2000L)
                    }
                }
            }
            2 -> {
                val bindingHolderVar2 = bindingHolderVar as TimePickerHolder
                val pickerInstance = bindingHolderVar2.picker
                // The hour is taken modulo 24, so 24 becomes 0 and 25 becomes 1, while the second
                // value passes through unchanged.
                val resultTimeVar = TimeResult(pickerInstance.hour % 24, pickerInstance.minute)
                bindingHolderVar2.onTimeSet.invoke(resultTimeVar)
            }
            3 -> {
                val fragmentVar = bindingHolderVar as BigImageFragment
                fragmentVar.dismiss()
            }
            4 -> {
                val bindingVar = bindingHolderVar as ClearFieldAction
                // Nothing happens when there is no field, and the icon is refreshed only after the
                // text is cleared.
                bindingVar.editText?.let {
                    it.text?.clear()
                    bindingVar.refreshIcon()
                }
            }
            5 -> {
                val titlealertdialoghelperbuilderVar = bindingHolderVar as IconClickAction
                titlealertdialoghelperbuilderVar.onIconClicked()
            }
            6 -> {
                val secureFieldVar = bindingHolderVar as PasswordToggleAction

                secureFieldVar.editText?.let { editField ->
                    val caretPos = editField.selectionEnd
                    val currentField: EditText? = secureFieldVar.editText

                    // Only masked text is unmasked; any other transformation, or none, switches to
                    // masking.
                    if (currentField !== null && currentField.getTransformationMethod() is PasswordTransformationMethod) {
                        editField.transformationMethod = null
                    } else {
                        editField.transformationMethod = PasswordTransformationMethod.getInstance()
                    }

                    if (caretPos >= 0) {
                        editField.setSelection(caretPos)
                    }
                    secureFieldVar.refreshIcon()
                }
            }
            7 -> {
                val archiveFragmentVar = bindingHolderVar as NewsArchiveFragment
                archiveFragmentVar.dismiss()
            }
            8 -> {
                val moloFragmentVar = bindingHolderVar as TagsFragment
                val vmVar = moloFragmentVar.viewModel.value as TagsViewModel

                // A null tag list counts as empty; then nothing is selected and the id set ends up
                // cleared.
                val newsTagsVar = vmVar.tagsState.getValue() as List<Tag>? ?: emptyList()

                // Select all tags unless all are already selected, then deselect all
                val anySelectedVar = newsTagsVar.any { !it.isSelected }
                // Example: [selected, unselected] makes both selected, and [selected, selected]
                // makes both unselected.
                val tagListVar = newsTagsVar.map { it.copy(isSelected = anySelectedVar) }

                val validIdsVar = (vmVar.selectedIdsState.getValue() as Set<Int>? ?: emptySet()).toMutableSet()

                if (tagListVar.any { it.isSelected }) {
                    // Ids are added to the existing set, so earlier ids stay; deselecting clears
                    // every id.
                    validIdsVar.addAll(tagListVar.map { it.id })
                } else {
                    validIdsVar.clear()
                }

                // The id set is published before the tag list.
                vmVar.selectedIdsState.accept(validIdsVar)
                vmVar.tagsState.accept(tagListVar)
            }
            else -> {
                val webViewVar = bindingHolderVar as WebViewBottomSheet
                webViewVar.dismiss()
            }
        }
    }
}
