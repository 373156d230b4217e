/*
 * Base for each ad-network adapter's startup: the final initialize(Context) fetches the core
 * BillboardComponent and the Mediator from ComponentRegistry, has the subclass build its component
 * from them, records the network as registered, publishes the component under the network's name,
 * then hands an AdapterRegistrationAction to background execution.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import component.AdapterComponent
import initialization.InitializationListener as AdInitCallback

import core.BillboardComponent

import mediator.Mediator

import app.core.runtime.ComponentRegistry
import app.core.runtime.executeNetwork as runInBackground

import mediation.init.MediationComponent

import support.AdNetworkRegistry
import adnetwork.request.AdapterRegistrationAction

import android.content.Context

import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException

abstract class AdapterInitializer<T : AdapterComponent> : MediationComponent() {

  /**
   * Set only by initialize(Context); reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var component: T
  abstract val adNetwork: AdNetworkTypes.AdNetwork

  abstract val componentType: Class<T>

  @Throws(ComponentNotAvailableException::class)
  abstract fun buildComponent(
    core: BillboardComponent,
    mediator: Mediator
  ): T

  abstract fun initialize(
    context: Context,
    config: AdNetworkConfig,
    callback: AdInitCallback
  )

  @Throws(ComponentNotAvailableException::class)
  final override fun initialize(context: Context) {
    // If either lookup fails, the exception is thrown before anything is built or registered.
    val billboardComponent = ComponentRegistry.getComponent(BillboardComponent::class.java)
      ?: throw ComponentNotAvailableException("Core")
    val mediator = ComponentRegistry.getComponent(Mediator::class.java)
      ?: throw ComponentNotAvailableException("Mediator")
    // Built before registration and before the background action, which receives this initializer
    // with the component already set.
    component = buildComponent(billboardComponent, mediator)
    AdNetworkRegistry.registeredAdNetworks.add(adNetwork)
    ComponentRegistry.registerComponent(
      adNetwork.name,
      componentType,
      component
    )
    runInBackground(AdapterRegistrationAction(mediator, this, context))
  }
}
