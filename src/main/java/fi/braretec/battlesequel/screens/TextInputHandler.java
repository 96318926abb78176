/*
 * Links a libGDX text input dialog to a CodeEntryScreen: input stores the typed string as the
 * screen's code and sets widthDirty, canceled clears widthDirty, and update hands the owner to
 * CodeEntryScreen.resetFlags.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Input;

import app.scroll.Updatable;

final class TextInputHandler implements Updatable, Input.TextInputListener {
    final CodeEntryScreen owner;

    @Override
    public final void update() {
        CodeEntryScreen.resetFlags(this.owner);
    }

    public TextInputHandler(CodeEntryScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void canceled() {
        this.owner.widthDirty = false;
    }

    @Override
    public final void input(String input) {
        this.owner.code = input;
        this.owner.widthDirty = true;
    }
}
