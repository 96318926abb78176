/*
 * Declares callbacks for being shown and for being hidden.
 */
package app.scroll;

public interface Toggle {
	
	public void onShow();
	public void onHide();

}
