/*
 * Installs itself as a dialog's listener and forwards select, confirm and cancel to the listener
 * it replaced, when there was one.
 */
package app.ui;

import fi.braretec.battlesequel.screens.DialogSequence;

class OptionList implements Handler2{
   
    protected final Handler2 delegate;
    protected final BaseAction state;
    
    public OptionList(DialogSequence dialog,BaseAction state) {
        // The old listener must be read before setListener replaces it with this object.
        this.delegate = dialog.getListener();
        dialog.setListener(this);
        this.state = state;
    }
    @Override
    public final void select(int index) {
        if(delegate!=null)
            delegate.select(index);
    }

    @Override
    public void cancel() {
        if(delegate!=null)
            delegate.cancel();
        // Cancel also marks the action done, even when there is no previous listener.
        state.done=true;
    }

    @Override
    public final void confirm() {
        if(delegate!=null)
            delegate.confirm();
    }
}
