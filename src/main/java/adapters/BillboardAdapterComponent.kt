package adapters

import component.AdapterComponent
import ir.tapsell.mediation.adapter.billboard.flutter.BillboardFlutterBridge

/**
 * The billboard network's adapter component, registered under "Tapsell".
 */
interface BillboardAdapterComponent : AdapterComponent {
    /** The channel to the Flutter side its native ads are sent through; the plugin registers it. */
    val flutterBridge: BillboardFlutterBridge
}
