package ec02.data;

/**
 * Old name of ec02.common.data.E01Data. The old parser numbers its entries; the number is the id
 * until the message gives one.
 */
@Deprecated
public class E01Data extends ec02.common.data.E01Data {

	public E01Data(int number) {
		super(String.valueOf(number));
	}
}
