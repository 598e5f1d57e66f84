/*
 * Drives one application-function model through a request. createModel builds it from the
 * configured library function. prepareModelObject hands it the data buffer, global data, cold and
 * warm configuration and properties. execute then runs its five stages in order. The results of
 * the last execute stay in fields for the three getters. Calls must go createModel,
 * prepareModelObject, execute, then the getters, since each step uses state set by the one before.
 */
package ec02.core.proxy;

import ec02.af.abstracts.AbstractAF;
import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.common.data.GlobalData;
import ec02.common.utils.DataBuffer;
import ec02.core.data.CallerFacade;
import ec02.core.utils.ECLog;
import ec02.core.utils.ModelFactory;
import ec02.core.utils.TimeCounter;
import ec02.exception.ModelFactoryException;

import java.util.ArrayList;
import java.util.List;

public class AFProxy 
{
	private AbstractAF cmdModelObj;
	private EquinoxProperties propObj;
	private ECDialogue dialogue;
	private ArrayList<EquinoxRawData> newRaws;
	private String newInstance;
	
	public void createModel() throws ModelFactoryException
	{
		ModelFactory modelFactory = new ModelFactory();
		modelFactory.setModel(CallerFacade.getLibraryFunction());
		modelFactory.createModel();
		cmdModelObj = modelFactory.getModel();
	}
	
	public void prepareModelObject(DataBuffer globalDataBuffer,GlobalData globalData,EquinoxProperties properties)
	{
		propObj = properties;
		
		cmdModelObj.getEquinoxUtils().setDatabuffer(globalDataBuffer);
		cmdModelObj.getEquinoxUtils().setGlobalData(globalData);
		cmdModelObj.getEquinoxUtils().setHmColdconfig(CallerFacade.getColdConfig());
		cmdModelObj.getEquinoxUtils().setHmWarmConfig(CallerFacade.getWarmConfig());
		cmdModelObj.setEquinoxProperties(properties);
	}
	
	/**
	 * Same wiring for the ec02.utils and ec02.af.data types, through getUtils and the ec02.data
	 * facade instead of getEquinoxUtils and this package's CallerFacade.
	 */
	public void prepareModelObject(ec02.utils.DataBuffer globalDataBuffer,ec02.af.data.GlobalData globalData,EquinoxProperties properties)
	{
		propObj = properties;
		
		cmdModelObj.getUtils().setDatabuffer(globalDataBuffer);
		cmdModelObj.getUtils().setGlobalData(globalData);
		cmdModelObj.getUtils().setHmColdconfig(ec02.data.CallerFacade.getColdConfig());
		cmdModelObj.getUtils().setHmWarmConfig(ec02.data.CallerFacade.getWarmConfig());
		cmdModelObj.setEquinoxProperties(properties);
	}
	
	public void execute(TimeCounter counter) throws Exception
	{
		try
		{
			// Both branches run the same stages; the debug branch also logs the elapsed time after
			// each one, taken from counter against the current time.
			if(!ECLog.isDebugEnable())
			{
				// The instance object returned here is passed to every later stage.
				Object instance = cmdModelObj.extractInstance(propObj.getInstance());
				
				cmdModelObj.extractRawData(instance, propObj.getRawDatas());
				
				dialogue = cmdModelObj.actionProcess(propObj, propObj.getRawDatas(), instance);
				
				newRaws = cmdModelObj.constructRawData(instance); 
				
				newInstance = cmdModelObj.composeInstance(instance); 
			}
			else
			{
				Object instance = cmdModelObj.extractInstance(propObj.getInstance());
				ECLog.d("extract instance completed :: " + counter.getPeriodTimeMillis(System.currentTimeMillis()));
				
				cmdModelObj.extractRawData(instance, propObj.getRawDatas());
				ECLog.d("extract raw data completed ::" + counter.getPeriodTimeMillis(System.currentTimeMillis()));
				
				dialogue = cmdModelObj.actionProcess(propObj, propObj.getRawDatas(), instance);
				ECLog.d("action process completed :: " + counter.getPeriodTimeMillis(System.currentTimeMillis()));
				
				newRaws = cmdModelObj.constructRawData(instance); 
				ECLog.d("construct rawdata completed :: " + counter.getPeriodTimeMillis(System.currentTimeMillis()));
				
				newInstance = cmdModelObj.composeInstance(instance); 
				ECLog.d("compose instance completed :: " + counter.getPeriodTimeMillis(System.currentTimeMillis()));
			}
		}
		catch(Exception ex)
		{
			// Exceptions propagate unchanged. Fields assigned before the failing stage hold values
			// from this run, while the rest keep values from an earlier run.
			throw ex;
		}
	}
	
	public ECDialogue getECDialogue()
	{
		return dialogue;
	}
	
	public List<EquinoxRawData> getNewEquinoxRawData()
	{
		return newRaws;
	}
	
	public String getNewEquinoxInstance()
	{
		return newInstance;
	}
}
