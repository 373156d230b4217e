// Stand-in for Jetpack Compose foundation (not served): the indication a clickable node shows,
// under the scrambled name B.m_2 the toggle nodes use; passed on only.
package B

interface m_2
