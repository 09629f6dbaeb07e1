package alerts

/** The texts of an alert built with [dialogs.AlertBuilder]; null leaves a part out. */
class AlertParams {
    var title: CharSequence? = null
    var message: CharSequence? = null
    /** The text of the negative button, which only closes the dialog. */
    var negativeButtonText: CharSequence? = null
}
