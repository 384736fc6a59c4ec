/*
 * Holds one unit of work with a priority, a key used to spot duplicates, an optional group and a
 * state that starts at IDLE. The scheduler moves that state through WAITING, GOING, RUNNING and
 * FINISHED. Constructors fill in defaults and stamp a sequence number from the monotonic clock,
 * which the scheduler's default ordering uses to break priority ties. Each real state change is
 * reported to an optional listener.
 */
package com.youku.raptor.framework.scheduler;

import android.os.Build;
import android.os.SystemClock;

public class Job implements Runnable {

	/**
	 * Creation timestamp from SystemClock, in nanoseconds on API 17 and later and in milliseconds
	 * before that, so its unit depends on the platform level.
	 */
	public long seqNum;

	public String jobName;
	public JobPriority jobPriority;
	public String key;
	public String group;
	public JobState jobState = JobState.IDLE;
	public long timeCost;
	public JobStateListener jobStateListener;

	public Job(String jobName, JobPriority priority) {
		this(jobName, priority, null);
	}

	public Job(String jobName, JobPriority priority, String key) {
		this(jobName, priority, key, null);
	}

	public Job(String jobName, JobPriority priority, String key, String group) {
		this(jobName, priority, key, group, null);
	}

	public Job(JobPriority jobPriority, String key, String group) {
		// The key doubles as the job name here.
		this(key, jobPriority, key, group, null);
	}

	public Job(String jobName, JobPriority priority, String key, String group, JobStateListener jobStateListener) {
		this.jobName = jobName;
		// A null priority falls back to LOW and a null key falls back to the job name, so two jobs
		// named "x" with no key count as duplicates.
		this.jobPriority = priority == null ? JobPriority.LOW : priority;
		this.key = key == null ? jobName : key;
		this.group = group;
		this.jobStateListener = jobStateListener;
		updateSeqNum();
	}


	public boolean equalKey(Job job) {
		// The same instance matches even when its key is null; otherwise a null key on either side
		// never matches.
		if(job == this) {
			return true;
		}
		if(this.key != null && job != null) {
			return this.key.equals(job.getKey());
		}else{
		    return false;
        }
	}

	public String getGroup() {
		return group;
	}

	public String getJobName() {
		return jobName;
	}

	public JobPriority getJobPriority() {
		return jobPriority;
	}

	public JobState getJobState() {
		return jobState;
	}

	public JobStateListener getJobStateListener() {
		return jobStateListener;
	}

	public String getKey() {
		return key;
	}

	public long getSeqNum() {
		return seqNum;
	}

	public long getTimeCost() {
		return timeCost;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setJobPriority(JobPriority jobPriority) {
		this.jobPriority = jobPriority;
	}

	public void setJobState(JobState jobState) {
		// The listener fires only on a real change, so setting the same state twice reports it
		// once.
		if(this.jobState != jobState) {
			this.jobState = jobState;
			if(this.jobStateListener != null) {
				this.jobStateListener.onJobStateChanged(jobState);
			}
		}
	}

	public void setJobStateListener(JobStateListener jobStateListener) {
		this.jobStateListener = jobStateListener;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setTimeCost(long timeCost) {
		this.timeCost = timeCost;
	}

	@Override
	public String toString() {
		return "Job {" + this.jobName + ", " + this.jobPriority + ", " + this.key + ", " + this.seqNum + "}";
	}

	public void updateSeqNum() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.seqNum = SystemClock.elapsedRealtimeNanos();
        } else {
            this.seqNum = SystemClock.elapsedRealtime();
        }
	}

    /**
     * Does nothing by default; the scheduler calls it and logs any Exception it throws.
     */
    @Override
    public void run() {
    }

}
