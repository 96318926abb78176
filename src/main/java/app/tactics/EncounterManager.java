/*
 * Every ten seconds of accumulated time, feeds the current episode's faction ships to each planner
 * that is not cooling down. At most one planner can then start a strike, and only while none is
 * active. Strikes are updated each frame and dropped when finished. A launch sets cooldown to 60
 * and each tick subtracts 10, so the next six ticks (checked at 50 down to 0) neither feed nor
 * launch.
 */
package app.tactics;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import app.game.GameScreen;

/**
 * Spawns waves as time goes.
 */
public final class EncounterManager {

	private final Array<Behavior> activeStrikes = new Array<>();
	private final Array<Planner>  spawners      = new Array<>();
	private float                 elapsed;
	private float                 cooldown;

	public EncounterManager() {
		spawners.add(new CarrierPlanner(null, 0));
		spawners.add(new FighterPlanner(null, 0));
		spawners.add(new FighterPlanner(null, 2));
		spawners.add(new FighterPlanner(null, 1));
		spawners.add(new CarrierPlanner(null, 1));
		spawners.add(new AmbushPlanner());
	}

	public final void reset() {
		activeStrikes.clear();
		for (final var spawner : spawners) {
			// Every planner gets a countdown of 300, against the 10 passed on each regular tick.
			spawner.countDown(300.0f);
		}
	}

	public final void update(final float dt) {
		elapsed += dt;
		// elapsed is set to 0 rather than reduced by 10, so time past the threshold is dropped and
		// ticks drift slightly late.
		if (elapsed > 10.0f) {
			Side faction;

			// side whose ships feed the planners in the current episode
			switch (GameScreen.episode.ordinal()) {
				case 0 -> faction = Side.Red;
				case 1 -> faction = Side.Race1;
				case 2 -> faction = Side.Race2;
				case 3 -> faction = Side.Race3;
				case 4 -> faction = Side.Race4;
				default -> faction = null;
			}
			if (cooldown < 0.0f) {
				for (final var ship : BaseStationScreen.stationData.getShips(faction)) {
					for (final var planner : spawners) {
						if (!planner.isCoolingDown()) {
							planner.addEntity(ship);
						}
					}
				}
			}
			for (final var spawner : spawners) {
				if (cooldown < 0.0f && !spawner.isCoolingDown() && spawner.isReady()
						&& activeStrikes.size == 0) {
					final var newPlan = spawner.plan();
					newPlan.start();
					activeStrikes.add(newPlan);
					cooldown = 60.0f;
				}
				// Every planner is cleared and counted down on each tick whether or not it
				// launched, so fed ships last one tick only.
				spawner.clear();
				spawner.countDown(10.0f);
			}
			elapsed = 0.0f;
			cooldown -= 10.0f;
		}
		// Runs every frame, independently of the ten-second tick; the Array iterator allows
		// removal while iterating.
		final var iterator = activeStrikes.iterator();
		while (iterator.hasNext()) {
			final var strike = iterator.next();
			strike.update(dt);
			if (strike.isFinished()) {
				iterator.remove();
			}
		}
	}
}
