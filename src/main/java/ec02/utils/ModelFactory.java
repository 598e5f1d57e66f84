package ec02.utils;

/**
 * Old name of ec02.core.utils.ModelFactory.
 */
@Deprecated
public class ModelFactory extends ec02.core.utils.ModelFactory {
}
