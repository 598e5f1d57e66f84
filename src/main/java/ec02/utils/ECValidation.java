package ec02.utils;

import ec02.common.utils.ValidationUtils;

/**
 * Old name of ec02.common.utils.ValidationUtils.
 */
@Deprecated
public class ECValidation extends ValidationUtils {
}
