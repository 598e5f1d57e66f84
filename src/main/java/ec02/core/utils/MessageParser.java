package ec02.core.utils;

import ec02.enums.EInstanceMode;
import ec02.exception.MessageParserException;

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
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * the main functional method including processXPath and processWithRegularExpression
 */
public final class MessageParser {

	/**
	 * variable for store document
	 */
	private Document document;
	
	/**
	 * variable for store XML message
	 */
	private String xmlMessage;
	
	/**
	 * variable for store File path 
	 */
	private String xmlFilePath;
	
	/**
	 * variable for store XPath 
	 */
	private String xmlXPath;
	
	/**
	 * variable for store NodeList
	 */
	private NodeList nodeList;
	
	/**
	 * variable for store String
	 */
	private String innerText;
	
	/**
	 * STRING is only a default; both constructors paths end with the mode given to the
	 * constructor.
	 */
	private EInstanceMode instanceMode = EInstanceMode.STRING;
	
	/**
	 * Constructor of MessageParser with parameter
	 * 
	 * @param instanceMode - the options to set FILE or STRING
	 */
	public MessageParser(final EInstanceMode instanceMode){
		this.instanceMode = instanceMode;
	}
	
	/**
	 * Method to set xml message; tabs, line breaks and whitespace between tags are removed
	 * 
	 * @param message
	 */
	public void setXMLMessage(final String message) {
		if (message != null && !message.trim().isEmpty()) {
			// A null or blank message is ignored and the previous message stays. Otherwise tabs
			// and line breaks go, then whitespace between tags: "<a>\n  <b>x y</b>\n</a>" becomes
			// "<a><b>x y</b></a>", keeping spaces inside text.
			this.xmlMessage = message.replaceAll("\t|\r|\n", "").replaceAll(">\\s*<", "><");
		}	
	}
	
	/**
	 * Method to set xml File 
	 * 
	 * @param xmlFilePath the XML file
	 */
	public void setXMLFile(final String xmlFilePath) {
		this.xmlFilePath = xmlFilePath;
	}
	
	/**
	 * Method to set XPath
	 * 
	 * @param xmlXPath
	 */
	public void setXPath(final String xmlXPath) {
		this.xmlXPath = xmlXPath;
	}
	
	/**
	 * Method to get NodeList
	 * 
	 * @return NodeList
	 */
	public NodeList getNodeList() {
		return nodeList;
	}

	/**
	 * Method to get InnerText
	 * 
	 * @return InnerText
	 */
	public String getInnerText() {
		return innerText;
	}

	/**
	 * Parses the xml message from the String or File source into the document
	 * 
	 * @throws MessageParserException 
	 * 			-when the source is missing or cannot be parsed
	 */
	private void parseXMLMessage() throws MessageParserException {
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			// External general and parameter entities and external DTDs are not loaded, so the
			// document is built only from the message text.
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder documentBuilder = null;
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
			switch (this.instanceMode) {
			case STRING:
				if (xmlMessage != null && !xmlMessage.isEmpty()) {
					this.document = documentBuilder.parse(new ByteArrayInputStream(this.xmlMessage.getBytes("UTF-8")));
				} else {
					throw new MessageParserException("xml message is null");
				}
				break;
			case FILE:
				if (xmlFilePath != null && !xmlFilePath.isEmpty()) {
					// processFile reads the file through setXMLMessage, so file content gets the
					// same whitespace stripping and replaces xmlMessage before parsing.
					this.processFile();
					this.document = documentBuilder.parse(new ByteArrayInputStream(this.xmlMessage.getBytes("UTF-8")));
				} else {
					throw new MessageParserException("file path is invalid");
				}
				break;
			default:
				break;
			}
		} catch (FileNotFoundException e) {
			throw new MessageParserException("file not found :" + this.xmlFilePath);
		} catch (Exception e) {
			throw new MessageParserException("parseXMLMessage error", e);
		}
	}
	
	/**
	 * method for process XPATH
	 * parses the message, evaluates the xpath and keeps the value of the first matching node
	 * 
	 * @throws MessageParserException 
	 * 			-when the xpath is empty or invalid
	 */
	public void processXPath() throws MessageParserException {
		// The message is parsed again on every call, so setters used between calls take effect.
		parseXMLMessage();
		// Cleared first so an empty match gives "" rather than the previous result.
		nodeList = null;
		innerText = "";
		try {
			if (xmlXPath != null && !xmlXPath.isEmpty()) {
				XPathFactory xPathFactory = XPathFactory.newInstance();
				XPath xPath = xPathFactory.newXPath();
				XPathExpression expr = xPath.compile(xmlXPath);
				nodeList = (NodeList) expr.evaluate(document, XPathConstants.NODESET);
				if (nodeList.getLength() > 0) {
					// getNodeValue is null for element nodes, so the xpath should select a text()
					// or attribute node.
					innerText = nodeList.item(0).getNodeValue();
				}
			} else {
				throw new MessageParserException("xpath is empty");
			}
		} catch (XPathExpressionException e) {
			throw new MessageParserException("xpath expression is invalid : " + xmlXPath, e);
		} catch (DOMException e) {
			throw new MessageParserException("process xpath error : " + xmlXPath, e);
		}
	}
	
	/**
	 * method for process separator
	 * 
	 * @param key the key whose value is taken from the key/value pairs
	 * @param pairSeparator separator between key and value
	 * @param tokenSeparator separator between tokens
	 * @param index token from list, used when no key or pair separator is given
	 * @throws MessageParserException
	 */
	public void processXPathWithToken(final String key, final String pairSeparator, final String tokenSeparator,int index) throws MessageParserException {
		processXPath();
		// Key/value mode needs all three arguments non-blank. For "a=1;b=2", tokenSeparator ";",
		// pairSeparator "=" and key "b", the result is "2".
		if (key != null && !key.trim().equals("") && pairSeparator != null && !pairSeparator.trim().equals("") && tokenSeparator != null && !tokenSeparator.trim().equals("")) {
			// Each character of tokenSeparator is a delimiter here, while pairSeparator is a
			// regular expression for split.
			StringTokenizer stringTokenizer = new StringTokenizer(innerText, tokenSeparator);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			while (stringTokenizer.hasMoreTokens()) {
				String token = stringTokenizer.nextToken();
				// "a=1=2" gives three parts and "a=" gives one (split drops trailing empties), so
				// both are skipped.
				String[] subTokens = token.split(pairSeparator);
				// the first occurrence of a key wins
				if (subTokens != null && subTokens.length == 2 && !hashMap.containsKey(subTokens[0]) && subTokens[0] != null && !subTokens[0].equals("")) {
					hashMap.put(subTokens[0], subTokens[1]);
				}
			}
			if (hashMap.containsKey(key)) {
				innerText = hashMap.get(key);
			} else {
				innerText = "";
			}
		} else if ((key == null || key.trim().equals("") || pairSeparator == null || pairSeparator.trim().equals(""))
				&& tokenSeparator != null && !tokenSeparator.trim().equals("")) {
			// In index mode tokenSeparator is a regular expression. For "10,20,30" with "," and
			// index 1 the result is "20"; a negative or too large index gives "". When
			// tokenSeparator is blank the xpath value is kept.
			String[] tmp = innerText.split(tokenSeparator);
			if (tmp != null && tmp.length > 0 && index >= 0 && tmp.length > index) {
				innerText = tmp[index];
			} else {
				innerText = "";
			}
		}
	}
	
	/**
	 * method for process xpath with rex
	 * 
	 * @param regularExpression pattern searched in the xpath value
	 * @param replacement pattern removed from the matched text
	 */
	public void processXPathWithRexExpression(final String regularExpression, final String replacement) throws MessageParserException {
		processXPath();
		// Only the first match is used, and every match of replacement, also a regular expression,
		// is removed from it: value "id=123;" with "id=\\d+" and "id=" gives "123".
		Pattern pattern = Pattern.compile(regularExpression);
		Matcher matcher = pattern.matcher(innerText);
		if (matcher.find()) {
			innerText = matcher.group().replaceAll(replacement, "");
		} else {
			innerText = "";
		}
	}
	
	/**
	 * method for checking whether the xpath value contains the given text
	 * 
	 * @param innerText the text to look for; kept as inner text when found
	 * @throws MessageParserException
	 */
	public void processXPathWithContains(final String innerText) throws MessageParserException {
		processXPath();
		// When the text is absent, the full xpath value stays as inner text.
		if(this.innerText.indexOf(innerText) >= 0) {
			this.innerText = innerText;
		}
	}
	
	/**
	 *  method for process rex exp on the whole xml message
	 * 
	 * @param regex rex rule
	 * @param replacement pattern removed from the matched text
	 * @return true if the pattern was found
	 */
	public boolean processWithRexExpression(final String regex, final String replacement) throws MessageParserException {
		// Parsing first makes a malformed message fail before the regular expression runs on the
		// stripped xmlMessage text, so patterns must not expect line breaks or whitespace between
		// tags.
		this.parseXMLMessage();
		boolean found = false;
		innerText = "";
		if (xmlMessage != null && !xmlMessage.trim().equals("")) {
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(xmlMessage);
			if (matcher.find()) {
				innerText = matcher.group().replaceAll(replacement, "");
				found = true;
			}
		}
		return found;
	}
	
	/**
	 * method for reading the xml file into the xml message
	 * 
	 * @throws FileNotFoundException
	 */
	private void processFile() throws FileNotFoundException {
		String message = "";
		File file = new File(this.xmlFilePath);
		Scanner scanner = new Scanner(file, "UTF-8");
		while (scanner.hasNextLine()) {
			// Lines are joined with no separator; setXMLMessage then strips the rest.
			message += scanner.nextLine();
		}
		// A blank file leaves no message, so the one read before is not parsed again.
		this.xmlMessage = null;
		this.setXMLMessage(message);
		scanner.close();
	}
}
