package com.obdania.genebook.activity;

/** Home's own background loads: its cards (HomeDataRefreshThread) and settings (SyncResultThread). */
public final class HomeLoads {

	private HomeLoads() {
	}

	/** Whether a load of this home still runs. */
	public static boolean running(GeneBookHomeActivity home) {
		// Threads are matched by identity to this home, so another home's loads do not count.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive() && (thread instanceof HomeDataRefreshThread && ((HomeDataRefreshThread) thread).homeActivity == home
					|| thread instanceof SyncResultThread && ((SyncResultThread) thread).homeActivity == home)) {
				return true;
			}
		}
		return false;
	}
}
