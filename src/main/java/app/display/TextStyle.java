package app.display;

import crypto.Storable;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.utils.XmlElement;
import fi.braretec.utils.XmlReflector;

/**
 * Every field is written and read through XmlReflector. The initialisers below are what a newly
 * constructed style holds.
 */
public final class TextStyle implements Storable
{
  public Color baseColor = new Color(Color.WHITE);
  public Color outlineColor = new Color(Color.i);
  public Color shadowColor = new Color(Color.i);
  public int outlineWidth = 2;
  public float letterSpacing = 1.8f;
  public float lineSpacing = 1.8f;
  public boolean enabled = true;

  @Override
  public final void write(XmlElement xml)
  {
    XmlReflector.writeFields(this, xml);
  }

  @Override
  public final void read(XmlElement xml)
  {
    XmlReflector.readFields(this, xml);
  }
}
