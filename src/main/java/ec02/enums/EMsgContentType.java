package ec02.enums;

/**
 * Raw data content types that are carried in the val attribute.
 */
public enum EMsgContentType {

	HTTP_TEXT_HTML("text/html");

	private String textValue = "";

	private EMsgContentType(String textValue) {
		this.textValue = textValue;
	}

	public String getTextValue() {
		return textValue;
	}
}
