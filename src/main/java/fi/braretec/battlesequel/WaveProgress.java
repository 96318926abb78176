package fi.braretec.battlesequel;

import com.lorvitro.battlestation.Wave;
import fi.braretec.utils.XmlElement;
import fi.braretec.utils.XmlNode;

import app.game.Steerable;

/**
 * One stage inside a WaveGroup, which saves its own state under the group's node. The same
 * stages fill WaveManager's PrioritizedSlots, which know them as app.game.Steerable: the default
 * methods below give each Steerable call its WaveProgress counterpart.
 */
public interface WaveProgress extends Steerable {
    String getName();

    void setLevel(int level);

    void setWave(Wave current);

    void save(XmlNode node);

    int getX();

    void reset();

    boolean isActive();

    int getCount();

    /** The cooldown step, as setLevel. */
    @Override
    default void setMode(int mode) {
        setLevel(mode);
    }

    /** The budget cost, as getX. */
    @Override
    default int getLevel() {
        return getX();
    }

    /** The display name, as getName. */
    @Override
    default String getType() {
        return getName();
    }

    /** Spawns the stage into the wave, as setWave. */
    @Override
    default void load(Wave wave) {
        setWave(wave);
    }

    /** Runs once every stage of the slot is in the wave, as WaveGroup.end runs reset. */
    @Override
    default void activate() {
        reset();
    }

    /** Writes the stage under the slot's element, as save does under the group's node. */
    @Override
    default void setLog(XmlElement log) {
        save(log);
    }
}
