/*
 * Plays a short gunfight between the crews of two ships. Each crew's ammo count becomes a squad of
 * soldiers. Once Begin sets started, update alternates volleys: launchBolt reserves damage on a
 * target and spawns a Projectile that applies it on arrival. Dead soldiers fade out and are
 * removed, and when a squad is empty the Close button appears. The owner then reads isResolved and
 * isVictory and calls applyLosses to write the survivors back to the crews. draw places both
 * squads each frame, and launchBolt reads those positions.
 */
package fi.braretec.battlesequel.screens;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.display.FontCache;
import app.scroll.NinePatch;
import app.scroll.WindowManager;
import speech.SpeechBoxCharacter;
import app.units.DeathFade;
import app.units.Squad;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;
import fi.braretec.battlesequel.MainGame;

public final class DuelScreen {

    final WindowManager stage;
    /**
     * Set only by NewGame and read through isResolved.
     */
    boolean resolved;
    private final Ship attacker;
    private final Ship defender;
    final SpeechBoxCharacter speechBox;
    private final NinePatch panel;
    private final Array<Projectile> projectiles;
    private float shotTimer;
    private final SpriteAnimation lineSprite;
    private final Squad attackerLane;
    private final Squad defenderLane;
    private boolean attackingTurn;

    final boolean blueTeam;
    private final String attackerBonusText;
    private final String defenderBonusText;
    final LabelButton closeButton;
    private boolean battleOver;
    boolean started;
    final LabelButton beginButton;

    public DuelScreen(WindowManager stage, Ship attacker, Ship defender) {
        projectiles = new Array<Projectile>();
        lineSprite = GameApplication.engine.getAnimation("line");
        panel = new NinePatch("ninePatchButton", 12, 12, 12, 12);
        this.stage = stage;
        this.attacker = attacker;
        this.defender = defender;
        // blueTeam depends on the defender's side and chooses which intro text the speech box
        // shows.
        this.blueTeam = defender.faction == Side.Blue;
        this.speechBox = new SpeechBoxCharacter(SpeechBox.HeadPosition.Left, 1);
        speechBox.layout(240, 580);
        if (blueTeam) {
            speechBox.setText(MainGame.fontSet.getText(866), 300);
        }
        else {
            speechBox.setText(MainGame.fontSet.getText(865), 300);
        }

        this.panel.setPosition(235, 300);
        this.panel.setSize(450, 250);

        // The crews' ammo counts become the squad sizes; applyLosses later writes the survivor
        // counts back to the same values.
        int attackerCrew = attacker.getCrew().getAmmo();
        int defenderCrew = defender.getCrew().getAmmo();

        attackerLane = Squad.create(attacker.faction, attackerCrew, attacker.getCrew().bonusPercent);
        defenderLane = Squad.create(defender.faction, defenderCrew, defender.getCrew().bonusPercent);

        // The squads' team values are the bonus percentages shown under each side and fed into the
        // damage rolls.
        this.attackerBonusText = bonusText(attackerLane.team);
        this.defenderBonusText = bonusText(defenderLane.team);

        // The portrait is the sprite every projectile from that squad is drawn with, chosen by
        // faction.
        attackerLane.portrait = GameApplication.engine.getAnimation(attacker.faction == Side.Blue ? "bolt1" : "bolt2");
        defenderLane.portrait = GameApplication.engine.getAnimation(defender.faction == Side.Blue ? "bolt1" : "bolt2");

        this.closeButton = new LabelButton(240, 100, "Close");
        this.closeButton.setListener(new ActionRunnable(this, 0));
        // Only Begin goes on the stage now; update adds Close when the battle ends.
        this.beginButton = new LabelButton(240, 465, "Begin");
        this.beginButton.setListener(new ClickAction(this, 0));
        stage.add(beginButton);
    }

    /**
     * Example: 15 gives "+15% bonus", 0 gives "0% bonus", and -5 gives "-5% bonus", because a
     * negative number already carries its minus sign.
     */
    private String bonusText(int bonus) {
        String sign = "";
        if (bonus > 0) {
            sign = "+";
        }
        return sign + bonus + "% bonus";
    }

    /**
     * Skips dead and hidden soldiers; with lr true it returns the living soldier with the smallest
     * offsetX, otherwise the largest, and null when none is left.
     */
    private DeathFade pickTarget(Squad squad, boolean lr) {
        DeathFade result = null;
        for (int i = 0; i < squad.soldiers.size; i++) {
            DeathFade t = squad.soldiers.get(i);
            if (t.isDead()) {
                continue;
            }
            if (t.hidden) {
                continue;
            }
            if (result == null) {
                result = t;
            }
            else {
                if (lr) {
                    if (t.offsetX < result.offsetX || result.hidden) {
                        result = t;
                    }

                }
                else {
                    if (t.offsetX > result.offsetX || result.hidden) {
                        result = t;
                    }

                }
            }
        }
        return result;
    }


    private void launchBolt(Squad shooters, Squad targets, Color color) {
        if (shooters.soldiers.size == 0) {
            return;
        }
        if (targets.soldiers.size == 0) {
            return;
        }
        boolean lr = true;
        // With the squads at 60 and 290 as draw places them, an attacker volley has lr false: the
        // attacker's largest-offsetX soldier fires at the defender's smallest-offsetX soldier.
        if (shooters.positionX > targets.positionX) {
            lr = true;
        }
        else {
            lr = false;
        }

        DeathFade atk = pickTarget(shooters, lr);
        if (atk == null) {
            return;
        }
        RandomXS128 r = GameApplication.random;
        // Example: shooter team 20 and roll 0.5 give (0.2+0.5)*120 = 84; target team 10 and roll
        // 0.3 give (0.1+0.3)*40 = 16; damage is 68. The first term is at least 40 and the
        // subtracted one at most 40, so damage is never negative.
        int damage = Math.max(40, (int) ((shooters.team / 100f + r.nextFloat()) * 120f));
        damage = damage - Math.min(40, (int) ((targets.team / 100f + r.nextFloat()) * 40f));

        DeathFade def = pickTarget(targets, !lr);
        if (def == null) {
            return;
        }
        // priority adds up damage still in flight; Projectile subtracts it again from both
        // priority and health when it lands.
        int tmp = def.priority;
        tmp = tmp + damage;
        def.priority = tmp;

        // A target whose pending damage covers its health is hidden at once, so pickTarget stops
        // choosing it and applyLosses already counts it as lost.
        if (def.health - tmp <= 0) {
            def.hidden = true;
        }

        float x1 = shooters.positionX + atk.offsetX;
        float y1 = shooters.positionY + atk.offsetY;

        float x2 = targets.positionX + def.offsetX;
        float y2 = targets.positionY + def.offsetY;

        // Jitters the aim point to somewhere from 5 below to 5 above the target's centre.
        y2 = r.nextFloat() * 10 + y2 - 5;

        Projectile p = new Projectile(x1, y1, x2, y2, def, damage);
        p.sprite = shooters.portrait;
        this.projectiles.add(p);

        // The rifle sound plays on about half of the shots.
        if (r.nextBoolean()) {
            GameSound.Rifle.play();
        }
    }

    /**
     * Restarts Begin before the duel starts and Close once it is over; between those states
     * neither button changes.
     */
    public final void updateButtons() {
        if (!this.started) {
            this.beginButton.restart();
        }
        else if (this.battleOver) {
            this.closeButton.restart();
        }
    }

    public final boolean isVictory() {
        // Victory needs attackers left and no defenders, so a mutual wipe-out counts as a loss.
        if (attackerLane.soldiers.size <= 0) {
            return false;
        }
        return defenderLane.soldiers.size <= 0;
    }

    public final void applyLosses() {
        // Counting non-hidden soldiers also counts those marked doomed by shots still in flight as
        // lost.
        int alive = 0;
        for (DeathFade i : attackerLane.soldiers) {
            if (!i.hidden) {
                alive++;
            }
        }
        int defAlive = 0;
        for (DeathFade i : defenderLane.soldiers) {
            if (!i.hidden) {
                defAlive++;
            }
        }
        // Example: crew 10 with 7 survivors gives loss 3 and addAmmo(-3).
        int loss = attacker.getCrew().getAmmo() - alive;
        attacker.getCrew().addAmmo(-loss);
        loss = defender.getCrew().getAmmo() - defAlive;
        defender.getCrew().addAmmo(-loss);
    }

    public final void removeActors() {
        this.speechBox.clearHead();
        this.stage.remove(this.closeButton);
        this.stage.remove(this.beginButton);
    }


    public final void draw(SpriteBatch batch) {
        speechBox.draw(batch);
        batch.setColor(0, 0, 0, 0.7f);
        panel.draw(batch);
        batch.setColor(1, 1, 1, 1);
        // Squad positions are set here on each draw, and launchBolt uses them to decide firing
        // direction.
        attackerLane.positionX = 60;
        attackerLane.positionY = 300;

        defenderLane.positionX = 290;
        defenderLane.positionY = 300;

        // Rows are drawn from last to first, so lower-index rows end up on top.
        for (int j = attackerLane.rows.size - 1; j >= 0; j--) {

            for (DeathFade u : attackerLane.rows.get(j)) {
                if (u.isActive()) {
                    u.draw(attackerLane.positionX, attackerLane.positionY, batch);
                }
            }
        }
        for (int j = defenderLane.rows.size - 1; j >= 0; j--) {

            for (DeathFade u : defenderLane.rows.get(j)) {
                if (u.isActive()) {
                    u.draw(defenderLane.positionX, defenderLane.positionY, batch);
                }
            }
        }

        // Projectiles are drawn after both squads, so they appear above the soldiers.
        for (Projectile p : projectiles) {
            p.draw(batch);
        }

        batch.setColor(StationHud.accentColor);
        lineSprite.drawFull(0, 120, 222, 1.2f, 1, 0, batch);
        lineSprite.drawFull(0, 350, 222, 1.2f, 1, 0, batch);
        FontCache.getDefaultFont().draw(batch, "Attacking", 60, 250);
        FontCache.getDefaultFont().draw(batch, attackerBonusText, 60, 220);
        FontCache.getDefaultFont().draw(batch, "Defending", 290, 250);
        FontCache.getDefaultFont().draw(batch, defenderBonusText, 290, 220);

        batch.setColor(1, 1, 1, 1);
    }

    public final void update(float deltaTime) {
        if (!started) {
            return;
        }
        // Iterating backwards keeps removal from skipping the next projectile.
        for (int i = projectiles.size - 1; i >= 0; i--) {
            Projectile p = projectiles.get(i);
            p.update(deltaTime);
            if (p.arrived) {
                this.projectiles.removeValue(p, true);
            }
        }


        // The two sides take turns firing every 0.05 seconds
        shotTimer = shotTimer + deltaTime;
        // The timer resets to 0 instead of subtracting, so at most one volley fires per update and
        // each side fires about every 0.1 seconds.
        if (shotTimer > 0.05f) {
            shotTimer = 0;
            this.attackingTurn = !this.attackingTurn;
            if (this.attackingTurn) {
                launchBolt(this.attackerLane, this.defenderLane, attacker.faction.bolt);
            }
            else {
                launchBolt(this.defenderLane, this.attackerLane, defender.faction.bolt);

            }
        }

        for (int i = this.attackerLane.soldiers.size - 1; i >= 0; i--) {
            DeathFade u = this.attackerLane.soldiers.get(i);

            // Dead soldiers fade each frame and leave the list only once no longer active, so the
            // battle ends after the fade.
            if (u.isDead()) {
                u.fade(deltaTime);
            }
            if (!u.isActive()) {
                this.attackerLane.soldiers.removeValue(u, true);

            }
        }

        for (int i = this.defenderLane.soldiers.size - 1; i >= 0; i--) {
            DeathFade u = this.defenderLane.soldiers.get(i);

            if (u.isDead()) {
                u.fade(deltaTime);
            }

            if (!u.isActive()) {
                this.defenderLane.soldiers.removeValue(u, true);

            }

        }

        // battleOver latches once, so Close is added to the stage a single time.
        if (!this.battleOver) {
            if (this.attackerLane.soldiers.size <= 0) {
                this.battleOver = true;
            }
            if (this.defenderLane.soldiers.size <= 0) {
                this.battleOver = true;
            }
            if (this.battleOver) {
                this.stage.add(this.closeButton);
            }
        }
    }

    public final boolean isResolved() {
        return resolved;
    }

    /**
     * Begin: the squads start trading shots on the next update.
     */
    static void moveToTarget(DuelScreen screen) {
        screen.started = true;
    }

    /**
     * Close: the finished duel is resolved, so its owner applies the result and drops the screen.
     */
    final void NewGame() {
        this.resolved = true;
    }

}
