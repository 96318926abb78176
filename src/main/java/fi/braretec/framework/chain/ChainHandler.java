package fi.braretec.framework.chain;

/**
 * A handler that is run by a {@link Dispatcher}.
 */
public interface ChainHandler<T> {
    /**
     * This will be called right before the first frame of this handlers run
     * @param ob - context of the chain
     */
    public void begin(T ob);

    /**
     * Update the contents of this object with the given dt.
     * 
     * @param dt the delta time
     */
    public void step(T ob, float dt);
    
    
    /**
     * This will be called right after the last frame has been runned
     * @param ob - context of the chain
     */
    public void end(T ob);
}
