package ec02.utils;

import ec02.common.utils.ALog;

/**
 * Old name of ec02.common.utils.ALog, through which old applications write their AF logs.
 */
@Deprecated
public abstract class AppLog extends ALog {
}
