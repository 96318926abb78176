/*
 * Contract for items held in a PrioritizedSlot: wave loading, a log element, mode, activation,
 * count, level and type.
 */
package app.game;

import com.lorvitro.battlestation.Wave;

import fi.braretec.utils.XmlElement;

public interface Steerable {
   void setLog(XmlElement log);

   void load(Wave wave);

   void setMode(int mode);

   void activate();

   boolean isActive();

   int getCount();

   int getLevel();

   String getType();
}
