package fi.braretec.framework;

/**
 * Unlink classes and state changes using this interface.
 * 
 */
public interface StateChangeListener {
	
	/**
	 * Asks for a change of the state.
	 */
	public void requestStateChange();	

}
