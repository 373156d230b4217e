// Stand-in for Jetpack Compose foundation (not served): the interaction source of a clickable
// node, under the scrambled name x.Q_2 the toggle nodes import; passed on only.
package x

interface Q_2
