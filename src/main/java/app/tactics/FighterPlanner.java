/*
 * Plans three tactics by type, each with a 300 s cooldown. Type 0 collects cruisers and
 * battleships with larger crews and yields a HangarBlinkBehavior once it holds three. Type 1
 * collects lightly crewed ones and yields a RelocateBehavior at three. Other types collect
 * non-shuttle fighters and yield an EvasiveBehavior at six.
 */
package app.tactics;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienCarrier;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.Ship;

import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Shuttle;

final class FighterPlanner extends BasePlanner
{
	public int	type;
	
	

	public FighterPlanner(int planType)
	{
		super();
		
		type = planType;
	}
	

	// maps any type other than 1 and 2 to 0
	public FighterPlanner(Noop marker, int planType)
	{
		// Normalising gives the same behaviour as storing planType directly; marker is never read.
		this(planType == 1 ? 1 : (planType == 2 ? 2 : 0));
	}

	
	@Override
	public final boolean isReady()
	{
		boolean ok = false;
		
		switch (type)
		{
		case 0:
			ok = ships.size >= 3;
			break;
		case 1:
			ok = ships.size >= 3;
			break;
		default:
			ok = ships.size >= 6;
		}
		
		return ok;
	}
	

	@Override
	public final void addEntity(Ship entity)
	{
		final Side race1 = Side.Race1;
		final Side race2 = Side.Race2;
		final Side race3 = Side.Race3;
		final Side race4 = Side.Race4;
		boolean ok = false;
		
		switch (type)
		{
		case 0:
			// Type 0 takes Race1, Race2 or Race4 cruisers and Race3 battleships with at least
			// three crew; type 1 takes the same kinds with at most two. A Race3 battleship with
			// crew 2 therefore fits type 1, and one with crew 3 fits type 0.
			if (entity.getCrew().getCrew() >= 3)
			{
				if (entity instanceof Cruiser)
				{
					final Cruiser cruiser = (Cruiser) entity;
					
					if (cruiser.faction == race1 || cruiser.faction == race2
							|| cruiser.faction == race4)
					{
						ok = true;
					}
				}
				else if (entity instanceof Battleship)
				{
					if (((Battleship) entity).faction == race3)
					{
						ok = true;
					}
				}
				
				if (ok)
				{
					this.ships.add(entity);
				}
			}
			break;
		case 1:
			// tactic: relocate units
			if (entity instanceof AlienCarrier)
			{
				if (entity.getCrew().getCrew() <= 2)
				{
					ok = true;
				}
			}
			else if (entity instanceof Cruiser)
			{
				final Cruiser cruiser = (Cruiser) entity;
				
				if (cruiser.faction == race1 || cruiser.faction == race2
						|| cruiser.faction == race4)
				{
					if (entity.getCrew().getCrew() <= 2)
					{
						ok = true;
					}
					
				}
			}
			else if (entity instanceof Battleship)
			{
				if (((Battleship) entity).faction == race3)
				{
					if (entity.getCrew().getCrew() <= 2)
					{
						ok = true;
					}
				}
			}
			
			if (ok)
			{
				this.ships.add(entity);
			}
			break;
		default:
			if (entity instanceof Fighter)
			{
				if (!(entity instanceof Shuttle))
				{
					ships.add(entity);
				}
			}
		}
	}
	

	@Override
	protected final Behavior createBehavior()
	{
		switch (type)
		{
		case 0:
			return new HangarBlinkBehavior();
		case 1:
			return new RelocateBehavior();
		default:
			return new EvasiveBehavior();
		}
	}
	

	@Override
	protected final float getCooldown()
	{
		switch (type)
		{
		case 0:
			return 300f;
		case 1:
			return 300f;
		default:
			return 300f;
		}
	}
}
