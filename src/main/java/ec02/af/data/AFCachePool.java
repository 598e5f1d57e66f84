package ec02.af.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The applications' cache, shared by every message of the process: named caches of key and
 * value, each entry kept for its life time in seconds.
 */
public class AFCachePool {

	private static final AFCachePool afCachePool = new AFCachePool();
	private final Map<String, Map<String, Entry>> caches = new ConcurrentHashMap<String, Map<String, Entry>>();

	private AFCachePool() {
	}

	public static AFCachePool getInstance() {
		return afCachePool;
	}

	/**
	 * Adds or replaces the entry; it is gone once lifeTime seconds have passed.
	 */
	public boolean addCacheEntry(String cacheName, String key, String value, int lifeTime) {
		caches.computeIfAbsent(cacheName, name -> new ConcurrentHashMap<String, Entry>())
				.put(key, new Entry(value, System.currentTimeMillis() + lifeTime * 1000L));
		return true;
	}

	/**
	 * A copy of the cache's live entries; empty for an unknown cache.
	 */
	public Map<String, String> getCacheEntry(String cacheName) {
		Map<String, String> entries = new HashMap<String, String>();
		Map<String, Entry> cache = caches.get(cacheName);
		if (cache != null) {
			for (Map.Entry<String, Entry> entry : cache.entrySet()) {
				if (entry.getValue().isAlive()) {
					entries.put(entry.getKey(), entry.getValue().value);
				}
			}
		}
		return entries;
	}

	/**
	 * Null when the entry is absent or its life time has passed.
	 */
	public String getCacheEntry(String cacheName, String key) {
		Map<String, Entry> cache = caches.get(cacheName);
		Entry entry = cache == null ? null : cache.get(key);
		if (entry == null || !entry.isAlive()) {
			return null;
		}
		return entry.value;
	}

	/**
	 * False when there was no live entry to remove.
	 */
	public boolean removeCacheEntry(String cacheName, String key) {
		Map<String, Entry> cache = caches.get(cacheName);
		Entry entry = cache == null ? null : cache.remove(key);
		return entry != null && entry.isAlive();
	}

	private static class Entry {
		private final String value;
		private final long expireTime;

		Entry(String value, long expireTime) {
			this.value = value;
			this.expireTime = expireTime;
		}

		boolean isAlive() {
			return System.currentTimeMillis() < expireTime;
		}
	}
}
