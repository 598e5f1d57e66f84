package ec02.utils;

/**
 * Old name of ec02.core.utils.XML.
 */
@Deprecated
public class XML extends ec02.core.utils.XML {
}
