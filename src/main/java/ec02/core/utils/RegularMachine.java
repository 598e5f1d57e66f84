/*
 * Holds named regular expressions and checks whole strings against them. start collects every
 * public field whose name begins with EC_REGEX through reflection, compiles each value once and
 * stores it in a map keyed by the expression text itself, so callers pass a constant such as
 * EC_REGEX_IPV4 as the key to matches. start must run before matches, since the map is null until
 * then.
 */
package ec02.core.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class RegularMachine {
	
	/** IPV4 format */
	public static final String EC_REGEX_IPV4 = "^(([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])\\.){3}([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])$";
	
	/** IPV4 with Subnet format */
	public static final String EC_REGEX_IPV4_WITH_SUBNET = "^(([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])\\.){3}([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])/[\\d]{1,2}";
	
	/** IPV6 format */
	public static final String EC_REGEX_IPV6 = "^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$";
	
	/** IPV6 compressed format */
	public static final String EC_REGEX_IPV6_COMPRESSED_PATTERN = "^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$";
	
	/** Positive number format */
	public static final String EC_REGEX_POSITIVE_NUMBER = "[1-9][\\d]*";
	
	/** File size format e.g 10MB, 10KB... */
	public static final String EC_REGEX_FILE_SIZE = "[1-9][\\d]*([K|M|G|T]B)?";
	
	/** Boolean word format */
	public static final String EC_REGEX_BOOLEAN_WORD = "true|false";
	
	/** ret code format */
	public static final String EC_REGEX_RET = "0|1|2|3|4";
	
	/** bit string of IP address e.g 00000000000000000000000001111111 */
	public static final String EC_REGEX_IPV4_BIT = "[01]{32}";
	
	/** Bit string */
	public static final String EC_REGEX_BIT_STR = "[01]+";
	
	/** Dec string */
	public static final String EC_REGEX_DEC_STR = "[\\d]+";
	
	/**  Hex string */
	public static final String EC_REGEX_HEX_STR = "\\b[0-9A-Fa-f]+\\b";
	
	/** time format */
	public static final String EC_REGEX_TIME_STR = "[\\d]*[D|H|M]$";
	
	/** Log level */
	public static final String EC_REGEX_LOG_LEVEL = "FATAL|ERROR|WARN|INFO|DEBUG";
	
	private static RegularMachine instance = null;
	/**
	 * Keyed by the regex string, not the constant name; start rebuilds it from scratch on each
	 * call.
	 */
	private static Map<String,Pattern> patterns;
	private static List<String> regularSet ;
	
	
	private RegularMachine(){
		
	}
	
	public static void start(){
		patterns = new HashMap<String, Pattern>();
		regularSet = new ArrayList<String>();
		registRegularExprestion();
		compilePattern();
	}
	
	/** collects the values of all public EC_REGEX constants */
	private static void registRegularExprestion(){
		String prefix = "EC_REGEX";
		// getFields returns public fields only; instance is null, which Field.get accepts for
		// these static constants.
		Field[] fields = RegularMachine.class.getFields();
		for( Field f : fields ){
			if( f.getName().startsWith(prefix)){
				try {
					regularSet.add(f.get(instance).toString());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private static void compilePattern(){
		for( String regex : regularSet ){
			patterns.put(regex, Pattern.compile(regex));
		}
	}
	
	public static boolean matches(String key, String regular){
		if(!patterns.containsKey(key)){
			System.out.println("regular expression not found :"+key);
			return false;
		}
		return patterns.get(key).matcher(regular).matches();
	}
	
}
