/*
 * Timed group of wave stages, ordered by priority. The constructor derives the time limit from the
 * priority, and a Countdown tracks the remaining time as tick is called. save writes the group and
 * each stage under one XML child.
 */
package fi.braretec.battlesequel;

import com.badlogic.gdx.utils.Array;
import fi.braretec.utils.Countdown;
import fi.braretec.utils.XmlNode;

public class WaveGroup implements Comparable {
    public final int priority;
    public final Array<WaveProgress> stages;

    public EntityListener listener;
    public boolean done;
    public long timeLimit;
    public long timeLeft;
    public boolean active;
    public Countdown timer;

    @Override
   	public int compareTo(Object other) {
   		return comparePriority((WaveGroup) other);
   	}

    public WaveGroup(int n) {
        priority = n;
        // The limit starts at 10 s, grows by 2 s per priority step and caps at 25 s: n = 3 gives
        // 16 s (16000 ms), and n = 8 or above gives 25 s.
        int seconds = Math.min(10 + n * 2, 25);
        stages = new Array<WaveProgress>();

        timeLimit = seconds * 1000;
        this.timeLeft = timeLimit;
        this.timer = new Countdown(timeLimit);
        timer.setShowHours(false);
        done = false;
    }

    public void start() {
        active = true;
    }

    public void setListener(EntityListener listener) {
        this.listener = listener;
    }

    public void addStage(WaveProgress stage) {
        if(stage instanceof NewWave.Events) {
            // Any NewWave.Events stage other than UnknownBoss resets timeLeft to 50000, while the
            // Countdown keeps the limit set in the constructor.
            if(stage != NewWave.Events.UnknownBoss) {
                this.timeLeft = 50000;
            }
        }
        stages.add(stage);
    }

    /**
     * Orders ascending by priority, so lower priority numbers sort first.
     */
    public int comparePriority(WaveGroup other) {
        return (other.priority > this.priority) ? -1 : (other.priority < this.priority) ? 1 : 0;
    }

    public void tick(float delta) {
        timer.tick(delta);
    }

    public void save(XmlNode node) {
        XmlNode w = node.getChild("w");
        w.put("n",priority);
        w.put("m", timer.getRemainingTime());
        w.put("d", done);

        if(this.active)
            w.put("now", 1);

        w.put("l",timeLeft);
        for(WaveProgress p : this.stages)
            p.save(w);
    }

    public void end() {
    	for(WaveProgress p : stages)
    		p.reset();
    }
}
