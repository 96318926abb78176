/*
 * A single unit of work, of the kind returned by Combatant.getTaskQueue.
 */
package battle.units;

public interface Task2 {
	
	public void run();

}
