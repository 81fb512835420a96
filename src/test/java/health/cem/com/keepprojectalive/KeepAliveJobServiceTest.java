package health.cem.com.keepprojectalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import health.cem.com.keepprojectalive.JobAlive.KeepAliveJobService;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeepAliveJobServiceTest {

    /** As MyApplication.checkJobService: restart the job when none is left, and stop it on logout. */
    @Test
    public void jobIsScheduledWhenNoneRunsAndCancelledOnLogout() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(KeepAliveJobService.noJobRunnable());

        KeepAliveJobService.startJob(app);

        assertFalse(KeepAliveJobService.noJobRunnable());
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(KeepAliveJobService.class.getName(), jobs.get(0).getService().getClassName());
        assertTrue(jobs.get(0).isPeriodic());

        KeepAliveJobService.cancelJob();
        assertTrue(KeepAliveJobService.noJobRunnable());
    }
}
