/*
 * Stack-like dispatcher: only the top handler of the queue steps on each update, and the begin and
 * end calls are deferred to the next update through the current and previous fields.
 */
package fi.braretec.framework.chain;

import app.core.NodePool;
import app.core.NodeQueue;

/**
 * Runs the most recently added handler each update.
 */
public class HandlerChain<T> implements Dispatcher<T> {
    private final NodeQueue<ChainHandler<T>> queue;
    private boolean enabled;
    private ChainHandler<T> current, previous;
    
    public HandlerChain(){
        this(new NodePool<ChainHandler<T>>());
    }
    
    public HandlerChain(NodePool<ChainHandler<T>> queueHolder) {
        queue = new NodeQueue<ChainHandler<T>>(queueHolder);
        enabled = true;
    }
    
    @Override
    public void add(ChainHandler<T> handler){
      // Only the first add before an update records the handler it covers; if several are added,
      // only the last one gets begin.
      if(current == null){
          previous = queue.getLast();
      }
      queue.add(handler);
      current = handler;
    }
    
    @Override
    public void replace(ChainHandler<T> handler, T context){
        // Every queued handler ends immediately here, and clear drops any deferred end, so none is
        // ended twice.
        for(ChainHandler<T> h : queue){
            h.end(context);
        }
        clear();
        add(handler);
        current = handler;
    }
    
    @Override
    public void update(T ob, float dt) {
       // When disabled, the deferred begin and end stay pending until updates resume.
       if(enabled){
            if(previous != null){
                previous.end(ob);
                previous = null;
            }
            if(current != null){
                current.begin(ob);
                current = null;
            }

            ChainHandler<T> handler = queue.getLast();
            if(handler != null){
                handler.step(ob, dt);
            }
       }
    }

    @Override
    public void reset() {
        clear();
    }
    

    @Override
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public void clear() {
        queue.clear();
        current = null;
        previous = null;
    }
}
