/*
 * Add-on updated with its entity and drawn beneath and over its sprite.
 */
package com.lorvitro.battlestation.entities;

import fi.braretec.framework.graphics.Scene;

public interface EntityExtension {

  public Object getPayload();

  public void update(float delta);

  public void draw(Scene scene);

  public void drawOverlay(Scene scene);

}
