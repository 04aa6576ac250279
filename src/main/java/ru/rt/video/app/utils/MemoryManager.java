package ru.rt.video.app.utils;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryManager {
    public final int memoryClassMb;

    public MemoryManager(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        this.memoryClassMb = manager.getMemoryClass();
    }

    /**
     * Builds cache limit in bytes: maximum 1/8 of the available memory, but no more than 3 Mb.
     *
     * @return cache limit in bytes, 0 to 3145728 (3 Mb)
     */
    public int getCacheLimitBytes() {
        // Integer division: a memory class below 8 MB gives 0 bytes, 16 MB gives 2 MB (2097152),
        // and 24 MB or more is capped at 3 MB.
        return Math.min(memoryClassMb / 8, 3) * 1024 * 1024;
    }

    /**
     * Gets 1/4 of available memory in bytes
     *
     * @return nonnegative integer, the available memory in bytes divided on 4
     */
    public long getQuarterMemoryBytes() {
        // Example: a memory class of 192 MB gives 50331648 bytes.
        return memoryClassMb * 1024 * 1024 / 4;
    }
}
