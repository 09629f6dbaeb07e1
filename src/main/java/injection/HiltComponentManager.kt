/*
 * Lets code in the injection package use hilt.HiltComponentManager under the same name.
 */
package injection

typealias HiltComponentManager = hilt.HiltComponentManager
