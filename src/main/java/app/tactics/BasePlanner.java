/*
 * Holds the flow common to all planners: subclasses filter ships in addEntity and supply
 * createBehavior and getCooldown. plan copies the collected ships into a new behavior and starts
 * the cooldown, which countDown then lowers. Cooldown starts at 0, so a new planner is not cooling
 * down.
 */
package app.tactics;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.Ship;

abstract class BasePlanner implements Planner
{
	protected float				cooldown;
	protected final Array<Ship>	ships	= new Array<Ship>();
	

	@Override
	public void clear()
	{
		ships.clear();
	}
	

	protected abstract float getCooldown();
	

	protected abstract Behavior createBehavior();
	

	@Override
	public final Behavior plan()
	{
		// ships stays filled after plan; only clear empties it.
		final Behavior plan = createBehavior();
		
		for (final Ship ship : ships)
		{
			plan.addEntity(ship);
		}
		
		final float cooldown = getCooldown();
		this.cooldown = cooldown;
		
		return plan;
	}
	

	@Override
	public final boolean isCoolingDown()
	{
		return cooldown > 0;
	}
	

	@Override
	public final void countDown(float dt)
	{
		cooldown -= dt;
	}
}
