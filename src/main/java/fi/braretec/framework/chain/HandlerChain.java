package fi.braretec.framework.chain;

import fi.braretec.utils.NodePool;
import fi.braretec.utils.PooledStack;

/**
 * Runs the most recently added handler each update.
 */
public class HandlerChain<T> implements Dispatcher<T> {
    private final PooledStack<ChainHandler<T>> queue;
    private boolean enabled;
    private ChainHandler<T> current, previous;
    
    public HandlerChain(){
        this(new NodePool<ChainHandler<T>>(10));
    }
    
    public HandlerChain(NodePool<ChainHandler<T>> queueHolder) {
        queue = new PooledStack(queueHolder);
        enabled = true;
    }
    
    @Override
    public void add(ChainHandler<T> handler){
      // The old top is remembered so the next update ends it before beginning the new handler.
      previous = queue.peek();
      queue.push(handler);
      current = handler;
    }
    
    @Override
    public void replace(ChainHandler<T> handler, T context){
        // Every queued handler gets end(), not just the top one.
        for(ChainHandler<T> h : queue){
            h.end(context);
        }
        queue.clear();
        add(handler);
        current = handler;
    }
    
    /**
     * Order per frame: end the displaced handler, begin the new one, then step the top. All of it
     * is skipped while disabled.
     */
    @Override
    public void update(T ob, float dt) {
       if(enabled){
            if(previous != null){
                previous.end(ob);
                previous = null;
            }
            if(current != null){
                current.begin(ob);
                current = null;
            }

            ChainHandler<T> handler = queue.peek();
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
    }
}
