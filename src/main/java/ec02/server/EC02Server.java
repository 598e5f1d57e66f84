/*
 * Process entry point that takes group, service, instance and configuration XML from the command
 * line, initializes configuration and subsystems, and then starts MainThread. Initialize must
 * succeed before the thread starts, and any failure is logged as fatal and exits with status 0.
 * Setup runs first on the common ConfigLoader. When that loader reports backward compatibility,
 * the same setup is repeated on the legacy ec02.config loader with the same arguments.
 */
package ec02.server;

import ec02.af.data.ServiceFarm;
import ec02.af.utils.ConnectionPool;
import ec02.common.config.ConfigLoader;
import ec02.core.data.CallerFacade;
import ec02.core.utils.ECLog;
import ec02.core.utils.RegularMachine;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.Locale;

public final class EC02Server {

	/**
	 * These defaults are replaced from the arguments, and main exits when fewer than four are
	 * given.
	 */
	private static String serviceGroup = "defaultGroup";
	private static String serviceName = "defaultService";
	private static String serviceInstance = "defaultInstance";
	private static String xmlConfigString = "";
	
	private EC02Server(){}
	
	@Override
	public Object clone() throws CloneNotSupportedException{
		throw new CloneNotSupportedException();
	}
	
	public static void main(String[] args) throws IOException{
		//load necessary parameter
		try{
			serviceGroup = args[0];		
			serviceName = args[1];
			serviceInstance = args[2];
			xmlConfigString = args[3];
		}catch(ArrayIndexOutOfBoundsException e){
			FileOutputStream fosConsole = null;
			PrintStream psConsole = null;
			try{
				// Usage text goes to ./log/ec_console, opened in append mode, by pointing both
				// standard streams there.
				fosConsole = new FileOutputStream("./log/ec_console", true);
				psConsole = new PrintStream(fosConsole);
				System.setOut(psConsole);
				System.setErr(psConsole);
			}catch(Exception e2){}
			System.out.println("Java main need: <group> <service> <instance> <configXmlString>");
			System.setOut(System.out);
			System.setErr(System.out);
			if(null != fosConsole){fosConsole.close();}
			if(null != psConsole){psConsole.close();}
			System.exit(0);
		}
		
		if(!Initialize()){
			ECLog.f("initialize service, fail");
			System.exit(0);
		}
		startMainThread();
		ECLog.i("application level ready");
	}
	
	private static boolean Initialize(){
		try{
			// Both the core and the legacy RegularMachine are started whatever the compatibility
			// mode.
			RegularMachine.start();
			
			ec02.utils.RegularMachine.start();
			
			// Set locale
			Locale.setDefault(Locale.US);
			
			// Load config
			ConfigLoader cConfig = ConfigLoader.getInstance();
			// The common loader must load first because every later step, including the
			// compatibility check, reads from it.
			if(!cConfig.firstLoad(xmlConfigString, serviceGroup, serviceName, serviceInstance)){
				ECLog.f("Load configuration Error");
				return false;
			}
			
			// Display current service version
			displayVersion();
			
			// Verify application library function
			verifyApplicationFunction();
			
			// CustomLog initial
			if(cConfig.isCustomLogEnable()){
				cConfig.initialAFLogConfiguration();
			}
			
			// Initialized Trace Number
			if(cConfig.isTraceNumberEnable()){
				cConfig.initialTraceFile();
			}
			
			// Initialized Service-Farm
			if(cConfig.isServiceFarmEnable()){
				List<ServiceFarm> serviceFarms = cConfig.getServiceFarms();
				ConnectionPool pool = ConnectionPool.getInstance();
				for (ServiceFarm serviceFarm : serviceFarms) {
					// When compatibility is on, both loaders register their farms into this same
					// ConnectionPool instance.
					pool.registServiceFarm(serviceFarm);
				}
			}
			
			// Without backward compatibility, initialization ends here.
			if(!cConfig.isBackwardCompat()){
				return true;
			}
			
			// Backward compatible configuration
			ec02.config.ConfigLoader compatConfig = ec02.config.ConfigLoader.getInstance();
			if(!compatConfig.firstLoad(xmlConfigString, serviceGroup, serviceName, serviceInstance)){
				ECLog.f("Load configuration Error");
				return false;
			}
			
			if(compatConfig.isCustomLogEnable()){
				compatConfig.initialAFLogConfiguration();
			}
			
			if(compatConfig.isTraceNumberEnable()){
				compatConfig.initialTraceFile();
			}
			
			if(compatConfig.isServiceFarmEnable()){
				List<ServiceFarm> serviceFarms = compatConfig.getServiceFarms();
				ConnectionPool pool = ConnectionPool.getInstance();
				for (ServiceFarm serviceFarm : serviceFarms) {
					pool.registServiceFarm(serviceFarm);
				}
			}
			
		}catch(ClassNotFoundException e){
			// Raised when the library class named by the facade cannot be loaded.
			ECLog.f("class not found : " + e.getMessage(), e);
			return false;
		}catch(Exception e){
			ECLog.f(e);
			return false;
		}
		return true;
		
	}
	
	private static void verifyApplicationFunction()throws ClassNotFoundException{
		// Class.forName loads and initializes the configured library class and throws
		// ClassNotFoundException when it is absent.
		Class<?> funcClass = Class.forName(CallerFacade.getLibraryFunction());
		if(funcClass == null){
			throw new ClassNotFoundException();
		}
	}
	
	private static void startMainThread() {
		// MainThread runs on its own thread so that main can log readiness and return.
		Thread mainThread = new Thread(new MainThread());
		mainThread.start();
	}

	private static void displayVersion(){
		// Uses the one-argument constructor, which reads only the first manifest's EC02-Version.
		ECLog.i(new Version("").display());
	}
	
}
