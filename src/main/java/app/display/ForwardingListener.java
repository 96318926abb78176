/*
 * Storable that saves and loads its fields to and from an XmlElement through XmlReflector.
 */
package app.display;

import crypto.Storable;

import fi.braretec.utils.XmlElement;
import fi.braretec.utils.XmlReflector;

public final class ForwardingListener implements Storable
{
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
}
