/*
 * Encrypts everything written through it. Bytes collect in a 1024-byte buffer, each full buffer
 * goes through cipher.update to the wrapped stream, and close runs doFinal over the rest. Only
 * close writes the padding block and then flushes and closes the wrapped stream, so it must be
 * called.
 */
package crypto;

import com.badlogic.gdx.math.RandomXS128;

import app.core2.GameApplication;

import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public final class EncryptingOutputStream extends OutputStream {
	private volatile boolean closed;
	private final byte[] buffer;
	private final OutputStream output;
	private int count;
	private final Cipher cipher;

	public EncryptingOutputStream(Cipher cipher, OutputStream outputStream) {
		this.cipher = cipher;
		this.buffer = new byte[1024];
		this.output = outputStream;
	}

	@Override
	public final void close() throws IOException {
		super.close();
		if(!this.closed) {
			byte[] encrypted = null;

			try {
				RandomXS128 random = GameApplication.random;
				int buffered = this.count;
				// If nothing was ever written, doFinal is skipped and the output stays empty.
				if(buffered > 0) {
					encrypted = this.cipher.doFinal(this.buffer, 0, buffered);
				}

				if(encrypted != null) {
					this.output.write(encrypted, 0, encrypted.length);
					this.count = 0;
				}
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			}

			this.output.flush();
			this.output.close();
			this.closed = true;
		}

	}

	@Override
	public final void write(int value) throws IOException {
		if(this.count < this.buffer.length) {
			this.count = this.count + 1;
			this.buffer[this.count - 1] = (byte)value;
		} else {
			RandomXS128 random = GameApplication.random;
			byte[] encrypted = this.cipher.update(this.buffer, 0, this.count);
			if(encrypted != null) {
				this.output.write(encrypted, 0, encrypted.length);
				this.count = 0;
			}

			this.buffer[this.count++] = (byte)value;
		}
	}
}
