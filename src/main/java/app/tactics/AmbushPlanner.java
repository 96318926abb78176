/*
 * Picks the highest-level allied ship, other than the current station, as a trap and builds an
 * AmbushBehavior around it with a 180 s cooldown. isReady both tests readiness and chooses the
 * trap, so it must run before plan, or createBehavior passes a null trap.
 */
package app.tactics;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;

import java.util.Iterator;

final class AmbushPlanner extends BasePlanner
{
	private Ship	trap;
	

	@Override
	public final void clear()
	{
		super.clear();
		trap = null;
	}
	

	@Override
	protected final float getCooldown()
	{
		return 180f;
	}
	

	@Override
	public final boolean isReady()
	{
		// pick the highest-level allied ship other than the station
		final int bossLevel = 150;
		
		// Readiness needs an empty collection, so a single addEntity call blocks it until clear.
		if (ships.size == 0)
		{
			for (final Iterator<?> it = BaseStationScreen.stationData
					.getShips(Side.Blue).iterator(); it.hasNext();)
			{
				final Ship boss2 = (Ship) it.next();
				
				if (boss2.getLevel() > bossLevel)
				{
					if (boss2 == BaseStationScreen.currentStation)
					{
						continue;
					}
					
					if (this.trap == null)
					{
						this.trap = boss2;
					}
					else
					{
						// The strict comparison keeps the first of equal levels: allied levels
						// 160, 200 and 180 leave the 200 as trap. A trap found by an earlier call
						// is kept until clear.
						if (this.trap.getLevel() < boss2.getLevel())
						{
							this.trap = boss2;
						}
					}
				}
			}
			
			if (this.trap != null)
			{
				return true;
			}
		}
		
		return false;
	}
	

	@Override
	public final void addEntity(Ship entity)
	{
		ships.add(entity);
	}
	

	@Override
	protected final Behavior createBehavior()
	{
		return new AmbushBehavior(this.trap);
	}
}
