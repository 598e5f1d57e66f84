package ec02.core.utils;

/**
 * Times one message: the whole processing, the application's part and the laps between steps.
 */
public class TimeCounter {

	private long startTime = System.currentTimeMillis();
	private long lapTime = startTime;
	private long afStartTime = startTime;
	private long afProcessTime = 0;

	public void resetStartTime() {
		startTime = System.currentTimeMillis();
		lapTime = startTime;
	}

	public void afStart() {
		afStartTime = System.currentTimeMillis();
	}

	/**
	 * Milliseconds since the previous lap (or the start); now becomes the new lap.
	 */
	public long getPeriodTimeMillis(long now) {
		long period = now - lapTime;
		lapTime = now;
		return period;
	}

	public void stampApplicationTime() {
		afProcessTime = System.currentTimeMillis() - afStartTime;
	}

	public long getTotalProcessTime() {
		return System.currentTimeMillis() - startTime;
	}

	public long getAFProcessTime() {
		return afProcessTime;
	}

	public long getECProcessTime() {
		return getTotalProcessTime() - afProcessTime;
	}
}
