package fi.braretec.battlesequel;

import com.lorvitro.battlestation.Wave;
import fi.braretec.utils.XmlNode;

/**
 * One stage inside a WaveGroup, which saves its own state under the group's node.
 */
public interface WaveProgress {
    String getName();

    void setLevel(int level);

    void setWave(Wave current);

    void save(XmlNode node);

    int getX();

    void reset();

    boolean isActive();

    int getCount();
}
