/*
 * An empty class with no members, taken as a constructor argument elsewhere.
 */
package com.tordaria.zabava.download

class HlsPlaylistParser
