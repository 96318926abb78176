/*
 * Runs a collection of ChainHandler objects each update, with add, replace, clear, reset and an
 * enable switch.
 */
package fi.braretec.framework.chain;

/**
 * Responsible for calling update on handlers.
 */
public interface Dispatcher<T> {
    public void update(T ob, float dt);

    public void reset();
    
    public void add(ChainHandler<T> handler);
    
    public void replace(ChainHandler<T> handler, T context);

    public void setEnabled(boolean enable);
    public void clear();
}
