// Stand-in for Jetpack Compose UI (not served): the node helper under the scrambled name L0.B0_2
// the toggle nodes import; b drops a node's semantics so that the next read builds them anew.
package L0

import x.m_2

object B0_2 {
    fun b(node: m_2) {
        node.semanticsCache = null
    }
}
