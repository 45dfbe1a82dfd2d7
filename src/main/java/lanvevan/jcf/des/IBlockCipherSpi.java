package lanvevan.jcf.des;

import java.security.InvalidKeyException;
import java.util.Iterator;

/**
 * DES  服务 提供者 接口
 * 
 */
interface  IBlockCipherSpi
	extends Cloneable
{

	/**
	 * Returns a new Iterator with java.lang.Integer objects each denoting a
	 * supported block size for the underlying algorithm.
	 * 
	 * @return an Iterator with supported block size values.
	 */
	Iterator blockSizes();

	/**
	 * Returns a new Iterator with java.lang.Integer objects each denoting a
	 * supported key size for the underlying algorithm.
	 * 
	 * @return an Iterator with supported key size values.
	 */
	Iterator keySizes();

	/**
	 * @param k The raw bytes of a cipher key. This argument MUST NOT be null.
	 * @param bs The desired block size to work with. This argument MUST NOT be
		zero or negative.
	 * @return a block cipher session key, Ek, for the passed k. Ek is an
		Object because we allow each underlying block cipher to deal with its
		preferred session key abstraction.
	 * @throws InvalidKeyException if k is blank or invalid.
	 */
	Object makeKey ( byte[] k, int bs ) throws InvalidKeyException;

	/**
	 * Encrypts one block of bs bytes read from in starting at index i, using
	 * the session key ek, and writes the result to out starting at index j.
	 * 
	 * @param in the array to read the plain text block from.
	 * @param i the index where to start reading plain text bytes.
	 * @param out the array to write the encrypted bytes to.
	 * @param j the index where to start writing the encrypted byte block.
	 * @param ek a session key obtained by calling makeKey().
	 * @param bs the cipher's block size.
	 */
	void encrypt(byte[] in, int i, byte[] out, int j, Object ek, int bs);

	/**
	 * Same as encrypt() above but with opposite effect.
	 * 
	 * @param in the array to read the cipher text block from.
	 * @param i the index where to start reading cipher text bytes.
	 * @param out the array to write the decrypted plain text bytes to.
	 * @param j the index where to start writing the plain text byte block.
	 * @param ek a session key obtained by calling makeKey().
	 * @param bs the cipher's block size.
	 */
	void decrypt(byte[] in, int i, byte[] out, int j, Object ek, int bs);

	/**
	 * Self-test method to make sure that the underlying transformation
	 * implemented by this SPI is correct.
	 * 
	 * @return true if test passes successfully. False otherwise.
	 */
	boolean selfTest();

}
