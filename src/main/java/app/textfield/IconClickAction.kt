/*
 * Contract for an end icon whose click runs the implementer's own action.
 */
package app.textfield

/** An end icon with its own click action; ClickDispatcher kind 5 calls [onIconClicked]. */
interface IconClickAction {
    fun onIconClicked()
}
