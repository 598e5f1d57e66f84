package ec02.core.validation;

import ec02.common.utils.ValidationUtils;
import ec02.core.utils.MessageParser;
import ec02.enums.EConfiguration;
import ec02.enums.EInstanceMode;
import ec02.exception.ConfStrValidationException;
import ec02.exception.ECValidationException;

import org.w3c.dom.NodeList;

public class ConfStrValidation implements IValidation<String>{

	public boolean validate( String arg ) throws ConfStrValidationException{
		MessageParser mp = new MessageParser(EInstanceMode.STRING);
		mp.setXMLMessage(arg);
		mp.setXPath("//*");
		try{
			// Any exception from the XPath step is ignored; validation goes on with whatever
			// getNodeList returns.
			mp.processXPath();	
		}catch( Exception e ){

		}
		NodeList nodeList = mp.getNodeList();
		
		for( int i = 0 ; i < nodeList.getLength() ; i++ ){
			EConfiguration conf = null;
			try{
				// valueOfName throwing for a name outside EConfiguration is what makes the loop
				// skip that element.
				conf = EConfiguration.valueOfName(nodeList.item(i).getNodeName());
			}catch( Exception e ){
				continue;
			}
			String value = null;
			switch( conf ){
			
			case Listener			:
				try{
					// Listener needs both port and backlog attributes, each passing
					// isPositiveNumber. A missing attribute makes getNamedItem return null, and
					// the resulting NullPointerException becomes the cannot-get-value error.
					value		= nodeList.item(i).getAttributes().getNamedItem("port").getNodeValue();	
					String backlog	= nodeList.item(i).getAttributes().getNamedItem("backlog").getNodeValue();
					if( !ValidationUtils.isPositiveNumber(value) )
						throw new ConfStrValidationException("invalid port :"+value);
					if( !ValidationUtils.isPositiveNumber(backlog) )	
						throw new ConfStrValidationException("invalid backlog :"+backlog);
				}catch( NullPointerException ne ){
					throw new ConfStrValidationException("cannot get value <Listener>");
				}break;
			
			case ThreadPool			:
				try{
					// Single-attribute cases read the value attribute; the NullPointerException
					// catch turns a missing attribute into a cannot-get-value error, while a
					// ConfStrValidationException thrown inside passes through untouched.
					value		= nodeList.item(i).getAttributes().getNamedItem("value").getNodeValue();
					if( !ValidationUtils.isPositiveNumber(value) )
						throw new ConfStrValidationException("invalid ThreadPool :"+value);
				}catch( NullPointerException ne ){
					throw new ConfStrValidationException("cannot get value <ThreadPool>");
				}break;
				
			case AutoCpuUtilize		:
				try{
					value		= nodeList.item(i).getAttributes().getNamedItem("value").getNodeValue();
					// This case and the Decode, Encode, Trim, HiddenInstance and
					// BackwardCompatibility cases share one shape: the value attribute must
					// satisfy isBooleanValue.
					if( !ValidationUtils.isBooleanValue(value) )
						throw new ConfStrValidationException("invalid AutoCpuUtilize :"+value);
				}catch( NullPointerException ne ){
					throw new ConfStrValidationException("cannot get value <AutoCpuUtilize>");
				}break;
				
			case IncomingMsgDecode	:
				try{
					value		= nodeList.item(i).getAttributes().getNamedItem("value").getNodeValue();
					if( !ValidationUtils.isBooleanValue(value) )
						throw new ConfStrValidationException("invalid IncomingMsgDecode :"+value);
				}catch( NullPointerException ne ){
					throw new ConfStrValidationException("cannot get value <IncomingMsgDecode>");
				}break;
			
			case OutgoingMsgEncode	:
				try{
					value		= nodeList.item(i).getAttributes().getNamedItem("value").getNodeValue();
					if( !ValidationUtils.isBooleanValue(value) )
						throw new ConfStrValidationException("invalid OutgoingMsgEncode :"+value);
				}catch( NullPointerException ne ){
					throw new ConfStrValidationException("cannot get value <OutgoingMsgEncode>");
				}break;
				
			case IncomingMsgTrim	:
				try{
					value		= nodeList.item(i).getAttributes().getNamedItem("value").getNodeValue();
					if( !ValidationUtils.isBooleanValue(value) )
						throw new ConfStrValidationException("invalid IncomingMsgTrim :"+value);
				}catch( NullPointerException ne ){
					throw new ConfStrValidationException("cannot get value <IncomingMsgTrim>");
				}break;
			
			case OutgoingMsgTrim	:
				try{
					value		= nodeList.item(i).getAttributes().getNamedItem("value").getNodeValue();
					if( !ValidationUtils.isBooleanValue(value) )
						throw new ConfStrValidationException("invalid OutgoingMsgTrim :"+value);
				}catch( NullPointerException ne ){
					throw new ConfStrValidationException("cannot get value <OutgoingMsgTrim>");
				}break;
				
			case AFLOG				:
				// AFLOG is accepted as is; its child elements are not validated here.
				if( !nodeList.item(i).hasChildNodes() ){
				}
				break;
				
			case LogMaxFileSize		:
				try{
					value		= nodeList.item(i).getAttributes().getNamedItem("value").getNodeValue();
					try{
						// Only an ECValidationException from isValidFileSize fails this case; its
						// message is carried over into the ConfStrValidationException.
						ValidationUtils.isValidFileSize(value);
					}catch( ECValidationException ee ){
						throw new ConfStrValidationException(ee.getMessage());
					}
					
				}catch( NullPointerException ne ){
					throw new ConfStrValidationException("cannot get value <LogMaxFileSize>");
				}break;
			
			case HiddenInstance		:
				try{
					value		= nodeList.item(i).getAttributes().getNamedItem("value").getNodeValue();
					if( !ValidationUtils.isBooleanValue(value) )
						throw new ConfStrValidationException("invalid HiddenInstance :"+value);
				}catch( NullPointerException ne ){
					throw new ConfStrValidationException("cannot get value <HiddenInstance>");
				}break;
				
			case BackwardCompatibility:
				try{
					value		= nodeList.item(i).getAttributes().getNamedItem("value").getNodeValue();
					if( !ValidationUtils.isBooleanValue(value) )
						throw new ConfStrValidationException("invalid BackwardCompatibility :"+value);
				}catch( NullPointerException ne ){
					throw new ConfStrValidationException("cannot get value <BackwardCompatibility>");
				}break;
				
			// Any other EConfiguration constant is accepted without checks.
			default					:
			}
		}
		return true;
	}
}
