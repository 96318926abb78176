/*
 * Presents a Controller buff as a usable entry; using it adds the buff to the current station.
 */
package app.building;

import animdata.SpriteAnimation;
import app.combat.Controller;
import app.core2.GameApplication;
import com.lorvitro.battlestation.BaseStationScreen;
import fi.braretec.utils.XmlElement;

public final class ItemView implements Activatable {
    private final Controller item;
    private final SpriteAnimation icon;

    @Override
    public final void use() {
        (BaseStationScreen.currentStation).addBuff(item);
    }

    @Override
    public final String getTitle() {
        return item.getName();
    }

    /**
     * Name and description both return the controller's tag, while the title uses its name.
     */
    @Override
    public final String getName() {
        return item.getTag();
    }

    @Override
    public final SpriteAnimation getIcon() {
        return icon;
    }

    @Override
    public final XmlElement describe(XmlElement xmlelement) {
        // Describing writes the controller's saved form into the element.
        return item.save(xmlelement);
    }

    @Override
    public final String getDescription() {
        return item.getTag();
    }

    public ItemView(Controller controller, String iconName) {
        item = controller;
        // The icon is loaded once, by name iconName, when the view is built.
        icon = GameApplication.engine.getAnimation(iconName);
    }
}
