/*
 * An AdapterResult that carries the matched adapter, labelled "Available".
 */
package adnetwork.request

import adapter.AdShowable

data class Available(val adapter: AdShowable) : AdapterResult("Available")
