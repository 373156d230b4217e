package model

/** A shown ad that failed: its id and the reason. */
data class FailedAdInfo(val adId: String, val message: String)
