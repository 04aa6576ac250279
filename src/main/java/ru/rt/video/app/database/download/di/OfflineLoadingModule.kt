/*
 * Builds the Room database file for offline downloads with all migrations from version 1 to 6
 * registered, so an older file is upgraded in place when it is opened.
 */
package ru.rt.video.app.database.download.di

import android.content.Context

import androidx.room.Room

import ru.rt.video.app.database.download.DownloadDatabase

class OfflineLoadingModule {

    fun provideDatabase(context: Context): DownloadDatabase {
        return Room.databaseBuilder(
            context.applicationContext,
            DownloadDatabase::class.java,
            "downloaded_content.db"
        ).addMigrations(
            DownloadDatabase.migration1To2,
            DownloadDatabase.migration2To3,
            DownloadDatabase.migration3To4,
            DownloadDatabase.migration4To5,
            DownloadDatabase.migration5To6
        ).build()
    }
}
