/*
 * Builds one Ship from an XML element; GameLoader keys its implementations by element name.
 */
package app.game;

import com.lorvitro.battlestation.entities.Ship;

import fi.braretec.utils.XmlElement;

interface EntityLoader {
   Ship create(XmlElement element);
}
