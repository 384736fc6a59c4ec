/*
 * Boot task that only calls SpCompatManager.init(), without catching exceptions.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;
import app.core.storage.sp.SpCompatManager;

public class SpCompatInitJob extends BootTask{
	@Override
	public void run() {
		SpCompatManager.init();
	}
}
