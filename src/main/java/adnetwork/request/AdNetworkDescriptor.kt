/*
 * Describes an ad network as a component: its name, initializer class, dependencies and GDPR
 * class.
 */
package adnetwork.request

import mediation.init.ComponentDescriptor

class AdNetworkDescriptor(name: String, initializerClass: String, dependencies: List<String>, gdprClass: String)
    : ComponentDescriptor(name, initializerClass, dependencies, gdprClass)
