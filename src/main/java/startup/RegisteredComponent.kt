package startup

/**
 * A value held by the component registry; any component object.
 */
typealias RegisteredComponent = Any
