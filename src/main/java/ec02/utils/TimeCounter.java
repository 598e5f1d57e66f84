package ec02.utils;

/**
 * Old name of ec02.core.utils.TimeCounter.
 */
@Deprecated
public class TimeCounter extends ec02.core.utils.TimeCounter {
}
