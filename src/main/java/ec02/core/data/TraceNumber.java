/*
 * Holds trace-number settings: a type, where "none" means disabled, a file location, and a set of
 * numbers kept as map keys with empty values. hasNumber reports whether any registered number
 * occurs inside a given text.
 */
package ec02.core.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TraceNumber
{
	private String type = "none";
	private String directory = "";
	private String fileName = "";
	private Map<String, String> traceNumbers;
	private String fullPath = "/opt/equinoxAS/trace.trc";
	
	public TraceNumber()
	{
		traceNumbers = new HashMap<String, String>();
	}
	
	public String getFullPathFile()
	{
		// Each call rebuilds the path with a double slash, e.g. "/tmp" and "t.trc" give
		// "/tmp//t.trc".
		fullPath = directory+"//"+fileName;
		return fullPath;
	}
	
	public boolean hasNumber(String text)
	{
		Iterator<Map.Entry<String, String>> it = traceNumbers.entrySet().iterator();
		while(it.hasNext()) 
		{
		    Map.Entry<String, String> entry = it.next();
		    // This is a substring match: number "123" matches the text "A1234".
		    if(text.contains(entry.getKey()))
		    {
		    	return true;
		    }
		}
		
		return false;
	}
	
	public boolean isEnable()
	{
		return !"none".equals(type);
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDirectory() {
		return directory;
	}
	public void setDirectory(String directory) {
		this.directory = directory;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public boolean containTraceNumbers(String number) {
		return traceNumbers.containsKey(number);
	}

	public void addNumber(String number)
	{
		traceNumbers.put(number, "");
	}
}
