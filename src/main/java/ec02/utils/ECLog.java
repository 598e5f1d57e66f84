package ec02.utils;

/**
 * Old name of ec02.core.utils.ECLog.
 */
@Deprecated
public class ECLog extends ec02.core.utils.ECLog {
}
