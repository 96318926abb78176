/*
 * Adds a promo button to the given screen and drives it from update. Each update steps a
 * SmoothPoint tracker, toggles the button's playing state every two seconds, and polls for a
 * downloaded interstitial animation. Once that download has finished successfully, the button
 * takes the animation at zoom 1 and polling stops.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.GameConfig;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.Widget;

public class KickstarterController {
			
    final Screen stage;
    private SmoothPoint tracker;
    private Widget kickstarterButton;    
    private float elapsed;
    private boolean started;
	
	public KickstarterController(final Screen stage) {
		this.stage = stage;
		
		kickstarterButton = new Widget(-200, 150, "kickStarterButton");
		kickstarterButton.setListener(new KickstarterClickListener(this));
		tracker = new SmoothPoint();
		// The tracker gets the button as its listener; it starts 300 left of bufferWidth and
		// targets 90 right of it, at a fixed y of bufferHeight + 110.
		tracker.listener = kickstarterButton;
		tracker.targetX = GameConfig.bufferWidth + 90;
		tracker.targetY = GameConfig.bufferHeight + 110;
		
		tracker.x = GameConfig.bufferWidth - 300;
		tracker.y = tracker.targetY;
				
		stage.addWidget(kickstarterButton);
	}
	
	private void checkDownload()
	{
		if (Battlestation.promoInterstitial != null && Battlestation.promoInterstitial.isDone()
			&& Battlestation.promoInterstitial.isSuccess()) {
					kickstarterButton.setAnimation(Battlestation.promoInterstitial.getResult());
					kickstarterButton.setZoom(1.0f);
					started = true;
		}
	}
	
	public void update(float dt) {
		tracker.update(dt);
		
		elapsed += dt;
				
		if (elapsed > 2.0f) {
			// elapsed resets to zero rather than dropping by 2, so each toggle comes on the first
			// frame past two seconds.
			elapsed = 0f;
			kickstarterButton.setPlaying(!kickstarterButton.isPlaying());
		}         
        
      // started stays false after a failed or unfinished download, so checkDownload keeps running
      // each frame.
      if (!started)
        checkDownload();            
	}
	
}
