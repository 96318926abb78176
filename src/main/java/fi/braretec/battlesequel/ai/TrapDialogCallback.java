/*
 * When the trap dialog finishes, it explodes at the owner's position and damages the owner; start
 * and progress are ignored.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.battlesequel.screens.DialogProgressListener;

class TrapDialogCallback implements DialogProgressListener {
	
	final TrapAmbush trap;
	
	TrapDialogCallback(TrapAmbush trap){
		this.trap = trap;
	}

	@Override public void onProgress(int progress) {}
	@Override public void onStart() {}
	@Override public void onFinish() {
		PlayScreen.projectileManager.createExplosion(trap.addon.owner.getX(), trap.addon.owner.getY(), 35);
		// The damage is one above current health, for example 41 against 40, so it exceeds what
		// the owner has left.
		trap.addon.owner.damage(trap.addon.owner.getHealth() + 1);
	}
	
}
