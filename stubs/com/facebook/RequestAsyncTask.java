// Stand-in for Facebook's sign-in and Graph service (SDK 3.x): serves Graph requests and calls their callbacks on the main thread.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class RequestAsyncTask {

	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	public void execute() {
		// Main looper, not a worker.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Request request : requests) {
					request.callback.onCompleted(request.serve());
				}
			}
		});
	}

}
