/*
 * Collects drawables and prepares them for drawing and per-frame updates. Callers add drawables,
 * then run sortAndMerge once. It regroups consecutive drawables of one class, merges runs of
 * AnimationNode and TimedNode into NodeBatch objects, and registers the results that are Emitters
 * or Updatables. draw, call and update then walk those lists in order, and call and update reach
 * nothing until sortAndMerge has run.
 */
package animation2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public final class RenderGroup implements AnimationElement {
    /**
     * Filled only by sortAndMerge; running it twice adds each emitter again.
     */
    private final Array<Emitter> updaters = new Array<Emitter>();
    private final Array<Drawable> drawables = new Array<Drawable>();
    /**
     * Filled only by sortAndMerge, like updaters.
     */
    private final Array<Updatable> updatables = new Array<Updatable>();

    // Regroups the drawables into runs of one class; a run of animation nodes is merged into a single NodeBatch.
    public final void sortAndMerge() {
        // An empty group has nothing to regroup and no updaters to register.
        if (this.drawables.size == 0) {
            return;
        }
        Array run = new Array();
        Class runClass = null;
        Array pending = new Array();
        // The drawables are copied aside because the live list is cleared and rebuilt from the
        // copy.
        Iterator drawableIterator = this.drawables.iterator();

        while (drawableIterator.hasNext()) {
            Drawable drawable = (Drawable) drawableIterator.next();
            pending.add(drawable);
        }

        this.drawables.clear();
        boolean batching = false;
        Iterator pendingIterator = pending.iterator();

        while (pendingIterator.hasNext()) {
            Drawable drawable = (Drawable) pendingIterator.next();
            if (runClass == null) {
                runClass = drawable.getClass();
                batching = false;
                run.add(drawable);
                // A run that starts with AnimationNode or TimedNode is a batching run that accepts
                // either class.
                if (runClass == AnimationNode.class || runClass == TimedNode.class) {
                    batching = true;
                    continue;
                }
            } else {
                boolean sameRun = runClass == drawable.getClass();
                // Example: [A, A, N, T, S, N], with N an AnimationNode, T a TimedNode and S
                // another class, becomes [A, A, NodeBatch(N, T), S, NodeBatch(N)].
                if (batching && (drawable.getClass() == AnimationNode.class || drawable.getClass() == TimedNode.class)) {
                    sameRun = true;
                }

                if (!sameRun) {
                    Iterator runIterator;
                    Object element;
                    // Every member of a batched run is cast to AnimationNode when it is added to
                    // the batch.
                    if (batching) {
                        NodeBatch batch = new NodeBatch(run.size);
                        runIterator = run.iterator();

                        while (runIterator.hasNext()) {
                            AnimationNode node = (AnimationNode) runIterator.next();
                            batch.add(node);
                        }

                        this.drawables.add(batch);
                    } else {
                        runIterator = run.iterator();

                        while (runIterator.hasNext()) {
                            element = runIterator.next();
                            this.drawables.add((Drawable) element);
                        }
                    }

                    // The drawable that broke the run starts the next one, keeping the original
                    // order across runs.
                    run.clear();
                    run.add(drawable);
                    runClass = drawable.getClass();
                    batching = false;
                    if (runClass == AnimationNode.class || runClass == TimedNode.class) {
                        batching = true;
                    }

                    continue;
                }

                run.add(drawable);
            }
        }

        // The last run is never broken inside the loop, so it is flushed here by the same rules.
        if (batching) {
            NodeBatch batch = new NodeBatch(run.size);
            Iterator runIterator = run.iterator();

            while (runIterator.hasNext()) {
                AnimationNode node = (AnimationNode) runIterator.next();
                batch.add(node);
            }

            this.drawables.add(batch);
        } else {
            Iterator runIterator = run.iterator();

            while (runIterator.hasNext()) {
                Drawable drawable = (Drawable) runIterator.next();
                this.drawables.add(drawable);
            }
        }

        // Only the final list is scanned, so a NodeBatch is registered as a whole if it is an
        // Emitter or Updatable, and its nodes are not.
        Iterator resultIterator = this.drawables.iterator();

        while (resultIterator.hasNext()) {
            Drawable drawable = (Drawable) resultIterator.next();
            if (drawable instanceof Emitter) {
                this.updaters.add((Emitter) drawable);
            }

            if (drawable instanceof Updatable) {
                this.updatables.add((Updatable) drawable);
            }
        }

    }

    @Override
    public final void draw(SpriteBatch batch) {
        Iterator iterator = this.drawables.iterator();

        while (iterator.hasNext()) {
            ((Drawable)iterator.next()).draw(batch);
        }

    }

    @Override
    public final void call() {
        Iterator iterator = this.updaters.iterator();

        while (iterator.hasNext()) {
            ((Emitter)iterator.next()).call();
        }

    }

    @Override
    public final void update(float first, float second, float third, float fourth, float fifth) {
        Iterator iterator = this.updatables.iterator();

        while (iterator.hasNext()) {
            ((Updatable)iterator.next()).update(first, second, third, fourth, fifth);
        }

    }

    /**
     * Drawables added after sortAndMerge are drawn but are neither merged nor registered for
     * updates.
     */
    public final void add(Drawable drawable) {
        this.drawables.add(drawable);
    }
}
