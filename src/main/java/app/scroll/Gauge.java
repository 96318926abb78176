/*
 * Draws a bar gauge through the shape renderer: setFill sizes one fill dimension against its
 * maximum, and draw paints an optional full-size shadow box and then the fill box, both at the
 * same offset origin.
 */
package app.scroll;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.graphics.ShapeRenderer;

public final class Gauge implements Decoration {
	
	private boolean shadowEnabled,horizontal;
	private float shadowOffsetX,shadowOffsetY;
	private Color fillColor,shadowColor;
	
	public float fillWidth;
	public float fillHeight;
	public float maxWidth;
	public float maxHeight;

	public Gauge(Color fillColor) {
		this.fillColor = fillColor;
		shadowEnabled=false;
		horizontal=false;
		shadowColor = new Color(0,0,0,1);
	}
	
	
	public final void draw(final ShapeRenderer renderer, final float x, final float y) {
		
		final float fX = x+shadowOffsetX;
		final float fY = y+shadowOffsetY;
		
		if (shadowEnabled) {
			renderer.drawBox(fX,fY , maxWidth,maxHeight ,shadowColor);
		}
		
		renderer.drawBox(fX, fY, fillWidth, fillHeight,fillColor);
		
	}

	public final void resetShadow() {
		shadowOffsetX=-16;
		shadowOffsetY=-4;
	}

	/**
	 * Only the axis chosen by horizontal changes, and values above 1 are capped: maxHeight 200
	 * with 0.25 gives 50, and with 1.5 gives 200.
	 */
	public void setFill(float percentage) {
		if (percentage>1) percentage=1;
		if (horizontal) { 
			fillWidth=((maxWidth*(percentage)));
		} else {
			fillHeight=((maxHeight*(percentage)));
		}
	}

	public void enableHorizontal() {
		horizontal=true;
	}

}//gauge
