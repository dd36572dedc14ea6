/*
 * Rejection handler for a ThreadPoolExecutor that only writes a debug log line; the rejected task
 * is dropped and never run.
 */
package ads;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class ThreadPoolRejectionLogger implements RejectedExecutionHandler {

	@Override
	public final void rejectedExecution( Runnable r, ThreadPoolExecutor executor) {
		Log.d("=====THREADPOOL=======>", "EXECUTOR>Maximum threadpool reached, can't handle further workloads");
	}
}
