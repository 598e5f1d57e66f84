/*
 * Parses an XML message, given as a string or read from a file, into a DOM with DOCTYPE
 * declarations rejected. It evaluates one XPath against that DOM and keeps the first matching
 * node's value as innerText, which the other process methods narrow by token, regex or substring.
 * Callers set the message or file path and the XPath, call one process method, then read the
 * getters. Every process method parses again first and overwrites the previous results held in the
 * shared fields.
 */
package ec02.utils;

import ec02.enums.EInstanceMode;
import ec02.exception.MessageParserException;
import ec02.interfaces.constant.IConstant;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

@Deprecated
public final class MessageParser implements IConstant {
	private Document document;
	private String xmlMessage;
	private String xmlFilePath;
	private String xmlXPath;
	private NodeList nodeList;
	private String innerText;
	private EInstanceMode instanceMode = EInstanceMode.STRING;


	public MessageParser(EInstanceMode mode){
		this.instanceMode = mode;
	}

	public void  setXMLMessage(String _xmlMessage){
		// Null or blank input leaves the previous message in place. Tabs and line breaks are
		// removed, then whitespace between tags, so "<a>\n  <b/></a>" becomes "<a><b/></a>".
		if(_xmlMessage == null || _xmlMessage.trim().isEmpty())return;
		this.xmlMessage =_xmlMessage.replaceAll("\t|\r|\n", "").replaceAll(">\\s*<", "><");
	}

	public void setXMLFile(String _xmlFilePath){
		this.xmlFilePath = _xmlFilePath;
	}

	public void setXPath(String _xmlXPath ){
		this.xmlXPath =_xmlXPath;
	}

	public NodeList getNodeList() {
		return nodeList;
	}

	public String getInnerText(){
		return this.innerText;
	}
	private void parseXMLMessage()throws MessageParserException{
		try {
			var docBuilderFactory = DocumentBuilderFactory.newInstance();
			// reject DOCTYPE declarations so no external entities are resolved
			docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			var docBuilder = docBuilderFactory.newDocumentBuilder();
			switch(instanceMode){
				case STRING:
					if( this.xmlMessage == null || this.xmlMessage.isEmpty())
						throw new MessageParserException("xml message is null");
					document = docBuilder.parse(new ByteArrayInputStream(xmlMessage.getBytes("UTF-8")));
					break;
				case FILE:
					if(xmlFilePath == null || xmlFilePath.isEmpty())
						throw new MessageParserException("file path is invalid");
		  		    processFile();
					document = docBuilder.parse(new ByteArrayInputStream(xmlMessage.getBytes("UTF-8")));
					break;
				default:
					break;
			}
		}catch(FileNotFoundException e) {
			throw new MessageParserException("file not found :"+this.xmlFilePath);
		}catch(Exception e) {
			throw new MessageParserException("parseXMLMessage error",e);
		}
	}

	
	
	public void processXPath()throws MessageParserException{
		parseXMLMessage();
		// Cleared only after parsing, so a parse failure keeps the previous results, while a
		// missing XPath leaves null and an empty string.
		this.nodeList  = null;
		this.innerText = "";
		try {
			if(this.xmlXPath == null || this.xmlXPath.isEmpty())
				throw new MessageParserException("xpath is empty");
			var xpathFactory = XPathFactory.newInstance();
			var xpath = xpathFactory.newXPath();
			var xpathExp = xpath.compile(this.xmlXPath);
			nodeList= (NodeList) xpathExp.evaluate(document,XPathConstants.NODESET);
			if(nodeList.getLength()>0) {
				// A DOM element's node value is null, so the XPath should select a text or
				// attribute node to give a usable innerText.
				innerText = nodeList.item(0).getNodeValue();
			}
			}catch(XPathExpressionException e) {
			throw new MessageParserException("xpath expression is invalid : " +this.xmlXPath,e);
		}catch(DOMException  e) {
			throw new MessageParserException("process xpath error : " +this.xmlXPath,e);
		}
		
	}

	public void processXPathWithToken(String key,String mapKeySeparator,String mapValueSeparator,int itemIndexOfToken) throws MessageParserException{
		//load all pair from xml message
		processXPath();
		if(key!=null && !key.trim().equals("")&& mapKeySeparator != null && !mapKeySeparator.trim().equals("") && mapValueSeparator != null && !mapValueSeparator.trim().equals("")){
				// Each character of mapValueSeparator is a delimiter and empty tokens are dropped,
				// while mapKeySeparator is used as a regular expression. For "a=1;b=2;a=3" with
				// ";" and "=", key "a" gives "1": the first value of a duplicate key wins, and
				// tokens that do not split into exactly two parts are skipped.
				StringTokenizer tokenizer = new StringTokenizer(this.innerText,mapValueSeparator);
				HashMap<String,String> pairs = new HashMap<String,String>();
				while (tokenizer.hasMoreTokens()) {
					String temp = tokenizer.nextToken();
					String[] pair = temp.split(mapKeySeparator);
					if(pair!=null && pair.length ==2){
						if(!pairs.containsKey(pair[0]) && pair[0] != null && !pair[0].equals("")){
							pairs.put(pair[0], pair[1]);
						}
					}
				}
				if(pairs.containsKey(key)){
					innerText = pairs.get(key);
				}else{
					innerText= "";
				}

		}else if(((key == null || key.trim().equals(""))||(mapKeySeparator == null || mapKeySeparator.trim().equals(""))) && mapValueSeparator != null && !mapValueSeparator.trim().equals("")){
			// Reached when the key or key separator is blank; a blank value separator skips both
			// branches and keeps the XPath result. Here the separator is a regular expression:
			// "x,y,z" split on "," at index 1 gives "y", and a negative or out-of-range index
			// gives an empty string.
			String[] items = innerText.split(mapValueSeparator);
			if(items !=null && items.length> 0 && itemIndexOfToken >=0 && items.length > itemIndexOfToken){
				innerText = items[itemIndexOfToken];
			}else{
				innerText = "";
			}
		}
	}

	public void processXPathWithRexExpression(String regex,String replaceValue) throws MessageParserException{
		processXPath();
		// Only the first match is kept, then every match of replaceValue, also a regular
		// expression, is deleted from it: regex id=\d+ with replaceValue id= turns "id=42;" into
		// "42".
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(innerText);
		if(m.find()){
			this.innerText  = m.group().replaceAll(replaceValue, "");
		}else{
			this.innerText ="";
		}

	}

	public void processXPathWithContains(String compareString) throws MessageParserException{
		processXPath();
		
		// Without a match innerText keeps the whole XPath result rather than becoming empty.
		if(this.innerText.indexOf(compareString)>=0){
			this.innerText = compareString;
		}
	}
	
	//get entire string with rex expression from xml message without xpath
	public boolean processWithRexExpression(String regex,String replaceValue) throws MessageParserException{
		// Parsing first rejects a malformed message and, in FILE mode, loads the file text; the
		// regex then scans the whole normalized message instead of an XPath result.
		parseXMLMessage();
		boolean isMatch = false;
		this.innerText ="";
		if(this.xmlMessage ==null || this.xmlMessage.trim().equals(""))return false;
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(this.xmlMessage);
		if(m.find()){
			this.innerText  = m.group().replaceAll(replaceValue, "");
			isMatch =  true;
		}
		return isMatch;
	}



	private void processFile() throws FileNotFoundException {
		var xmlMessage ="";
		var xmlFile = new File(this.xmlFilePath);
		Scanner xmlFileScanner = null;
		xmlFileScanner = new Scanner(xmlFile, "UTF-8");
		while (xmlFileScanner.hasNextLine()) {
			// Lines are joined without any separator between them.
			xmlMessage += xmlFileScanner.nextLine();
		}
		// a blank file leaves no message, so the one read before is not parsed again
		this.xmlMessage = null;
		setXMLMessage(xmlMessage);
		xmlFileScanner.close();
	}
}
