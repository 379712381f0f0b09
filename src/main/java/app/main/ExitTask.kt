/*
 * Kills its own pid, so no later code or cleanup in the process runs.
 */
package app.main

import android.os.Process

/**
 * Posted 500 ms after every activity has been finished on exit; ends the process.
 */
object ExitTask : Runnable {
    override fun run() {
        Process.killProcess(Process.myPid())
    }
}
