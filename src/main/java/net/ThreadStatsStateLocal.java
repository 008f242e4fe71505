package net;

/**
 * Per-thread tag state of TrafficStatsCompat.LegacyTrafficStats; each thread starts untagged.
 */
class ThreadStatsStateLocal extends ThreadLocal<TrafficStatsCompat.LegacyTrafficStats.ThreadStatsState> {
	private final TrafficStatsCompat.LegacyTrafficStats owner;

	ThreadStatsStateLocal(TrafficStatsCompat.LegacyTrafficStats owner) {
		this.owner = owner;
	}

	@Override
	protected TrafficStatsCompat.LegacyTrafficStats.ThreadStatsState initialValue() {
		return new TrafficStatsCompat.LegacyTrafficStats.ThreadStatsState();
	}
}
