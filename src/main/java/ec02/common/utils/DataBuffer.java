/*
 * Collects log, statistic, alarm and E01 command records, along with an invoke name, an E01
 * resource string and an E01 atomic-transaction flag. Each record list is a synchronized
 * LinkedList, so concurrent puts don't corrupt it. The getters return those live lists, not
 * copies. Putting a log, stat or alarm also raises a has-flag, which lets a reader skip an empty
 * category without touching its list.
 */
package ec02.common.utils;

import ec02.common.data.AlarmData;
import ec02.common.data.E01Data;
import ec02.common.data.LogData;
import ec02.common.data.StatData;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 存放日志、统计、告警及E01命令数据的容器
 */
public class DataBuffer {
	private List<LogData> logs;
	private List<StatData> stats;
	private List<AlarmData> alarms;
	
	private String invoke = "default_invoke";
	private String e01Resource = "";
	private boolean hasLog = false;
	private boolean hasAlarm = false;
	private boolean hasStat = false;

	private List<E01Data> e01ListCommands;
	
	/**
	 * E01原子事务
	 * true 代表 启用 事务机制
	 * false 代表 禁用 事务机制
	 */
	private boolean e01AtomicTransaction;
	
	public DataBuffer(){
		// Single calls on a synchronizedList are locked, but iteration is not; a reader walking
		// getLogs() or the other lists while others put should hold the list's own lock.
		logs = Collections.synchronizedList(new LinkedList<LogData>());
		stats = Collections.synchronizedList(new LinkedList<StatData>());
		alarms = Collections.synchronizedList(new LinkedList<AlarmData>());

		e01ListCommands = Collections.synchronizedList(new LinkedList<E01Data>());
	}

	/**
	 * 把一个E01Data对象放入容器中
     */
	public void putE01ListCommands(E01Data _e) {
		// E01 commands have no has-flag, so emptiness has to be checked on getE01Commands().
		this.e01ListCommands.add(_e);
	}
	
	public List<E01Data> getE01Commands() {
		return e01ListCommands;
	}
	
	/**
	 * 判断容器中是否有LogData对象
     */
	public boolean hasLog() {
		return this.hasLog;
	}

	/**
	 * 判断容器中是否有AlarmData对象
     */
	public boolean hasAlarm() {
		return this.hasAlarm;
	}

	/**
	 * 判断容器中是否有StatData对象
     */
	public boolean hasStat() {
		return this.hasStat;
	}

	/**
	 * 保存E01资源
	 * @param e01Resource 内容
     */
	public void keepE01Service(String e01Resource) {
		this.e01Resource = e01Resource;
	}
	
	public String getE01Resource() {
		return this.e01Resource;
	}
	
	/**
	 * 把LogData对象放入容器中
     */
	public void putlog(LogData _log) {
		this.logs.add(_log);
		// The flag only moves from false to true; no method here removes entries or clears it, so
		// it stays true once a log has been put.
		if(!this.hasLog)
			this.hasLog = true;
	}
	
	public List<LogData> getLogs() {
		return logs;
	}

	/**
	 * 把StatData对象放入容器中
     */
	public void putStat(StatData _s) {
		this.stats.add(_s);
		if(!this.hasStat)
			this.hasStat = true;
	}
	
	public List<StatData> getStats() {
		return stats;
	}

	/**
	 * 把AlarmData对象放入容器中
     */
	public void putAlarm(AlarmData _a) {
		this.alarms.add(_a);
		if(!this.hasAlarm)
			this.hasAlarm = true;
	}
	
	public List<AlarmData> getAlarms() {
		return alarms;
	}
	
	public String getInvoke() {
		return this.invoke;
	}
	
	public void setInvoke(String invoke) {
		// A null is ignored and the previous value kept, which starts as "default_invoke".
		if(invoke == null)return;
		this.invoke = invoke;
	}

	public boolean isE01AtomicTransaction() {
		return e01AtomicTransaction;
	}

	public void setE01AtomicTransaction(boolean e01AtomicTransaction) {
		this.e01AtomicTransaction = e01AtomicTransaction;
	}
}
