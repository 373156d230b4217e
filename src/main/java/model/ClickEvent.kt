package model

/** A click on an element of a shown ad: the ad's id and the element's tag. */
data class ClickEvent(val adId: String, val elementTag: String)
