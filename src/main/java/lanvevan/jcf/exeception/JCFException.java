/*
 * Checked exception that adds an error code string to the message and optional cause passed to
 * Exception.
 */
package lanvevan.jcf.exeception;

/**
 * 框架的受检异常，携带错误码
 */
public class JCFException extends Exception {

	private String errCode;

	public JCFException(String errCode, String message) {
		super(message);
		this.errCode = errCode;
	}

	public JCFException(String errCode, String message, Throwable cause) {
		super(message, cause);
		this.errCode = errCode;
	}

	public String getErrCode() {
		return errCode;
	}
}
