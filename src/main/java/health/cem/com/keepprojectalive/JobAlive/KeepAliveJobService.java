/*
 * Schedules a persisted periodic job, and on each run restarts a service of this app if it is not
 * running. startJob stores the application context that cancelJob and noJobRunnable need. The
 * system calls onStartJob, which runs the static runnable on a worker thread, then starts the
 * service named by KeepAliveServiceClass when no running service matches it, then reports the job
 * done. Both static hooks are read at run time, and a fresh process starts with them null.
 */
package health.cem.com.keepprojectalive.JobAlive;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 保活任务：周期性被系统拉起，运行 runnable（业务检查），并在 KeepAliveServiceClass 指定的服务未运行时重新启动它
 */
public class KeepAliveJobService extends JobService {
    private static final String TAG = "KeepAliveJobService";
    /**
     * A fixed id, so scheduling again replaces the pending job, and cancel and lookup find it by
     * this id.
     */
    private static final int JOB_ID = 0x4B41;
    /**
     * 周期，系统允许的最短周期为15分钟
     */
    private static final long JOB_INTERVAL = 15 * 60 * 1000L;
    /**
     * 需要保活的服务类名
     */
    public static String KeepAliveServiceClass;
    /**
     * 每次任务执行时运行的检查
     */
    public static Runnable runnable;
    /**
     * Set only by startJob. Before the first call, cancelJob does nothing and noJobRunnable
     * reports true.
     */
    private static Context mContext;

    /**
     * 开启任务，已在排队时替换为新的任务
     *
     * @param context
     */
    public static void startJob(Context context) {
        mContext = context.getApplicationContext();
        JobScheduler jobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // With no scheduler service, nothing is scheduled and nothing is logged.
        if (jobScheduler == null) return;
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(mContext, KeepAliveJobService.class))
                .setPeriodic(JOB_INTERVAL)
                .setPersisted(true)
                .build();
        // The result is only logged: a refused schedule leaves no job, and startJob still returns
        // normally.
        int result = jobScheduler.schedule(jobInfo);
        Log.i(TAG, "startJob:" + (result == JobScheduler.RESULT_SUCCESS));
    }

    /**
     * 取消任务
     */
    public static void cancelJob() {
        if (mContext == null) return;
        JobScheduler jobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) jobScheduler.cancel(JOB_ID);
    }

    /**
     * 任务是否已不在系统中（未开启或已被取消）
     *
     * @return
     */
    public static boolean noJobRunnable() {
        if (mContext == null) return true;
        JobScheduler jobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) return true;
        // getAllPendingJobs lists this app's scheduled jobs, and a periodic job stays listed
        // between runs.
        for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
            if (jobInfo.getId() == JOB_ID) return false;
        }
        return true;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        // onStartJob is called on the main thread, so the check and the service start run on a new
        // thread. Returning true keeps the job open until jobFinished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null runnable is skipped, and the service check still runs.
                if (runnable != null) runnable.run();
                startKeepAliveService();
                // false requests no retry of this run; the periodic schedule continues.
                jobFinished(params, false);
            }
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // true asks the system to reschedule a run it stops early; the worker thread is not
        // interrupted.
        return true;
    }

    private void startKeepAliveService() {
        if (KeepAliveServiceClass == null || isServiceRunning(KeepAliveServiceClass)) return;
        try {
            Intent intent = new Intent();
            // The name is resolved in this app's package, so KeepAliveServiceClass must be the
            // full class name of one of its services.
            intent.setClassName(getPackageName(), KeepAliveServiceClass);
            startService(intent);
        } catch (Exception e) {
            // 后台启动服务受限时等待下次任务
            Log.e(TAG, "start " + KeepAliveServiceClass + " failed:" + e.getMessage());
        }
    }

    private boolean isServiceRunning(String className) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        // Matches by full class name against the running services that ActivityManager reports.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) return true;
        }
        return false;
    }
}
