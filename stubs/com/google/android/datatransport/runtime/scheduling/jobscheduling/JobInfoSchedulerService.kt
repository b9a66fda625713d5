// Stand-in for the transport runtime's job service: it finishes each job on the main thread.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Handler
import android.os.Looper

import app.ui.SwitchRunnable

class JobInfoSchedulerService : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        Handler(Looper.getMainLooper()).post(SwitchRunnable(14, this, params))
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = false
}
