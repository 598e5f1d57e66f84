/*
 * Builds an AbstractAF by class name: setModel stores the name, createModel resolves and
 * instantiates it, and getModel returns the instance, or null before createModel succeeds.
 */
package ec02.core.utils;

import ec02.af.abstracts.AbstractAF;
import ec02.exception.ModelFactoryException;

import java.lang.reflect.Constructor;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class ModelFactory {

	private String modelName = null;
	private AbstractAF currentModel = null;
	
	public void setModel(String modelName){
		this.modelName = modelName;
	}
	
	public void createModel() throws ModelFactoryException{
		Class aClass = null;
		try {
			// The application classpath is tried first; the JAR loaded by ModelClassLoader is
			// consulted only when that fails.
			aClass = Class.forName(modelName);
		} catch (ClassNotFoundException cfe) {
		}
		if( null == aClass ){
			try {
				aClass = ModelClassLoader.getInstance().loadAbstractAFClass(modelName);
			} catch (ClassNotFoundException e) {
				throw new ModelFactoryException("cannot initial class : "+e.getMessage());
			}
		}
		if( null != aClass ){
			try{
				Constructor constructor = aClass.getConstructor();
				currentModel = (AbstractAF) constructor.newInstance();
			}catch( Exception e){
				throw new ModelFactoryException(e.getMessage());
			}
		}else{
			throw new ModelFactoryException("error,cannot create model");
		}
	}
	
	public AbstractAF getModel(){
		return currentModel;
	}
	
}
