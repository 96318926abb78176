/*
 * Wraps another Updatable: the first update calls BuildController.assignScientists once, and every
 * update runs the wrapped action and then finishes the dialog sequence.
 */
package fi.braretec.battlesequel.screens;

import app.scroll.Updatable;
import fi.braretec.battlesequel.items.BuildController;

final class OneShotAction implements Updatable {
    final Updatable inner;
    final DialogSequence sequence;
    boolean fired;

    OneShotAction(Updatable inner, DialogSequence sequence) {
        this.inner = inner;
        this.sequence = sequence;
        this.fired = false;
    }

    @Override
    public final void update() {
        if (!fired) {
            BuildController.assignScientists();
            fired = true;
        }
        this.inner.update();
        this.sequence.finish();
    }
}
