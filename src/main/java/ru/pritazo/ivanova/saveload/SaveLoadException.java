package ru.pritazo.ivanova.saveload;

/**
 * A failure to save or open a scheme. Its type chooses the icon of the error dialog; the message of
 * its cause, if any, is shown as details.
 */
public class SaveLoadException extends Exception {

	private static final long serialVersionUID = 1L;

	public enum MessageType {
		ERROR, INFORFORM, WARNING
	}

	private final MessageType type;

	/**
	 * Used without a cause, as when loadScheme meets XML that is not a scheme and reports it as
	 * WARNING.
	 */
	public SaveLoadException(String message, MessageType type) {
		super(message);
		this.type = type;
	}

	public SaveLoadException(String message, Throwable cause, MessageType type) {
		super(message, cause);
		this.type = type;
	}

	public final MessageType getType() {
		return type;
	}
}
