/*
 * Action wrapper installed by OptionGroup.addOption: it runs the option's original action first,
 * then marks that option as the group's highlighted one.
 */
package fi.braretec.battlesequel.screens;

class SelectItemCallback implements Action {
    final OptionGroup owner;
    private final Action original;
    private final OptionButton option;

    SelectItemCallback(OptionGroup optionGroup, Action original2, OptionButton option2) {
        owner = optionGroup;
        original = original2;
        option = option2;
    }

    @Override
    public void perform() {
        original.perform();
        owner.setHighlighted(option);
    }
}
