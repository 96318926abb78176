package fi.braretec.battleprequel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core2.GameApplication;
import app.core2.StartProbe;
import com.lorvitro.battlestation.BaseStationScreen;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.WaveManager;

/** Temporary exploration of the battle (pbattle); not a test. */
@RunWith(RobolectricTestRunner.class)
public class PbattleProbe {
    static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static String fields(Object o, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(n);
                    f.setAccessible(true);
                    Object v = f.get(o);
                    sb.append(n).append('=').append(v instanceof com.lorvitro.battlestation.entities.Ship ? v.getClass().getSimpleName() : String.valueOf(v)).append(' ');
                    break;
                } catch (NoSuchFieldException e) {
                } catch (Exception e) {
                    sb.append(n).append("=?");
                    break;
                }
            }
        }
        return sb.toString();
    }

    @Test
    public void run() throws Exception {
        StartDriver game = new StartDriver(System.out, Long.getLong("probe.pace", 0));
        game.runUntilState("menu", 20000);
        game.frame = 0;
        game.frames(30);
        game.tap(240, 280);
        game.frames(30);
        game.tap(400, 289);
        game.frames(30);
        game.tap(240, 750);
        game.frames(10);
        int total = Integer.getInteger("probe.frames", 3000);
        for (int i = 0; i < total; i += 200) {
            game.frames(200);
            Object gs = GameApplication.getInstance().getCurrentState();
            StringBuilder sb = new StringBuilder("[probe " + game.frame + "] state=" + StartProbe.stateName());
            if (gs instanceof app.game.GameScreen) {
                sb.append(" wave#=").append(get(gs, "waveNumber"));
                sb.append(" active=").append(((com.badlogic.gdx.utils.Array<?>) get(gs, "entities")).size);
                sb.append(" ended=").append(get(gs, "waveEnded"));
                sb.append(" boss=").append(get(gs, "bossWave"));
            }
            sb.append(" planned=").append(WaveManager.waves.size);
            if (WaveManager.waves.size > 0) sb.append(" t0=").append(WaveManager.waves.get(0).timer.getTime()).append(" p0=").append(WaveManager.waves.get(0).priority).append(" items0=").append(WaveManager.waves.get(0).items);
            if (BaseStationScreen.stationData != null) sb.append(" enemies=").append(BaseStationScreen.stationData.getEnemyShips().size);
            if (BaseStationScreen.currentStation != null) sb.append(" stationHP=").append(BaseStationScreen.currentStation.getHealth());
            sb.append(" dt=").append(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
            System.out.println(sb);
            if (BaseStationScreen.stationData != null) {
                for (Object o : BaseStationScreen.stationData.getEnemyShips()) {
                    com.lorvitro.battlestation.entities.Ship s = (com.lorvitro.battlestation.entities.Ship) o;
                    System.out.println("   " + s.getClass().getSimpleName() + " side=" + s.getSide() + " at " + (int) s.getX() + "," + (int) s.getY()
                        + " hp=" + s.getHealth() + " mods=" + s.getModules().size + " state=" + s.getTargets().getClass().getSimpleName() + " done=" + s.done);
                    Object mw = null;
                    try { java.lang.reflect.Field f = com.lorvitro.battlestation.entities.Fighter.class.getDeclaredField("mainWeapon"); f.setAccessible(true); if (s instanceof com.lorvitro.battlestation.entities.Fighter) mw = f.get(s); } catch (Exception e) { }
                    if (mw != null) System.out.println("      main " + mw.getClass().getSimpleName() + " " + fields(mw, "targetShip", "targetPos", "fireTimer", "reloadTime", "onTarget", "dead", "heading", "baseHeading", "aimTolerance", "rangeSq", "priority", "targetUnit"));
                    for (Object m : s.getModules()) System.out.println("      mod " + m.getClass().getSimpleName() + " " + fields(m, "targetShip", "targetPos", "fireTimer", "reloadTime", "onTarget", "dead", "heading", "baseHeading", "angleOffset", "aimTolerance", "rangeSq", "position", "strategy"));
                }
            }
        }
    }
}
