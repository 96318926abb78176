/*
 * Click listener for a tab header that asks the tab's owning popup to select that tab.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class ListWindowCloseListener implements ClickListener {
    final OptionTab tab;

    ListWindowCloseListener(OptionTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick() {
        tab.owner.selectTab(tab);
    }
}
