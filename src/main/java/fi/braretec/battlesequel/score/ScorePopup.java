/*
 * Shows a score popup for a combo and adds its bonus to the saved total held in m1 and m2, which
 * is decoded, increased and re-encoded.
 */
package fi.braretec.battlesequel.score;

import com.lorvitro.battlestation.managers.ParticleSpawner;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave$Difficulty;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.utils.MathUtil;

public class ScorePopup extends ParticleSpawner {

	@Override
	public void spawnPopup(float x, float y, int combo) {
		int bonus;
		// Easy trims combos over 1000 by 200 and keeps 75%, while other difficulties trim them by
		// 400 and keep half: a combo of 1200 gives 750 on Easy and 400 otherwise.
		if(Gameplay.currentEpisode.getDifficulty() == NewWave$Difficulty.Easy){
			bonus = (int) ((combo > 1000 ? combo - 200 : combo) * 0.75f);
		}
		else{
			bonus = (int) ((combo > 1000 ? combo - 400 : combo) * 0.5f);
		}
		
		Particle p = particles.obtain();
		p.spawnAt(30 + x , y - 5);
		p.frameIndex = bonus;
		p.color.a = 1f;
		p.setTexture(particleUpdater);

		MathUtil result = MathUtil.encode(MathUtil.decode(Battlestation.saveGame.m1, Battlestation.saveGame.m2) + bonus);
		Battlestation.saveGame.m1 = result.first;
		Battlestation.saveGame.m2 = result.second;
	}

}
