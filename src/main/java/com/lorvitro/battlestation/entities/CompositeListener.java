/*
 * Fans each Lifecycle callback out to two listeners, first then second, so Ship.addLifecycle can
 * nest them to chain any number of death listeners.
 */
package com.lorvitro.battlestation.entities;

import app.combat.Lifecycle;

final class CompositeListener
implements Lifecycle {
    final Lifecycle first;
    final Lifecycle second;

    CompositeListener(Lifecycle a, Lifecycle b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public final void onDestroy() {
        this.first.onDestroy();
        this.second.onDestroy();
    }

    @Override
    public final void onDetach() {
        this.first.onDetach();
        this.second.onDetach();
    }
}
