/*
 * Reports the device's available and total memory in whole megabytes, querying ActivityManager
 * afresh on every read.
 */
package pellevan.saykit.common

import android.app.ActivityManager
import android.app.Application
import android.content.Context

interface MemoryInfo {
    interface Dependencies {
        val context: Application
    }

    val freeMegabytes: Int
    val totalMegabytes: Int
}

internal fun MemoryInfo(dependencies: MemoryInfo.Dependencies): MemoryInfo = object : MemoryInfo, MemoryInfo.Dependencies by dependencies {
    // Integer division truncates: 1,572,864 available bytes divided by 1,048,576 gives 1. The two
    // properties query separately, so they are not one snapshot.
    override val freeMegabytes get() = (read().availMem / MEGABYTE).toInt()

    override val totalMegabytes get() = (read().totalMem / MEGABYTE).toInt()

    private fun read(): ActivityManager.MemoryInfo = ActivityManager.MemoryInfo().also {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
    }
}

private const val MEGABYTE = 1024 * 1024
