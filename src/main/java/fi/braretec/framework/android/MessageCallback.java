/*
 * Forwards every Handler message to BannerManager.dispatchMessage and returns true, which tells
 * the Handler the message was handled.
 */
package fi.braretec.framework.android;

import android.os.Handler;
import android.os.Message;

class MessageCallback implements Handler.Callback {
    final BannerManager manager;
            
    MessageCallback(BannerManager manager){
        this.manager = manager;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        manager.dispatchMessage(msg);
        return true;
    }
}
