/*
 * Gives app.adapter.AdListener a second name in this package.
 */
package adapter

typealias MediationCallbacks = app.adapter.AdListener
