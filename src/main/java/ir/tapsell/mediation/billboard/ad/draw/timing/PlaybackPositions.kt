/*
 * Names three fixed points of a video's playback; each is a single object, so comparing two of
 * them compares identity.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition

/**
 * The fixed playback fractions of a video-relative trigger. Singletons, matched by equality.
 */
object Quarter : PlaybackPosition()

object Half : PlaybackPosition()

object ThreeQuarter : PlaybackPosition()
