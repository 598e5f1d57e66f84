/*
 * Declares the stages of an AF model. One stage checks an instance string. Another turns the
 * instance string into an untyped instance object. Raw data is then extracted into that object and
 * the action is processed into an ECDialogue. Finally, new raw data and a new instance string are
 * built back from the same object.
 */
package ec02.af.interfaces;

import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.exception.ActionProcessException;
import ec02.af.exception.ComposeInstanceException;
import ec02.af.exception.ConstructRawDataException;
import ec02.af.exception.ExtractInstanceException;
import ec02.af.exception.ExtractRawDataException;

import java.util.ArrayList;

public interface IEC02 {
	boolean verifyAFConfiguration(String _equinoxInstance);
	ECDialogue actionProcess(EquinoxProperties _equinoxProperties,ArrayList<EquinoxRawData> _equinoxRawDatas,Object instanceObj) throws ActionProcessException;
	
	
	/**
	 * The returned object is the instanceObj that the later stage methods take.
	 */
	Object extractInstance(String _equinoxInstance) throws ExtractInstanceException;
	void extractRawData(Object instanceObj, ArrayList<EquinoxRawData> _equinoxRawDatas) throws ExtractRawDataException;
	ArrayList<EquinoxRawData> constructRawData(Object instanceObj)  throws ConstructRawDataException;
	String composeInstance(Object instanceObj) throws ComposeInstanceException;
}
