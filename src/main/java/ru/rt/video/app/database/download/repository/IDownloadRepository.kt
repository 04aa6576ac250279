/*
 * Interface declared with no members, implemented by DownloadRepository.
 */
package ru.rt.video.app.database.download.repository

interface IDownloadRepository
