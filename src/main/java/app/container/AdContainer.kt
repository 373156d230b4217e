package app.container

typealias AdContainer = banner.BannerContainer
