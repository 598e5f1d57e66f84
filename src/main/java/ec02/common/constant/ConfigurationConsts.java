/*
 * Key names "value" and "name" and the texts "true" and "yes" for configuration properties; the
 * class is never instantiated.
 */
package ec02.common.constant;

/**
 * final variable hold configuration property's key
 */
public final class ConfigurationConsts {

    public static final String VALUE = "value";
    public static final String NAME = "name";
    public static final String TRUE="true";
	public static final String YES="yes";

    private ConfigurationConsts() { throw new AssertionError(); }
}
