/*
 * Sends the statistics report when saveAndSuspend hands it to runAsync.
 */
package fi.braretec.framework;

class GameStatsTask implements Runnable {
	final BaseGame game;
	
	GameStatsTask(BaseGame game) {
		this.game = game;
	}
	@Override
	public void run() {
		game.statistics.report();
	}

}
