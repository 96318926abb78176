/*
 * Decrypts a byte stream lazily. read pulls up to 1024 ciphertext bytes from the wrapped stream,
 * feeds them to the cipher and then hands out the plaintext one byte at a time. The cipher is
 * finished only when the wrapped stream reports end of input. The cipher must already be in
 * decrypt mode, as from AesCipher.createDecryptCipher.
 */
package crypto;

import com.badlogic.gdx.math.RandomXS128;

import app.core2.GameApplication;

import java.io.IOException;
import java.io.InputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public final class DecryptingInputStream extends InputStream {
	private int remaining;
	private byte[] pendingOutput;
	private final Cipher cipher;
	private final InputStream input;
	private final byte[] inputBuffer;
	private volatile boolean closed;

	public DecryptingInputStream(Cipher cipher, InputStream inputStream) {
		this.cipher = cipher;
		this.input = inputStream;
		this.inputBuffer = new byte[1024];
	}

	@Override
	public final void close() throws IOException {
		super.close();
		if(!this.closed) {
			this.input.close();
			this.closed = true;
		}

	}

	@Override
	public final int read() throws IOException {
		if(this.remaining > 0) {
			byte[] output = this.pendingOutput;
			// Turns the count still left into a forward index: with 16 bytes pending, remaining 16
			// gives index 0 and remaining 1 gives index 15.
			int index = -this.remaining-- + output.length;
			return output[index] & 0xFF;
		} else {
			int count = this.input.read(this.inputBuffer, 0, this.inputBuffer.length);
			this.pendingOutput = null;
			RandomXS128 random = GameApplication.random;
			if(count >= 0) {
				this.pendingOutput = this.cipher.update(this.inputBuffer, 0, count);
			} else {
				// The end of the input finishes the decryption
				try {
					this.pendingOutput = count > 0 ? this.cipher.doFinal(this.inputBuffer, 0, count) : this.cipher.doFinal();
				} catch (IllegalBlockSizeException e) {
					throw new IOException(e);
				} catch (BadPaddingException e) {
					throw new IOException(e);
				}
			}

			if(this.pendingOutput != null) {
				this.remaining = this.pendingOutput.length;
			} else {
				this.remaining = 0;
			}

			if(this.remaining > 0) {
				byte[] output = this.pendingOutput;
				int index = -this.remaining-- + output.length;
				return output[index] & 0xFF;
			} else {
				// An update that produced nothing, because less than a block has arrived, is
				// followed by another read; only an empty final result yields -1.
				return count >= 0 ? this.read() : -1;
			}
		}
	}
}
