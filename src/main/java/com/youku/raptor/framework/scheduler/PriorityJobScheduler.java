/*
 * Runs Job objects in priority order on background threads. Callers put jobs into a priority queue
 * through scheduleJob or reScheduleJob. A single loop runnable, submitted by initExecutors, takes
 * the next job, waits while paused, then runs it on the worker pool, or on the loop thread itself
 * when there is no pool or the pool rejects the task. While a job is running it sits in
 * runningJobs, which reScheduleJob checks so that a same-key job is not queued alongside it. The
 * remove methods drop only queued jobs, never running ones.
 */
package com.youku.raptor.framework.scheduler;

import android.os.SystemClock;
import android.text.TextUtils;

import com.youku.raptor.foundation.thread.ThreadAdapter;
import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionException;

public class PriorityJobScheduler {

	public static volatile PriorityJobScheduler instance;

	public String schedulerName = "PriorityJobScheduler";

	/**
	 * Lazily builds one shared scheduler with double-checked locking on the volatile field; its
	 * thread count is the processor count clamped to 1..4, so 8 cores give 4 and 2 cores give 2.
	 */
	public static PriorityJobScheduler getGlobalInstance() {
		if (instance == null) {
			synchronized (PriorityJobScheduler.class) {
				if (instance == null) {
					int threadSize = Runtime.getRuntime().availableProcessors();
					if (threadSize < 1) {
						threadSize = 1;
					} else if (threadSize > 4) {
						threadSize = 4;
					}

					instance = new PriorityJobScheduler(threadSize, 20, null, "Global");
				}
			}
		}

		return instance;
	}

	public boolean debug = false;

	public ExecutorService loopExecutor;
	public ExecutorService workerPool;
	public PriorityBlockingQueue<Job> jobQueue;
	/**
	 * Jobs currently inside run, keyed by the job itself; Job does not override equals or
	 * hashCode, so lookups are by instance.
	 */
	public ConcurrentHashMap<Job, Job> runningJobs;

	public int threadSize = 1;
	public int queueCapacity = 20;

	/**
	 * Read by the loop thread after each take; set by pause and cleared by resume.
	 */
	public boolean paused;

	public PriorityJobScheduler(int threadSize, int queueCapacity) {
		this(threadSize, queueCapacity, null);
	}

	public PriorityJobScheduler(int threadSize, int queueCapacity, Comparator<Job> comparator) {
		this(threadSize, queueCapacity, comparator, "default");
	}

	public PriorityJobScheduler(int threadSize, int queueCapacity, Comparator<Job> comparator, String nameSuffix) {

		this.threadSize = threadSize;
		this.queueCapacity = queueCapacity;
		// PriorityBlockingQueue hands out the smallest element first, so a lower getPriority()
		// value runs earlier; on equal priority the larger seqNum sorts first, so the newest job
		// at a level runs before older ones, e.g. seq 200 before seq 100.
		if(comparator == null) {
			comparator = new Comparator<Job>() {
				@Override
				public int compare(Job lhs, Job rhs) {
					if(lhs == rhs) {
						return 0;
					}

					int ret = lhs.getJobPriority().getPriority() - rhs.getJobPriority().getPriority();

					if(ret == 0) {
						ret = lhs.getSeqNum() >= rhs.getSeqNum() ? -1 : 1;
					}

					return ret;
				}
			};
		}

		this.schedulerName += "-" + nameSuffix;

		loopExecutor = ThreadAdapter.newExecutorService(schedulerName, 1);
		// The capacity is only the initial size: this queue is unbounded, so add never blocks or
		// fails for being full.
		jobQueue = new PriorityBlockingQueue<Job>(queueCapacity, comparator);
		runningJobs = new ConcurrentHashMap<Job, Job>(queueCapacity);

		initExecutors(threadSize, queueCapacity);

	}

	public void DEBUG(boolean debug) {
		this.debug = debug;
	}

	public void pause() {

		if(this.debug) {
			Log.i(schedulerName, "pause");
		}

		// Takes effect after the loop's next take, which holds that job in state GOING until
		// resume; jobs already handed to workers keep running.
		this.paused = true;
	}

	public void printQueue() {
		Log.d(schedulerName, "the queue is " + jobQueue);
	}

	public void quit() {

		if(this.debug) {
			Log.i(schedulerName, "quit");
		}

		if(this.workerPool != null) {
			this.workerPool.shutdown();
		}

		if(this.jobQueue != null) {
			this.jobQueue.clear();
		}

		if(this.runningJobs != null) {
			this.runningJobs.clear();
		}
	}

	public void reScheduleJob(Job job) {
		if(job == null) {
			Log.w(schedulerName, "rescheduleJob job is null");
			return;
		}

		// Queued jobs with the same key are dropped first, so at most the new job stays queued for
		// that key.
		try {
			ArrayList<Job> findJobs = new ArrayList<Job>();
			Iterator<Job> it = jobQueue.iterator();
			while (it.hasNext()) {
				Job item = it.next();
				if(item != null && item.equalKey(job)) {
					findJobs.add(item);
				}
			}

			if (!findJobs.isEmpty()) {
				if (debug) {
					Log.d(schedulerName, "rescheduleJob, find " + findJobs.size() + " job(s) with equal key");
				}

				for (Job findJob : findJobs) {
					jobQueue.remove(findJob);
				}
			}
		} catch (Exception ignored) {}

		// If a same-key job is running, return without queuing the new one; the queued copies
		// removed above are not restored.
		try {
			if (!runningJobs.isEmpty()) {
				Iterator<Job> it = runningJobs.keySet().iterator();
				while (it.hasNext()) {
					Job item = it.next();
					if (item != null && item.equalKey(job)) {
						if (debug) {
							Log.d(schedulerName, "rescheduleJob, find a job with equal key is running, ignore.");
						}

						return;
					}
				}
			}
		} catch (Exception ignored) {}

		scheduleJob(job);
	}

	public void removeJob(Job job) {
		if(job == null) {
			Log.w(schedulerName, "remove job is null");
			return;
		}

		try {
			// Matches are collected during the scan and removed afterwards; remove compares by
			// instance, since Job keeps Object.equals.
			ArrayList<Job> findJobs = new ArrayList<Job>();
			Iterator<Job> it = jobQueue.iterator();
			while (it.hasNext()) {
				Job item = it.next();
				if(item != null && item.equalKey(job)) {
					findJobs.add(item);
				}
			}

			if (!findJobs.isEmpty()) {
				if (debug) {
					Log.d(schedulerName, "removeJob, find " + findJobs.size() + " job(s) with equal key");
				}

				for (Job findJob : findJobs) {
					jobQueue.remove(findJob);
				}
			}
		} catch (Exception ignored) {}
	}

	/***
	 * remove jobs of given key
	 *
	 * @param key
	 */
	public void removeJob(String key) {
		if(TextUtils.isEmpty(key)) {
			Log.w(schedulerName, "remove job key is null");
			return;
		}

		try {
			ArrayList<Job> findJobs = new ArrayList<Job>();
			Iterator<Job> it = jobQueue.iterator();
			while (it.hasNext()) {
				Job item = it.next();
				// Unlike removeJob(Job), this matches only by key equality, so queued jobs with a
				// null key are never removed.
				if(item != null && key.equals(item.getKey())) {
					findJobs.add(item);
				}
			}

			if (!findJobs.isEmpty()) {
				if (debug) {
					Log.d(schedulerName, "removeJob, find " + findJobs.size() + " job(s) with equal key");
				}

				for (Job findJob : findJobs) {
					jobQueue.remove(findJob);
				}
			}
		} catch (Exception ignored) {}
	}

	/***
	 * remove jobs of given group
	 * @param group
	 */
	public void removeJobs(String group) {
		if(TextUtils.isEmpty(group)) {
			Log.w(schedulerName, "remove group is null");
			return;
		}

		try {
			ArrayList<Job> findJobs = new ArrayList<Job>();
			Iterator<Job> it = jobQueue.iterator();
			while (it.hasNext()) {
				Job item = it.next();
				// Jobs with a null group never match.
				if(item != null && group.equals(item.getGroup())) {
					findJobs.add(item);
				}
			}

			if (!findJobs.isEmpty()) {
				if (debug) {
					Log.d(schedulerName, "removeJobs, find " + findJobs.size() + " job(s) with equal key");
				}

				for (Job findJob : findJobs) {
					jobQueue.remove(findJob);
				}
			}
		} catch (Exception ignored) {}
	}

	public void resume() {

		if(this.debug) {
			Log.i(schedulerName, "resume");
		}

		if(!paused) {
			return;
		}

		paused = false;
		// Wakes the loop thread if it is blocked in wait on this same runnable's monitor.
		synchronized(workerLoop) {
			workerLoop.notify();
		}

		if(this.workerPool != null) {
			this.workerPool.shutdown();
		}
	}

	public void scheduleJob(Job job) {

		if(job == null) {
			Log.w(schedulerName, "scheduleJob job is null");
			return;
		}

		// Only an existing pool is checked; with one thread no pool is created. A shut-down pool
		// is replaced, and that also submits the loop runnable again.
		if(this.workerPool != null) {
			boolean isShutdown = this.workerPool.isShutdown();
			boolean isTerminated = this.workerPool.isTerminated();
			if(isShutdown || isTerminated) {
				Log.w(schedulerName, "scheduleJob Executor isShutdown: " + isShutdown + ", isTerminated: " + isTerminated);
				initExecutors(threadSize, queueCapacity);
			}
		}

		jobQueue.add(job);

		job.setJobState(JobState.WAITING);
	}

	public void setSchedulerKey(String key) {
		// Replaces the whole name, including any suffix from the constructor; later log tags and
		// executors built by initExecutors use it.
		schedulerName = "PriorityJobScheduler-" + (key);
	}

	public final void initExecutors(int threadSize, int queueCapacity) {

		if(this.debug) {
			Log.d(schedulerName, "init, threadSize: " + threadSize + ", queueCapacity: " + queueCapacity);
		}

		// Running entries are forgotten whenever the executors are rebuilt.
		if(runningJobs != null) {
			runningJobs.clear();
		}

		// A threadSize of 1 or less leaves workerPool unchanged (null on the first call), so jobs
		// then run inline on the loop thread.
		if(threadSize > 1) {
			this.workerPool = ThreadAdapter.newExecutorService(schedulerName, threadSize);
		}

		loopExecutor.execute(workerLoop);
	}

	public Runnable workerLoop = new Runnable() {
		@Override
		public void run() {
			try {
				while (true) {
					// Blocks until a job is queued; an interruption ends the loop through the
					// catch below.
					Job job = jobQueue.take();

					//before execute
					job.setJobState(JobState.GOING);

					// The pause check comes after take, so the held job is already out of the
					// queue and cannot be removed by removeJob.
					if (paused) {

						if (debug) {
							Log.d(schedulerName, "pause execute after take job");
						}

						synchronized (workerLoop) {
							while (paused) {
								workerLoop.wait();
							}
						}
					}

					final Job finalJob = job;
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							long start = SystemClock.elapsedRealtime();

							finalJob.setJobState(JobState.RUNNING);
							// A job is registered as running only once a thread actually starts
							// it, so reScheduleJob treats a job still waiting in the pool as
							// neither queued nor running.
							runningJobs.put(finalJob, finalJob);

							try {
								finalJob.run();
							} catch(Exception ex) {
								// Only Exception is caught; the job is still removed from
								// runningJobs and marked FINISHED.
								Log.w(schedulerName, "run job", ex);
							}

							runningJobs.remove(finalJob);

							// The time cost is elapsed wall time in milliseconds, e.g. a start at
							// 1000 and an end at 1250 give 250.
							finalJob.setTimeCost((SystemClock.elapsedRealtime() - start));

							finalJob.setJobState(JobState.FINISHED);

							if (debug) {
								Log.d(schedulerName, "finish job with key " + finalJob.getKey() + ", time cost(ms): " + finalJob.getTimeCost());
							}
						}
					};

					if (workerPool == null) {
						runnable.run();
					} else {
						try {
							workerPool.execute(new Runnable() {
								@Override
								public void run() {
									runnable.run();
								}
							});
						} catch (RejectedExecutionException rejected) {
							// A rejected submission runs on the loop thread, which takes no
							// further jobs until it ends.
							runnable.run();
						}
					}
				}
			} catch (Exception ex) {
				// Any exception leaves the loop, and no more jobs are taken until initExecutors
				// submits it again.
				Log.w(schedulerName, "Exception occurred", ex);
			}
		}
	};

}
