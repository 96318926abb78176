/*
 * A Storable that can also return its current text.
 */
package app.assets;

import crypto.Storable;

public interface TextSource extends Storable {
	public String getText();	
}
