/*
 * Defines a FontDefinition whose colours, outline width, spacing and enabled flag are public
 * fields saved and loaded through XmlReflector. When FreeType builds a font for this style,
 * setParameters copies the base, shadow and outline colours and the outline width into the
 * generator parameters. The letter spacing, line spacing and enabled fields are not set in those
 * parameters.
 */
package app.display;

import crypto.Storable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import fi.braretec.utils.XmlElement;
import fi.braretec.utils.XmlReflector;

public final class TextStyle extends FontDefinition implements Storable
{
  public Color baseColor = new Color(Color.WHITE);
  public Color outlineColor = new Color(Color.BLACK);
  public Color shadowColor = new Color(Color.BLACK);
  /**
   * Outline thickness, copied unchanged into borderWidth.
   */
  public int outlineWidth = 2;
  public float letterSpacing = 1.8f;
  public float lineSpacing = 1.8f;
  public boolean enabled = true;

  @Override
  public final void save(XmlElement xml)
  {
    XmlReflector.writeFields(this, xml);
  }

  @Override
  public final void load(XmlElement xml)
  {
    XmlReflector.readFields(this, xml);
  }

  /**
   * FreeType fonts of this style get its colours and its outline.
   */
  @Override
  protected final void setParameters(FreeTypeFontGenerator.FreeTypeFontParameter parameter)
  {
    // The Color objects are assigned rather than copied, so changing this style's colours
    // afterwards also changes the parameter's.
    parameter.color = baseColor;
    parameter.shadowColor = shadowColor;
    parameter.borderWidth = outlineWidth;
    parameter.borderColor = outlineColor;
  }
}
