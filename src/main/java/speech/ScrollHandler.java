/*
 * Turns vertical pans into scrolling of a SpeechBox's text by changing its scrollOffset; all other
 * gestures are ignored.
 */
package speech;

import app.core.InputHandler;
import com.badlogic.gdx.math.Vector2;

final class ScrollHandler implements InputHandler {
	
	final SpeechBox speechBox;
	
	ScrollHandler(SpeechBox object) {
		this.speechBox = object;
	}


	@Override
	public void onScroll(int delta) { }

	@Override
	public void onPan(float touchX, float touchY) {
		
		final SpeechBox box = speechBox;
		
        speechBox.scrollOffset += 1.0f * touchY; 
        // The offset is clamped to at most 10 and at least scrollLimit, which setText makes
        // negative on overflow; for example, a limit of -40 keeps pans within -40 to 10.
        if(box.scrollOffset > 10) {
        	box.scrollOffset = 10;
        }

        if(box.scrollOffset < box.scrollLimit) {
        	box.scrollOffset = box.scrollLimit;
        }
		
	}

	@Override
	public void onPinchStart(Vector2 start1, Vector2 start2, boolean pinchStart) { }

	@Override
	public void recenter() {  }

	@Override
	public void onPinch(Vector2 point1, Vector2 point2) { }

}
