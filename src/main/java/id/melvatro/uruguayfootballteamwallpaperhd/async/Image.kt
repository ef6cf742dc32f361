package id.melvatro.uruguayfootballteamwallpaperhd.async

/** One wallpaper of the search service; licensed ones are left out of the home feed. */
data class Image(val id: String, val title: String, val thumb: String, val licensed: Boolean)
