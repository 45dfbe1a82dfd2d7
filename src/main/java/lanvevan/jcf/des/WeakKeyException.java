package lanvevan.jcf.des;

import java.security.InvalidKeyException;

/**
 * 弱秘钥异常
 * 
 * <p>A WeakKeyException is thrown to indicate that some cryptographic code
 * has detected a weak key.
 * 
 */
public
class WeakKeyException
	extends
		InvalidKeyException
{

	/**
	 * This constructor creates a WeakKeyException with no specified message.
	 */
	public WeakKeyException ()
	{
		// Subclassing InvalidKeyException lets existing InvalidKeyException handlers also catch
		// weak-key failures.
		super();
	}

	/**
	 * This constructor creates a WeakKeyException with the specified message.
	 * 
	 * @param s The message associated with the weak key exception.
	 */
	public WeakKeyException ( String s ) { super( s ); }
}
