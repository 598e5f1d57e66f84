package ec02.validation;

/**
 * Old name of ec02.core.validation.ConfStrValidation.
 */
@Deprecated
public class ConfStrValidation extends ec02.core.validation.ConfStrValidation {
}
