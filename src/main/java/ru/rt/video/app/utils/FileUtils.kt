package ru.rt.video.app.utils

import java.io.File

open class FileUtils constructor(val rootDirectory: String) {

    /**
     * Очищаем кеш приложения
     */
    fun clearCache() {
        deleteFiles(File("$rootDirectory/Vmx"), ".log")
        deleteFiles(File("$rootDirectory/Quadenex"), null)
        deleteFiles(File("$rootDirectory/files/Quadenex"), null)
    }

    /**
     * Рекурсивно удаляем файлы с расширением [fileSuffix] по пути [directory]
     *
     * @param directory путь к папке
     * @param fileSuffix расширение файла
     */
    private fun deleteFiles(directory: File?, fileSuffix: String?) {
        if (directory != null && directory.exists() && directory.isDirectory) {
            for (f in directory.listFiles()) {
                if (f.isDirectory) {
                    deleteFiles(f, fileSuffix)
                } else if (fileSuffix == null || f.name.endsWith(fileSuffix)) {
                    //noinspection ResultOfMethodCallIgnored
                    f.delete()
                }
            }
        }
    }
}
