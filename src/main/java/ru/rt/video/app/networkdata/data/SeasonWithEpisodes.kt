package ru.rt.video.app.networkdata.data

data class SeasonWithEpisodes(
        val season: Season,
        val episodes: List<Episode>
) {

	/**
	 * Scans from the end, so the last episode with a media position wins; null if none has one.
	 */
	fun getLastEpisodeWithMediaPosition(): Episode? {
		val iterator = episodes.listIterator(episodes.size)
		while (iterator.hasPrevious()) {
			val episode = iterator.previous()
			if (episode.mediaPosition != null) {
				return episode
			}
		}
		return null
	}
}
