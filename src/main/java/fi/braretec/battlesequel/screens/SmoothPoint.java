/*
 * Eases a point toward its target and can mirror the position onto a widget.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.Widget;

public class SmoothPoint {

	public float x,y;
	public float targetX,targetY;
	public Widget listener;
	public void update(float deltaTime) {
		if(deltaTime > .02f)
			deltaTime = .02f;
			// Each update covers 5 × delta of the remaining gap, at most 10% at the 0.02 s cap:
			// from 0 toward 100 it goes 10, then 19.
			x += (targetX - x) * deltaTime * 5;
			y += (targetY - y) * deltaTime * 5;
			
			if(listener != null)
				listener.setPosition(x,y);
	}

}
