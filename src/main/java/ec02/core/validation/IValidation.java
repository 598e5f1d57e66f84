package ec02.core.validation;

/**
 * A check of one kind of input; a failure is thrown, never returned as false.
 */
public interface IValidation<T> {
	boolean validate(T arg) throws Exception;
}
