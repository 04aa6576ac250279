/*
 * Routes Timber log calls into a log4j logger that writes to a size-limited rolling file.
 * Construction runs createLogger, which wipes the global log4j configuration, attaches one
 * RollingFileAppender to the root logger and returns a named logger. The log method then maps
 * Android priorities onto that logger's level methods. The log4j configuration is process-wide, so
 * the most recently built tree decides where every log4j logger writes.
 */
package com.tordaria.zabava.log

import android.util.Log
import java.io.File
import java.io.IOException
import org.apache.log4j.Level
import org.apache.log4j.LogManager
import org.apache.log4j.Logger
import org.apache.log4j.PatternLayout
import org.apache.log4j.RollingFileAppender
import org.apache.log4j.helpers.LogLog
import timber.log.Timber

class FileLogTree(
    private val logDirectory: File,
    private val logFileName: String,
    private val maxBackupIndex: Int,
    private val maxFileSize: Long
) : Timber.DebugTree() {

    /**
     * Built during construction, so a failure to open the log file surfaces as a RuntimeException
     * from the constructor.
     */
    private var logger: Logger = createLogger()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Verbose messages are dropped here, and so is any priority without a branch below, such
        // as ASSERT; a null tag prints as null.
        if (priority == Log.VERBOSE) return

        val logMessage = "$tag: $message"
        when (priority) {
            Log.DEBUG -> logger.debug(logMessage)
            Log.INFO -> logger.info(logMessage)
            Log.WARN -> logger.warn(logMessage)
            Log.ERROR -> logger.error(logMessage)
        }
    }

    private fun createLogger(): Logger {
        val level = Level.DEBUG
        val pattern = "%d{HH:mm:ss} %-5p -t %m%n"
        val appenderName = File(logDirectory, logFileName).absolutePath
        val loggerName = FileLogTree::class.java.name

        val fileLoggerLevel = Level.ALL
        Logger.getLogger(loggerName).level = fileLoggerLevel

        Logger.getRootLogger().also { root ->
            LogManager.getLoggerRepository().resetConfiguration()
            LogLog.setInternalDebugging(false)
            Logger.getRootLogger().also { newRoot ->
                val layout = PatternLayout(pattern)

                // file output goes through a rolling appender limited by the given size and backup count
                try {
                    val appender = RollingFileAppender(layout, appenderName)
                        .apply {
                            // Qualified because inside apply the bare name would resolve to the
                            // appender's own property of the same name.
                            maxBackupIndex = this@FileLogTree.maxBackupIndex
                            maximumFileSize = maxFileSize
                            immediateFlush = true
                        }

                    newRoot.addAppender(appender)
                } catch (e: IOException) {
                    throw RuntimeException("Exception configuring log system", e)
                }

                root.level = level
            }
        }

        return LogManager.getLogger(FileLogTree::class.java.name)
    }
}
