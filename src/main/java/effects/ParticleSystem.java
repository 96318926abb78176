/*
 * Keeps live particles in the TaskQueue's pooled iterator. update advances each particle and
 * removes dead ones in the same pass. draw draws only the particles the view reports as visible at
 * their position. The second constructor lets a subclass supply its own pool, such as one that
 * builds Particle subclasses.
 */
package effects;

import app.core2.ObjectPool;
import app.core2.PooledIterator;
import app.core2.TaskQueue;
import app.display.ScreenView;

public abstract class ParticleSystem extends TaskQueue<Particle>
{
	public ParticleSystem()
	{
		super(50, new ParticleFactory());
	}
	
	public ParticleSystem(final ObjectPool pool)
	{
		super(50, pool);
	}
	
	@Override
	public void update(final float delta)
	{
		final PooledIterator<Particle> in = pooled;
		in.iterator();
		while (in.hasNext())
		{
			final Particle p = in.next();
			p.update(delta);
			if (!p.alive)
			{
				in.remove();
			}
		}
	}
	
	public void draw(final ScreenView view)
	{
		final PooledIterator<Particle> in = pooled;
		in.iterator();
		while (in.hasNext())
		{
			final Particle p = in.next();
			if (view.isVisible(p.x, p.y))
			{
				p.draw(view);
			}
		}
	}
}
