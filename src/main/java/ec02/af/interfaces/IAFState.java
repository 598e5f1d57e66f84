/*
 * Single-method contract for a state step on an AbstractAF and a raw-data list, returning a
 * String.
 */
package ec02.af.interfaces;

import ec02.af.abstracts.AbstractAF;
import ec02.af.data.EquinoxRawData;

import java.util.ArrayList;

public interface IAFState {
	String doAction(AbstractAF proxy,Object _t,ArrayList<EquinoxRawData> _equinoxRawDatas);
}
