/*
 * Keeps string ids, each stamped with its creation time and a time-to-live, and expires them in a
 * background sweep. getInstance hands out one shared object, addCache registers an id once, and
 * isAvailable tests presence. run, when executed on a thread, loops until interrupted, removing
 * entries whose age exceeds their ttl.
 */
package ec02.core.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheData implements Runnable
{
	private Map<String, Info> data = new ConcurrentHashMap<String, Info>();
	
	private static CacheData cacheObj = null;
	
	public static CacheData getInstance()
	{
		if(cacheObj == null)
		{
			cacheObj = new CacheData();
		}
		
		return cacheObj;
	}
	
	/**
	 * A repeated id is ignored, so the entry keeps its original birth time and ttl.
	 */
	public void addCache(String id)
	{
		if(data.containsKey(id))
		{
			return;
		}
		
		Info info = new Info(id);
		
		data.put(id, info);
	}
	
	public void addCache(String id, long ttl)
	{
		if(data.containsKey(id))
		{
			return;
		}
		
		Info info = new Info(id, ttl);
		
		data.put(id, info);
	}
	
	public boolean isAvailable(String id)
	{
		return data.containsKey(id);
	}

	@Override
	public void run() 
	{
		List<String> dataForDelete = null;
		// Sweeps every 5 seconds until the thread is interrupted.
		while(true)
		{
			try 
			{
				// Expired keys are gathered in a fresh list on each pass and removed only after
				// the scan ends.
				dataForDelete = new ArrayList<String>(); 
				Thread.sleep(5000);
				
				for(Map.Entry<String, Info> item:data.entrySet())
				{
					if(!item.getValue().isAlive())
					{
						if(data.containsKey(item.getValue().getKey()))
						{
							dataForDelete.add(item.getValue().getKey());
						}
					}
				}
				
				for(String key:dataForDelete)
				{
					data.remove(key);
				}
				
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
				// Interruption ends the loop, after which entries are no longer expired.
				return;
			}
		}
	}
	
	private class Info
	{
		private String key = "";
		private long bornTime = 0;
		/**
		 * isAlive compares this against an age in milliseconds, so the default 604800 lasts 604.8
		 * seconds.
		 */
		private long ttl = 604800;
		
		public Info(String key)
		{
			this.key = key;
			bornTime = System.currentTimeMillis(); 
		}
		
		public Info(String key, long ttl)
		{
			this.key = key;
			bornTime = System.currentTimeMillis();
			this.ttl = ttl;
		}
		
		public boolean isAlive()
		{
			// Age equal to ttl still counts as alive: with ttl 1000, an age of 1000 ms is alive
			// and 1001 ms is expired.
			if(System.currentTimeMillis() - bornTime > ttl)
			{
				return false;
			}
			return true;
		}
		
		public String getKey()
		{
			return key;
		}
	}
}
