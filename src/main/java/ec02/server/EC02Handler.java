/*
 * Handles two jobs for a server: turning a raw request into a reply, and validating and then
 * applying a new configuration string. Each public method picks one of two parallel code paths
 * according to whether the common configuration is in backward-compatible mode. One path uses the
 * legacy ec02 classes and the other the ec02.core ones. A configuration must pass the string
 * validator, the application library's own check and a check that its library files exist before
 * reload is attempted. Request handling decodes the bytes, registers trace sessions, names the
 * thread after the session and hands the text to EC02Controller, returning null whenever there is
 * no reply.
 */
package ec02.server;

import ec02.af.abstracts.AbstractAF;
import ec02.common.config.ConfigLoader;
import ec02.controller.EC02Controller;
import ec02.core.utils.ECLog;
import ec02.core.utils.ECStringUtils;
import ec02.core.utils.MessageParser;
import ec02.core.utils.XML;
import ec02.data.CallerFacade;
import ec02.enums.EInstanceMode;
import ec02.exception.ConfStrValidationException;
import ec02.exception.MessageParserException;
import ec02.utils.ModelFactory;
import ec02.utils.TimeCounter;
import ec02.validation.ConfStrValidation;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.w3c.dom.NodeList;

public class EC02Handler {
	
	/**
	 * Returns "OK" only when verification passes and the loader accepts the reload; any other
	 * outcome, including null or empty input, gives null.
	 */
	public String reloadConfig(String inputConfigXml){
		if (null == inputConfigXml || inputConfigXml.isEmpty()){
			return null;
		}
		if("OK".equals(verifyAFConfig(inputConfigXml))){
			if(ConfigLoader.getInstance().reload(inputConfigXml)){
				ECLog.i("reload configuration complete");
				return "OK";
			}
		}
		ECLog.w("reload configuration, fail");
		return null;
	}
	
	public String verifyAFConfig(String inputConfigXml){
		// Both branches run the same steps and differ only in the validator, model factory,
		// facade, config loader and utility accessor they use.
		if(ConfigLoader.getInstance().isBackwardCompat()){
			//verify AF config
			try{
				new ConfStrValidation().validate(inputConfigXml);
			}catch(ConfStrValidationException e){
				ECLog.e(e);
				return null;
			}
			
			//verify library files exist or not
			try{
				// Builds the application library object named by the facade so that its own
				// verifyAFConfiguration can judge the candidate.
				ModelFactory factory = new ModelFactory();
				factory.setModel(CallerFacade.getLibraryFunction());
				factory.createModel();
				AbstractAF model = factory.getModel();
				ec02.config.ConfigLoader cConfig = ec02.config.ConfigLoader.getInstance();
				// The model is given the currently loaded cold and warm configuration before it
				// checks anything.
				model.getUtils().setHmColdconfig(cConfig.getColdConfiguration());
				model.getUtils().setHmWarmConfig(cConfig.getWarmConfiguration());
				if(model.verifyAFConfiguration(inputConfigXml)){
					
					// The library directory is asked of the model's utilities, which hold the
					// loaded configuration, while the file list comes from the candidate string.
					String libDir = model.getUtils().getConfigurationValue("//Library/@directory");
					NodeList libNodes = candidateLibraries(inputConfigXml);
					if(verifyLibraryFiles(libDir, libNodes)){
						return "OK";
					}
				}
				
			}catch(Exception e){
				ECLog.f(e);
			}
			return null;
		}
		else
		{
		//verify AF config
		try{
			new ec02.core.validation.ConfStrValidation().validate(inputConfigXml);
		}catch(ConfStrValidationException e){
			ECLog.e(e);
			return null;
		}
		
		//verify library files exist or not
		try{
			ec02.core.utils.ModelFactory factory = new ec02.core.utils.ModelFactory();
			factory.setModel(ec02.core.data.CallerFacade.getLibraryFunction());
			factory.createModel();
			AbstractAF model = factory.getModel();
			ConfigLoader cConfig = ConfigLoader.getInstance();
			model.getEquinoxUtils().setHmColdconfig(cConfig.getColdConfiguration());
			model.getEquinoxUtils().setHmWarmConfig(cConfig.getWarmConfiguration());
			if(model.verifyAFConfiguration(inputConfigXml)){
				
				String libDir = model.getEquinoxUtils().getConfigurationValue("//Library/@directory");
				NodeList libNodes = candidateLibraries(inputConfigXml);
				if(verifyLibraryFiles(libDir, libNodes)){
					return "OK";
				}
			}
			
		}catch(Exception e){
			ECLog.f(e);
		}
		return null;
		}
	}
	
	/**
	 * The JavaLibrary elements of the candidate, not of the running configuration.
	 */
	private NodeList candidateLibraries(String inputConfigXml) throws MessageParserException {
		MessageParser parser = new MessageParser(EInstanceMode.STRING);
		parser.setXMLMessage(inputConfigXml);
		parser.setXPath("//JavaLibrary");
		parser.processXPath();
		return parser.getNodeList();
	}
	
	private boolean verifyLibraryFiles(String libDir, NodeList libNodes) {
		for (int i = 0; i < libNodes.getLength(); i++) {
			// Example: directory /x/lib and value a.jar give /x/lib/a.jar. The first missing file
			// stops the loop, and when there are no JavaLibrary elements the result is true.
			String file = libNodes.item(i).getAttributes().getNamedItem("value").getNodeValue();
			String filePath = libDir + "/" + file;
			if (!new File(filePath).exists()) {
				ECLog.f("Library not found : " + filePath);
				return false;
			}
		}
		return true;
	}

	public String handle(byte[] ec02Request, int maxSize){
		ECLog.d("Received data from LL Content-Length: " + ec02Request.length);
		String inputMsg = "";
		try {
			// UTF-8 is a standard charset, so the empty catch below is not expected to run.
			inputMsg = new String(ec02Request, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		
		if (null == inputMsg || inputMsg.isEmpty()){
			ECLog.e("incoming message is null or empty");
			return null;
		}
		if(ConfigLoader.getInstance().isBackwardCompat()){
			TimeCounter timer = new TimeCounter();
	
			// trace number process
			String sessionID = XML.extractValueFromAttribute(inputMsg, "session");
			// The session is cached for tracing only when tracing is on, the session is not
			// already cached and the message carries a trace number, so later messages of the same
			// session add nothing.
			if(ec02.core.data.CallerFacade.isTraceNumberEnable() && !ec02.core.data.CallerFacade.hasTraceNumberSession(sessionID) &&
					ec02.core.data.CallerFacade.getTraceNumber().hasNumber(inputMsg)){
				ec02.core.data.CallerFacade.addCache(sessionID);
			}
			//set thread name
			Thread thread = Thread.currentThread();
			// Naming the worker thread after the session ties later log lines on this thread to
			// it, and the name stays set after the call returns.
			thread.setName(sessionID);
			
			EC02Controller controller = new EC02Controller();
			if(ec02.core.data.CallerFacade.getConfig().isIncomingMsgTrim()){
				inputMsg = ECStringUtils.trimString(inputMsg); // trim input message
			}
			String outgoingMsg = null;
			// Timing happens only with debug logging on, and the timer is reset right before
			// processing so that its totals cover the controller call.
			if (!ECLog.isDebugEnable()) {
				outgoingMsg = controller.process(inputMsg, maxSize);
			} else {
				timer.resetStartTime();
				
				ECLog.d("\n#====> Incoming Message :" + inputMsg);
				outgoingMsg = controller.process(inputMsg, maxSize, timer);
			}
	
			// An empty reply is treated the same as no reply: a warning is logged and null is
			// returned.
			if(outgoingMsg!=null && !outgoingMsg.isEmpty()){
				if (ec02.core.data.CallerFacade.isOutgoingMsgTrim()) {
					outgoingMsg = ECStringUtils.trimString(outgoingMsg); // trim out message
				}
				if (ECLog.isDebugEnable()) {
					ECLog.d("\n#====> Outgoing Message is:" + outgoingMsg);
					ECLog.d("\n-->TIME,total Processing Time(msec) : " + timer.getTotalProcessTime() +
							"\n-->TIME,application process (msec) :" + timer.getAFProcessTime() +
							"\n-->TIME,ec02 process(msec) : " + timer.getECProcessTime());
				}
				return outgoingMsg;
			} else {
				ECLog.w("outgoing message is null or empty");
				return null;
			}
		}else{
		
		// Same flow as the branch above, differing only in the TimeCounter class passed to the
		// controller.
		ec02.core.utils.TimeCounter timer = new ec02.core.utils.TimeCounter();

		// trace number process
		String sessionID = XML.extractValueFromAttribute(inputMsg, "session");
		if(ec02.core.data.CallerFacade.isTraceNumberEnable() && !ec02.core.data.CallerFacade.hasTraceNumberSession(sessionID) &&
				ec02.core.data.CallerFacade.getTraceNumber().hasNumber(inputMsg)){
			ec02.core.data.CallerFacade.addCache(sessionID);
		}
		//set thread name
		Thread thread = Thread.currentThread();
		thread.setName(sessionID);
		
		EC02Controller controller = new EC02Controller();
		if(ec02.core.data.CallerFacade.getConfig().isIncomingMsgTrim()){
			inputMsg = ECStringUtils.trimString(inputMsg); // trim input message
		}
		String outgoingMsg = null;
		if (!ECLog.isDebugEnable()) {
			outgoingMsg = controller.process(inputMsg, maxSize);
		} else {
			timer.resetStartTime();
			
			ECLog.d("\n#====> Incoming Message :" + inputMsg);
			outgoingMsg = controller.process(inputMsg, maxSize, timer);
		}

		if(outgoingMsg!=null && !outgoingMsg.isEmpty()){
			if (ec02.core.data.CallerFacade.isOutgoingMsgTrim()) {
				outgoingMsg = ECStringUtils.trimString(outgoingMsg); // trim out message
			}
			if (ECLog.isDebugEnable()) {
				ECLog.d("\n#====> Outgoing Message is:" + outgoingMsg);
				ECLog.d("\n-->TIME,total Processing Time(msec) : " + timer.getTotalProcessTime() +
						"\n-->TIME,application process (msec) :" + timer.getAFProcessTime() +
						"\n-->TIME,ec02 process(msec) : " + timer.getECProcessTime());
			}
			return outgoingMsg;
		} else {
			ECLog.w("outgoing message is null or empty");
			return null;
		}
	}
	}
	
}
