/*
 * Wraps a GlobalData and forwards its setters, plus the atomic-transaction query, to it. The
 * public constructors build the GlobalData from a data buffer, optionally with a list of E01Data.
 * The protected constructor takes an existing instance, so a subclass decides how it is made.
 */
package ec02.core.proxy;

import ec02.af.enums.EStatus;
import ec02.common.data.E01Data;
import ec02.common.data.GlobalData;
import ec02.common.utils.DataBuffer;
import ec02.enums.EE01MessageType;

import java.util.List;

public class GlobalDataProxy 
{
	private GlobalData globalData = null;
	
	public GlobalDataProxy(DataBuffer globalDataBuffer,
			List<E01Data> e01Collection)
	{
		globalData = new GlobalData(globalDataBuffer, e01Collection);
	}
	
	public GlobalDataProxy(DataBuffer globalDataBuffer)
	{
		globalData = new GlobalData(globalDataBuffer);
	}
	
	/**
	 * Wraps a GlobalData made by a subclass.
	 */
	protected GlobalDataProxy(GlobalData globalData)
	{
		// globalData must be non-null, because each forwarding method dereferences it without a
		// check.
		this.globalData = globalData;
	}
	
	/**
	 * Returns the wrapped object itself, so changes made through either path are shared.
	 */
	public GlobalData getGlobalData() 
	{
		return globalData;
	}
	
	public void setCmdName(String cmdName)
	{
		globalData.setCmdName(cmdName);
	}
	
	public void setDescription(String description)
	{
		globalData.setDescription(description);
	}
	
	public void setResultCode(String resultCode)
	{
		globalData.setResultCode(resultCode);
	}
	
	public void setData(String data)
	{
		globalData.setData(data);
	}
	
	public void setStatus(EStatus status)
	{
		globalData.setStatus(status);
	}
	
	public void setMessageType(EE01MessageType messageType)
	{
		globalData.setMessageType(messageType);
	}
	
	public void setTransactionId(String transactionId)
	{
		globalData.setTransactionId(transactionId);
	}
	
	public void setAtomicTransaction(boolean atomicTransaction)
	{
		globalData.setAtomicTransaction(atomicTransaction);
	}
	
	public boolean isAtomicTransaction()
	{
		return globalData.isAtomicTransaction();
	}	
}
