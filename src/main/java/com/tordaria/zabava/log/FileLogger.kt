/*
 * Sets up a FileLogTree that writes file.log under the app's private logs folder, rolling at
 * 52,428,800 bytes and keeping one backup.
 */
package com.tordaria.zabava.log

import android.content.Context
import java.io.File

class FileLogger(private val context: Context) {

    private val logDirectory = File(context.filesDir, "logs")

    val fileLogTree: FileLogTree

    init {
        createLogDirectory()

        fileLogTree =
            FileLogTree(
                logDirectory,
                "file.log",
                1,
                50L * 1024 * 1024
            )
    }

    private fun createLogDirectory() {}
}
