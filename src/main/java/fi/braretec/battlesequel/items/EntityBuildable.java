/*
 * Wraps a Buff as an unlockable item. Its name and description both come from the buff, its title
 * is the buff's description, and saving is handed to the buff. Activating it adds the buff to the
 * current station, which must be a NewStation for the cast to succeed.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.Globals;
import com.lorvitro.battlestation.entities.Buff;
import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.framework.sprites.Sprite;
import fi.braretec.framework.sprites.SpriteCache;
import fi.braretec.utils.XmlNode;

public class EntityBuildable implements ActiveItemDefinition {
	public EntityBuildable(Buff buff,String iconName) {
		wrapped = buff;
		icon = SpriteCache.get(iconName, true);
	}

	@Override
	public String getName() {
		return wrapped.getName();
	}

	@Override
	public String getDescription() {
		return wrapped.getName();
	}

	@Override
	public Sprite getIcon() {
		return icon;
	}

	@Override
	public XmlNode writeTo(XmlNode to) {
		return wrapped.save(to);
	}

	@Override
	public void activate() {
		NewStation station = (NewStation) Globals.station;
		station.addBuff(wrapped);
	}

	private final Buff wrapped;
	private final Sprite icon;

	@Override
	public String getTitle() {
		return wrapped.getDescription();
	}
}
