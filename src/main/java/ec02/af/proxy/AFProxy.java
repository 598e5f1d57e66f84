/*
 * Drives one AF model through a request. createModel builds the model through ModelFactory from
 * the caller facade's library function. prepareModelObject injects the data buffer, global data,
 * cold and warm config and the properties. execute then runs the five stages in order on one
 * instance object and keeps the dialogue, new raw data and new instance in fields for the getters.
 * Calls must go createModel, then prepareModelObject, then execute, since each uses a field the
 * earlier one sets.
 */
package ec02.af.proxy;

import ec02.af.abstracts.AbstractAF;
import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.GlobalData;
import ec02.data.CallerFacade;
import ec02.exception.ModelFactoryException;
import ec02.utils.DataBuffer;
import ec02.utils.ECLog;
import ec02.utils.ModelFactory;
import ec02.utils.TimeCounter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AFProxy{
	
	private AbstractAF cmdModelObj ;
	private EquinoxProperties propObj;
	
	private ECDialogue dialogue;
	private ArrayList<EquinoxRawData> newRaws;
	private String newInstance;
	
	public void createModel() throws ModelFactoryException {
		ModelFactory factory = new ModelFactory();
		factory.setModel( CallerFacade.getLibraryFunction() );
		factory.createModel();
		
		cmdModelObj = factory.getModel();
	}
	public void prepareModelObject(DataBuffer buffer,GlobalData globaldata,EquinoxProperties equinoxProperties) {
		
		this.propObj = equinoxProperties;
		
		cmdModelObj.getUtils().setDatabuffer(buffer);
		cmdModelObj.getUtils().setGlobalData(globaldata);
		cmdModelObj.getUtils().setHmColdconfig(CallerFacade.getColdConfig());
		cmdModelObj.getUtils().setHmWarmConfig(CallerFacade.getWarmConfig());
		cmdModelObj.setEquinoxProperties(equinoxProperties);
		
	}
	
	
	/**
	 * With debug logging on, the same stages each log the elapsed time from tc. Any exception is
	 * rethrown unchanged, so a failing stage stops the later ones and their fields keep what they
	 * held before.
	 */
	public void execute(TimeCounter tc) throws Exception{
		Object instanceObj;
		try{
			if( !ECLog.isDebugEnable() ) {
				instanceObj = cmdModelObj.extractInstance(propObj.getInstance());
				cmdModelObj.extractRawData(instanceObj,propObj.getRawDatas());
				dialogue = cmdModelObj.actionProcess(propObj, propObj.getRawDatas() , instanceObj);
				newRaws = cmdModelObj.constructRawData(instanceObj);
				newInstance = cmdModelObj.composeInstance(instanceObj);
			}else{
				instanceObj = cmdModelObj.extractInstance(propObj.getInstance());
				ECLog.d("extract instance completed :: "+tc.getPeriodTimeMillis(System.currentTimeMillis()));
				cmdModelObj.extractRawData(instanceObj,propObj.getRawDatas());
				ECLog.d("extract raw data completed ::" +tc.getPeriodTimeMillis(System.currentTimeMillis()));
				dialogue = cmdModelObj.actionProcess(propObj, propObj.getRawDatas() ,instanceObj);
				ECLog.d("action process completed :: "+tc.getPeriodTimeMillis(System.currentTimeMillis()));
				newRaws = cmdModelObj.constructRawData(instanceObj);
				ECLog.d("construct rawdata completed :: " +tc.getPeriodTimeMillis(System.currentTimeMillis()));
				newInstance = cmdModelObj.composeInstance(instanceObj);
				ECLog.d("compose instance completed :: "+tc.getPeriodTimeMillis(System.currentTimeMillis()));
			}
		}catch(Exception e){
			throw e;
		}
	}
	
	public ECDialogue getECDialogue(){
		return dialogue;
	}
	public List<EquinoxRawData> getNewEquinoxRawData(){
		return newRaws;
	}
	public String getNewEquinoxInstance(){
		return newInstance;
	}
}
