/*
 * Lets the player spread the station's engineers over three facilities: Repair, Weapons and
 * Hangars. Each CrewCounter row starts from the count stored in its AssignedEngineers entry, and
 * the panel registers itself as the listener for every row. onCrewChange checks a requested change
 * against the idle pool, then updates the row, the idle count and the stored entry, and tells the
 * station to refresh. draw renders the tinted box, the idle count, the hint text, and each row
 * followed by its strip of engineer icons.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.entities.NewStation.AssignedEngineers;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.NinePatchWidget;
import com.badlogic.gdx.utils.Align;

class EngineerAssignPanel implements CrewChangeListener
{
	final StationPopup popup;

	public EngineerAssignPanel(StationPopup popup_)
	{
		popup = popup_;
		textColor = Side.makeColor(119, 160, 8,255);
		engineerIcon = Library.loadAnimation("miniEngineer", true);
		// Rows share x 130 and step down 50 from y 630, so Repair, Weapons and Hangars sit at 630,
		// 580 and 530.
		repairRow  = new CrewCounter(AssignedEngineers.Repair.toString(), 130, 630, AssignedEngineers.Repair.getEngis(), popup.installation, this);
		weaponsRow  = new CrewCounter(AssignedEngineers.Weapons.toString(), 130, 630 + -50, AssignedEngineers.Weapons.getEngis(), popup.installation, this);
		hangarsRow  = new CrewCounter(AssignedEngineers.Hangars.toString(), 130, 630 + -50 + -50, AssignedEngineers.Hangars.getEngis(), popup.installation, this);

		// Idle is the total minus everything already assigned, so it has to run after the three
		// rows exist. For example, 12 engineers with 3, 2 and 1 assigned leaves 6 idle.
		idleCount = (popup.game.station.getCrew().getEngineerCount()) - (repairRow.value + weaponsRow.value + hangarsRow.value);

		// Shifts every row 70 left so the icon strip drawn 50 right of each row's origin fits
		// inside the box.
		repairRow.setOffset(-70, 0);
		weaponsRow.setOffset(-70, 0);
		hangarsRow.setOffset(-70, 0);

		panelBox = new NinePatchWidget("box9", 16, 16, 16, 16);
		panelBox.setSize(315, 95);
		panelBox.setOffset(240, 680);

		repairRow.setBackgroundColor(textColor);
		weaponsRow.setBackgroundColor(textColor);
		hangarsRow.setBackgroundColor(textColor);
		repairRow.setValueTargetColor(textColor);
		repairRow.setPlusColor(textColor);
		repairRow.setMinusColor(textColor);
		weaponsRow.setValueTargetColor(textColor);
		weaponsRow.setPlusColor(textColor);
		weaponsRow.setMinusColor(textColor);
		hangarsRow.setValueTargetColor(textColor);
		hangarsRow.setPlusColor(textColor);
		hangarsRow.setMinusColor(textColor);
	}

	private Color textColor;
	private final Animation engineerIcon;

	private final CrewCounter repairRow;
	private final CrewCounter weaponsRow;
	private final CrewCounter hangarsRow;

	private int idleCount;
	private NinePatchWidget panelBox;

	public void update(float dt)
	{
		repairRow.update(dt);
		weaponsRow.update(dt);
		hangarsRow.update(dt);
	}

	public void draw(SpriteBatch batch)
	{
		batch.setColor(StationPopup.olive);
		panelBox.draw(batch);
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);

		Fonts.defaultFont.setColor(StationPopup.orange);
		Fonts.defaultFont.draw(batch, "Idle engineers:" + idleCount, 140, 720);

		Fonts.defaultFont.setColor(textColor);
		Fonts.defaultFont.draw(batch, "Assign engineers to boost facilities", 108, 695, 300, Align.left, true);

		repairRow.draw(batch);

		// Icons are drawn after their row so they sit on top of the row graphics.
		drawEngineers(repairRow.value, repairRow.getOriginX(), repairRow.getOriginY(), batch);

		weaponsRow.draw(batch);

		drawEngineers(weaponsRow.value, weaponsRow.getOriginX(), weaponsRow.getOriginY(), batch);

		hangarsRow.draw(batch);

		drawEngineers(hangarsRow.value, hangarsRow.getOriginX(), hangarsRow.getOriginY(), batch);
	}

	// draws one icon per engineer in rows, packing them tighter as the amount grows
	private void drawEngineers(int amount, float originX, float originY, SpriteBatch batch)
	{
		int inRow = 10;
		float dx = originX + 50;
		float dy = 10;

		float localY = 0;
		float localX = 0;

		// Larger crews get more icons per row with tighter horizontal spacing, since dy is added
		// to localX and not to y. For 45 engineers, rows hold 15 icons spaced 7 apart; above 60,
		// rows hold 20 icons spaced 5 apart.
		if (amount > 30)
		{
			inRow = 15;
			dy = 7;
		}

		if (amount > 60)
		{
			inRow = 20;
			dy = 5;
		}

		// offset is the number of extra rows. For example, 25 icons at 10 per row gives (24)/10 =
		// 2, so drawY = originY - (4-2)*4 = originY - 8. More rows therefore start higher,
		// balancing the strip as rows step down.
		int offset = (amount - 1) / inRow;

		float drawY = originY - (4 - offset) * 4;

		int counter = 0;
		for (int i = 0; i < amount; i++)
		{
			engineerIcon.draw(0, dx + localX, drawY + localY, 1, 1, 0, batch);
			localX += dy;
			counter++;
			// After inRow icons, the strip wraps back to the left edge one row (10 units) lower.
			if (counter >= inRow)
			{
				counter = 0;
				localX = 0;
				localY -= 10;
			}
		}

	}

	@Override
	public void onCrewChange(CrewCounter counter, int change)
	{
		boolean allow = false;
		// A decrease is accepted only while the row still has engineers, and an increase only
		// while someone is idle. Any other request is dropped without changing state.
		if (change < 0)
		{
			if (counter.value > 0)
			{
				allow = true;
			}
		}
		else
		{
			if (idleCount > 0)
			{
				allow = true;
			}
		}

		if (allow)
		{
			counter.value += change;
			// The same amount moves in opposite directions, so assigned plus idle keeps the
			// engineer total.
			idleCount -= change;
			// The row's label picks which AssignedEngineers entry stores the new value. A label
			// matching none of the three stores nothing, but the station is still refreshed.
			if (counter.getLabel().equals(AssignedEngineers.Repair.toString()))
			{
				AssignedEngineers.Repair.setEngis(counter.value);
			}
			else if (counter.getLabel().equals(AssignedEngineers.Weapons.toString()))
			{
				AssignedEngineers.Weapons.setEngis(counter.value);
			}
			else if (counter.getLabel().equals(AssignedEngineers.Hangars.toString()))
			{
				AssignedEngineers.Hangars.setEngis(counter.value);
			}
			// Runs after the stored count is written, so the station reads the updated assignment.
			popup.game.station.refreshEngineers();
		}
	}

	public void updateBox()
	{
		panelBox.markLoaded();
	}
}
