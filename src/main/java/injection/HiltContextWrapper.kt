/*
 * Lets code in the injection package use hilt.HiltContextWrapper under the same name.
 */
package injection

typealias HiltContextWrapper = hilt.HiltContextWrapper
