/*
 * Declares an interface with no members, so implementers need provide nothing.
 */
package com.tordaria.zabava.interactors.offline.download.interfaces

interface DownloadNotificationManager
