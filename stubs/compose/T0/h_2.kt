// Stand-in for Jetpack Compose UI (not served): the role of a node, under the scrambled name
// T0.h_2 the toggle nodes import; passed on only.
package T0

class h_2
