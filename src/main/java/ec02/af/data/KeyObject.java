package ec02.af.data;

/**
 * Old name of ec02.common.data.KeyObject.
 */
@Deprecated
public class KeyObject extends ec02.common.data.KeyObject {
}
