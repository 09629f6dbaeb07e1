/*
 * Defines the info screen menu entries, each pairing a title string with a platform icon, so they
 * can be handled as items.ListItem.
 */
package listitems

/** The entries of the info screen menu, in order; the first two need a login. */
enum class ListItem(override val titleRes: Int, override val iconRes: Int) : items.ListItem {
    /**
     * The icons come from android.R.drawable, not from the app's own resources.
     */
    PROFILE(news.molo.android.R.string.info_item_profile, android.R.drawable.ic_menu_myplaces),
    POSTINGS(news.molo.android.R.string.info_item_postings, android.R.drawable.ic_menu_edit),
    FEEDBACK(news.molo.android.R.string.info_item_feedback, android.R.drawable.ic_dialog_email),
    ABOUT(news.molo.android.R.string.info_item_about, android.R.drawable.ic_menu_info_details),
    PRIVACY(news.molo.android.R.string.info_item_privacy, android.R.drawable.ic_lock_lock),
    IMPRINT(news.molo.android.R.string.info_item_imprint, android.R.drawable.ic_menu_agenda)
}
