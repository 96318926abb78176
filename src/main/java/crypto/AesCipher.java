/*
 * Wraps a raw key for AES in CBC mode with PKCS5 padding, offering one-shot byte-array encryption
 * and decryption as well as initialised Cipher objects for the stream classes. Every method
 * derives the key spec the same way and uses the same constant IV bytes. That is what lets output
 * from encrypt or createEncryptCipher be read back by decryptToString or createDecryptCipher.
 */
package crypto;

import com.badlogic.gdx.math.RandomXS128;

import app.core2.GameApplication;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
	/**
	 * Used whole when the policy allows more than 128 bits, so it must then be 16, 24 or 32 bytes
	 * long; otherwise only its first maxKeyLength/8 bytes are read.
	 */
	private final byte[] key;

	public AesCipher(byte[] inputKey) {
		this.key = inputKey;
	}

	/**
	 * Encrypt-mode twin of createDecryptCipher, used by SaveManager.save; mode 1 is
	 * Cipher.ENCRYPT_MODE, and setup failures propagate to the caller.
	 */
	static Cipher createEncryptCipher(AesCipher aesCipher) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		IvParameterSpec iv = new IvParameterSpec("jerajasprjas5678".getBytes());
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		int maxKeyLength = Cipher.getMaxAllowedKeyLength("AES");
		SecretKeySpec keySpec;
		// For example, a 32-byte key under a 128-bit limit shrinks to its first 16 bytes, so data
		// encrypted under one policy can't be decrypted under the other.
		if(maxKeyLength > 128) {
			keySpec = new SecretKeySpec(aesCipher.key, "AES");
		} else {
			// Restricted crypto policy: only the first maxKeyLength bits of the key are used
			byte[] shortKey = new byte[maxKeyLength / 8];

			for(int i = 0; i < shortKey.length; ++i) {
				shortKey[i] = aesCipher.key[i];
			}

			keySpec = new SecretKeySpec(shortKey, "AES");
		}

		cipher.init(1, keySpec, iv);
		return cipher;
	}

	/**
	 * Decrypts the whole buffer with one doFinal and decodes it with the platform default charset.
	 * Any cryptographic failure, such as bad padding from a wrong key, is printed and yields null,
	 * as does running out of memory while copying.
	 */
	public final String decryptToString(byte[] data) {
		RandomXS128 random = GameApplication.random;
		byte[] decrypted = null;

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec("jerajasprjas5678".getBytes());
			int maxKeyLength = Cipher.getMaxAllowedKeyLength("AES");
			SecretKeySpec keySpec;
			if(maxKeyLength > 128) {
				keySpec = new SecretKeySpec(this.key, "AES");
			} else {
				byte[] shortKey = new byte[maxKeyLength / 8];

				for(int i = 0; i < shortKey.length; ++i) {
					shortKey[i] = this.key[i];
				}

				keySpec = new SecretKeySpec(shortKey, "AES");
			}

			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init(2, keySpec, iv);
			decrypted = cipher.doFinal(data);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}

		StringBuilder builder = new StringBuilder();
		if(decrypted == null) {
			return null;
		} else {
			try {
				String text = new String(decrypted);
				int length = text.length();

				for(int i = 0; i < length; i = i + 1) {
					builder.append(text.charAt(i));
				}
			} catch (OutOfMemoryError e) {
				return null;
			}

			return builder.toString();
		}
	}

	/**
	 * Output is the input rounded up to the next multiple of 16 bytes, with a whole extra block
	 * when the input is already aligned: 20 bytes give 32, and 32 give 48. Returns null if any
	 * step throws.
	 */
	public final byte[] encrypt(byte[] data) {
		RandomXS128 random = GameApplication.random;
		byte[] encrypted = null;

		try {
			IvParameterSpec iv = new IvParameterSpec("jerajasprjas5678".getBytes());
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			int maxKeyLength = Cipher.getMaxAllowedKeyLength("AES");
			SecretKeySpec keySpec;
			if(maxKeyLength > 128) {
				keySpec = new SecretKeySpec(this.key, "AES");
			} else {
				byte[] shortKey = new byte[maxKeyLength / 8];

				for(int i = 0; i < shortKey.length; ++i) {
					shortKey[i] = this.key[i];
				}

				keySpec = new SecretKeySpec(shortKey, "AES");
			}

			cipher.init(1, keySpec, iv);
			encrypted = cipher.doFinal(data);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}

		return encrypted;
	}

	/**
	 * Unlike decryptToString, setup failures propagate here instead of being caught.
	 */
	public final Cipher createDecryptCipher() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec iv = new IvParameterSpec("jerajasprjas5678".getBytes());
		int maxKeyLength = Cipher.getMaxAllowedKeyLength("AES");
		SecretKeySpec keySpec;
		if(maxKeyLength > 128) {
			keySpec = new SecretKeySpec(this.key, "AES");
		} else {
			byte[] shortKey = new byte[maxKeyLength / 8];

			for(int i = 0; i < shortKey.length; ++i) {
				shortKey[i] = this.key[i];
			}

			keySpec = new SecretKeySpec(shortKey, "AES");
		}

		cipher.init(2, keySpec, iv);
		return cipher;
	}
}
