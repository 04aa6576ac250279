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

/**
 * The last episode, over all seasons in order, that has a media position; null if none has one.
 */
fun List<SeasonWithEpisodes>.lastEpisodeWithMediaPosition(): Episode? =
	asReversed().asSequence().mapNotNull { it.getLastEpisodeWithMediaPosition() }.firstOrNull()

/**
 * The episode that follows the last episode with a media position, over all seasons in order, when
 * that episode is viewed to the end; null when it is not viewed, is the last one, or none has a
 * position.
 */
fun List<SeasonWithEpisodes>.nextEpisodeAfterWatchedEpisode(): Episode? {
	val watched = lastEpisodeWithMediaPosition() ?: return null
	if (watched.mediaPosition?.isViewed != true) {
		return null
	}
	val episodes = flatMap { it.episodes }
	return episodes.getOrNull(episodes.indexOf(watched) + 1)
}
