/*
 * Plans carrier tactics in two modes chosen by type. Type 0 gathers alien carriers with at least
 * three crew and, once two are held, hands them to a HangarSpawnBehavior with a 300 s cooldown.
 * Any other type collects every ship it is given but is ready only with none collected, and then
 * yields a ShuttleTransferBehavior with a 180 s cooldown.
 */
package app.tactics;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienCarrier;
import com.lorvitro.battlestation.entities.Ship;

import app.game.PrioritizedSlot;
import fi.braretec.battlesequel.WaveManager;

import java.util.Iterator;

final class CarrierPlanner extends BasePlanner
{
	public int	type;
	

	public CarrierPlanner(int planType)
	{
		super();
		
		this.type = planType;
	}
	

	// maps any type other than 1 to 0
	public CarrierPlanner(Noop marker, int planType)
	{
		this(planType == 1 ? 1 : 0);
	}
	

	@Override
	public final boolean isReady()
	{
		boolean ok = false;
		
		switch (type)
		{
		case 0:
			ok = ships.size >= 2;
			break;
		default:
			// only with nothing collected, more than two high-level allies
			// and a first wave that is not paused and outside priorities 48-51
			
			final int bossLevel = 150;
			
			if (this.ships.size == 0)
			{
				int bossCount = 0;
				// The station is not excluded here, so it counts when its level is above 150.
				// Three such ships plus a first slot at priority 47 that is not paused make the
				// planner ready; priority 50, a paused slot or an empty wave list do not.
				for (final Iterator<?> it = BaseStationScreen.stationData
						.getShips(Side.Blue).iterator(); it.hasNext();)
				{
					if (((Ship) it.next()).getLevel() > bossLevel)
					{
						bossCount++;
					}
				}
				
				final Array<PrioritizedSlot> arr = WaveManager.waves;
				if (arr.size != 0)
				{
					final PrioritizedSlot slot = arr.get(0);
					{
						final boolean paused = slot.paused;
						final int priority = slot.priority;
						ok = bossCount > 2 && !paused
								&& !(priority >= 48 && priority <= 51);
					}
				}
			}
		}
		
		return ok;
	}
	

	@Override
	public final void addEntity(Ship entity)
	{
		switch (type)
		{
		case 0:
			if (entity instanceof AlienCarrier)
			{
				if (entity.getCrew().getCrew() >= 3)
				{
					this.ships.add(entity);
				}
			}
			break;
		default:
			// add everything to the shuttle transfer tactic
			this.ships.add(entity);
		}
	}
	

	@Override
	protected final Behavior createBehavior()
	{
		switch (type)
		{
		case 0:
			return new HangarSpawnBehavior();
		default:
			return new ShuttleTransferBehavior();
		}
	}
	

	@Override
	protected final float getCooldown()
	{
		switch (type)
		{
		case 0:
			return 300f;
		default:
			return 180f;
		}
	}

}
