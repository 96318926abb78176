package fi.braretec.framework.screen;

/**
 * Told when a widget is clicked (Widget.click() calls it while the widget is enabled).
 */
public interface ClickListener {

	public void onClick();
}
