/*
 * Keeps one shared loader that opens a single JAR from a configured directory and loads AbstractAF
 * subclasses from it. Callers get the instance, set the directory and call loadJar before
 * loadAbstractAFClass, which delegates to the URLClassLoader built for that JAR. Each loadJar call
 * replaces the previous JAR and loader.
 */
package ec02.core.utils;

import ec02.af.abstracts.AbstractAF;
import ec02.exception.JARNotFoundException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressWarnings({ "unchecked", "unused" })
public class ModelClassLoader extends ClassLoader {
	private static ModelClassLoader cmdModelClassLoader = null;
	
	private String classFileDirectory = null;
	private URL[] jarURL = null;
	private final float kByte = 1024f;
	private DecimalFormat decFormat = new DecimalFormat("0.00");
	private SimpleDateFormat dateFormat = new SimpleDateFormat(  "yyyy-MM-dd HH:mm:ss.SSS" );
	private URLClassLoader loader = null;
	
	private ModelClassLoader(){
	}
	
	public static ModelClassLoader getInstance(){
		if(null == cmdModelClassLoader){
			cmdModelClassLoader = new ModelClassLoader();
		}
		return cmdModelClassLoader;
	}
	
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	
	public void setClassFileDirectory(String classFileDirectory){
		this.classFileDirectory = classFileDirectory;
	}
	
	public URL[] getURLOfJar(){
		return cmdModelClassLoader.jarURL;
	}
	
	public void loadJar(String jarName) throws MalformedURLException,JARNotFoundException{
		// The URL array is replaced before the file check, so after a failed load getURLOfJar
		// returns a one-slot array holding null while loader still points at the previous JAR.
		cmdModelClassLoader.jarURL = new URL[1];
		// Directory and name are joined by plain concatenation, so the directory needs its
		// trailing separator: "/opt/models/" plus "a.jar" gives "/opt/models/a.jar".
		File file = new File(classFileDirectory+jarName);
		if(file.isFile()){
			cmdModelClassLoader.jarURL[0] = file.toURI().toURL();
			loader = new URLClassLoader(cmdModelClassLoader.jarURL);
			Calendar calendar = Calendar.getInstance( Locale.US );  
			calendar.setTimeInMillis( file.lastModified() );
			// Size is logged in kilobytes to two decimals, e.g. 2048 bytes prints 2.00.
			ECLog.d( file.getName() + " size : " + decFormat.format( file.length() / kByte ) + " kByte [" + file.length() + "] last modify is : " + dateFormat.format( calendar.getTime()) + " Load completed..." );
		}else{
			throw new JARNotFoundException(classFileDirectory+jarName+" Not Found");
		}
	}
	
	// Throws NullPointerException until a loadJar call has succeeded, because loader is still
	// null; the unchecked cast does not verify that the class extends AbstractAF.
	public Class<? extends AbstractAF> loadAbstractAFClass(String className) throws ClassNotFoundException{
		return (Class<? extends AbstractAF>)(loader.loadClass(className));
	}
}
