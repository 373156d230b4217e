/*
 * Describes a component by name, initializer class name, dependency names and optional alias.
 */
package mediation.init

open class ComponentDescriptor(
    val name: String,
    val initializerClass: String,
    val dependencies: List<String> = emptyList(),
    val alias: String? = null
)
