/*
 * A main menu dialog for choosing an episode: a scroll list of five EpisodeSelectScreen panels, a
 * close button and a restore-purchases button. Episode 1 has no IAP entry; episodes 2 to 5 are
 * tied to IAP constants. A purchase panel (activePopup) or a message popup (secondaryPopup) can
 * sit on top, and while either is open, touches are not passed to the list. Purchase results come
 * in through the static volatile fields, which updateDialog polls each frame to refresh panels,
 * announce a received item, record statistics and store product prices.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BaseScreen;
import com.lorvitro.battlestation.BattleScreen;
import com.lorvitro.battlestation.BoxPanel;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.NewWave.Episode;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.billing.InapItem;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.text.Graphics;
import fi.braretec.framework.screen.DialogScreen;
import fi.braretec.framework.screen.ScreenLayout;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;
import fi.braretec.framework.storage.Statistics;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class SelectLevelPopup extends DialogScreen {

	final MainMenu owner;
	private final BoxPanel episodeBox;
	private ScrollList episodeList;
	private final Animation background;
	Color tint;
	final TextButton closeButton;
	
	TextButton restoreButton;
	IapPurchasePanel activePopup;
	EpisodeMessagePopup secondaryPopup;
	private TimedTextBox receivedMessage;
	/**
	 * Polled in updateDialog; once done, each product's title is stored as the price of the IAP
	 * constant named by its productId, then the field is reset to null.
	 */
	public static volatile Future<List<InapItem>> productsFuture;
	/**
	 * Shown in the received message, stripped of spaces to form statistics keys, and cleared after
	 * handling.
	 */
	public static volatile String pendingIapId;
	/**
	 * When true, the next updateDialog refreshes every episode panel and then resets it to false.
	 */
	static volatile boolean iapReceived;
	
	public SelectLevelPopup(MainMenu menu) {
		super(null, null, null);
		owner = menu;
		background = Library.loadAnimation("menuBG", false);
		
		// A copy, so setting alpha to 0.7 does not change the shared MainMenu.accentColor.
		tint = new Color(MainMenu.accentColor);
		tint.a = 0.7f;
		
		episodeBox = new BoxPanel(new Rectangle2(25, 140, 430, 600), BaseScreen.overlayColor);
		closeButton = new TextButton(400, 50, "close");
		closeButton.setListener(new ClosePopupFlagsAction(this));
		closeButton.setAnchor(0.5f, 0.5f);
		addWidget(closeButton);
		
		Rectangle2 panel2 = new Rectangle2(25, 140, 430, 550);
		Rectangle2 itemSize2 = new Rectangle2(Settings2.scaleWidthX(50), Settings2.scaleHeightY(140),
				Settings2.scaleWidthX(430), Settings2.scaleHeightY(550));

		
		episodeList = new ScrollList(panel2, itemSize2, Mode.Vertical, FillStrategy.FromTop);
		episodeList.setOrigin(0, 0);
		episodeList.setOffset(25, 140);
		episodeList.setItemSpacing(5, 20);
		episodeList.setItemSize(420, 210);
		episodeList.setScaling(false, 0.95f);
		episodeList.setZoom(1.7f);

		// Episode 1 passes null as its IAP entry; the other four pass their IAP constant.
		episodeList.addItem(new EpisodeSelectScreen(this, Episode.episode1, null, Battlestation.saveGame.e1best,
										Battlestation.saveGame.e1be, BattleScreen.highlightColor));
		
		episodeList.addItem(new EpisodeSelectScreen(this, Episode.episode2, IAP.episode2, Battlestation.saveGame.e2best,
				Battlestation.saveGame.e2be, BattleScreen.highlightColor));
		
		episodeList.addItem(new EpisodeSelectScreen(this, Episode.episode3, IAP.episode3, Battlestation.saveGame.e3best,
				Battlestation.saveGame.e3be, BattleScreen.highlightColor));
		episodeList.addItem(new EpisodeSelectScreen(this, Episode.episode4, IAP.episode4, Battlestation.saveGame.e4best,
				Battlestation.saveGame.e4be, BattleScreen.highlightColor));
		episodeList.addItem(new EpisodeSelectScreen(this, Episode.episode5, IAP.episode5, Battlestation.saveGame.e5best,
				Battlestation.saveGame.e5be, BattleScreen.highlightColor));
		
		// Advances the list 30 frames of 17 ms (about 0.51 s) so it is already in place when first
		// shown.
		for (int i = 0; i < 30; i++) {
			episodeList.update(0.017f);
		}
		
		restoreButton = new TextButton(150, 50, "Restore products");
		restoreButton.setListener(new RestorePurchasesAction(this));
		restoreButton.setAnchor(0.5f, 0.5f);
		
		restoreButton.setColor(Side.makeColor(255, 95, 12, 255));
		addWidget(restoreButton);
	}
	
	@Override
	public void onResume() {
		// Only one layer reacts per call, in this order: purchase panel, message popup, child
		// screen, then the default.
		if (activePopup != null) {
			closePopup();
		} else if (secondaryPopup != null){
			closeSecondaryPopup();
		} else if (hasChild) {
			child.onResume();
		} else {
			super.onResume();
		}
	}
	
	
	/**
	 * Null-safe; clearing the reference lets draw, update and touch handling see that no popup is
	 * open.
	 */
	final void closeSecondaryPopup() {
		if (secondaryPopup != null) {
			secondaryPopup.close();
			secondaryPopup = null;
		}
	}
	
	final void closePopup() {
		if (activePopup != null) {
			activePopup.dispose();
			activePopup = null;
		}
	}
	

	@Override
	public void drawDialog() {
		// With a child screen open, only the background and a full-screen 70% accent tint are
		// drawn behind it, not the list or buttons.
		if (hasChild) {
			SpriteBatch batch = graphics.beginBatch();
			background.draw(0, 240, 400, batch);
			
			batch.setColor(1, 1, 1, 1);
			graphics.endBatch();
			
			Gdx.gl20.glEnable(GL20.GL_BLEND);
			graphics.shapes.begin();
			graphics.shapes.fillRect(Settings2.bufferWidth, Settings2.bufferHeight,
					Settings2.virtualWidth - Settings2.bufferWidth,
					Settings2.virtualHeight - Settings2.bufferHeight, tint);
			graphics.shapes.end();
		} else {
			SpriteBatch batch = graphics.beginBatch();
			background.draw(0, 240, 400, batch);
			episodeBox.draw(batch);
			batch.setColor(1, 1, 1, 1);
			Graphics.setColor(StationPopup.orange);
			Graphics.drawText(batch, "Select Episode", 145, 730);
			episodeList.draw(batch);
			// The purchase panel is drawn in preference to the message popup, matching the order
			// used in updateDialog and onResume.
			if (activePopup != null) {
				activePopup.render(batch);
			} else if (secondaryPopup != null) {
				secondaryPopup.draw(batch);
			}
			
			drawWidgets();
			if (receivedMessage != null) {
				receivedMessage.draw(batch);
			}
			graphics.endBatch();
		}
	}
	
	
	
	
	@Override
	protected void updateDialog(float delta) {
		episodeBox.update(delta);
		episodeList.update(delta);
		if (activePopup != null) {
			activePopup.update(delta);
		} else if (secondaryPopup != null) {
			secondaryPopup.update(delta);
		}
		
		// A purchase finished: refresh the episode panels and announce a new item once.
		if (iapReceived) {
			for (ScreenLayout p : episodeList) {
				if (p instanceof EpisodeSelectScreen) {
					((EpisodeSelectScreen)p).updateState();
				}
			}
			if (pendingIapId != null) {
				// Same counter pattern as the reinforcement tutorial, so one item id is announced
				// at most once.
				if (BaseGame.incrementCounter("iap" + pendingIapId, 1)) {
					BaseGame.incrementCounter("iap" + pendingIapId);
					receivedMessage = TextBoxManager.addTextBox("Item Received:" + pendingIapId, 240, 120);
					Color green = Side.makeColor(170, 179, 9, 255);
					receivedMessage.setBoxColor(green);
					receivedMessage.setTextColor(green);
					receivedMessage.setDuration(4);
					TextBoxManager.disposeAll();
					try {
						Statistics st = BaseGame.getInstance().getStatistics();
						int beaten = st.getInt("games", "beaten");
						pendingIapId = pendingIapId.replace(" ", "");
						// Recorded only the first time an id is seen: "before" + id is true when
						// no game has been beaten yet, false otherwise, and the id itself is set
						// true.
						if (!st.contains("iap", "before" + pendingIapId)) {
							if (beaten != 0) {
								st.putBoolean("iap", "before" + pendingIapId, false);
							} else {
								st.putBoolean("iap", "before" + pendingIapId, true);
							}
							st.putBoolean("iap", pendingIapId, true);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				pendingIapId = null;
			}
			iapReceived = false;
		}
		if (receivedMessage != null) {
			// The message is disposed once tick reports its 4-second duration is over.
			if (receivedMessage.tick(delta)) {
				receivedMessage.dispose();
				receivedMessage = null;
			}
		}
		// Store the prices of the fetched products on the matching IAP entries.
		if (productsFuture != null && productsFuture.isDone()) {
			try {
				List<InapItem> products = productsFuture.get();
				for (InapItem i : products) {
					try {
						// valueOf throws for a productId with no matching constant; such products
						// are skipped.
						IAP.valueOf(i.productId).setPrice(i.title);
					} catch (Exception e) {
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			// Reset even after a failed get, so a failed fetch is not retried here.
			productsFuture = null;
		}
	}
	

	@Override
	protected void touchDown(float x, float y, int pointer, int button) {
		if (activePopup == null && secondaryPopup == null) {
			episodeList.touchDown(x, Gdx.graphics.getHeight() - y, pointer, button);
		}
	}
	
	@Override
	public void touchDragged(float x, float y, int pointer) {
		if (activePopup == null && secondaryPopup == null) {
			episodeList.touchDragged(x, Gdx.graphics.getHeight() - y, pointer);
		}
	}
	
	
	
	@Override
	protected void touchUp(float x, float y, int pointer, int button) {
		// Any tap closes the message popup; because secondaryPopup is then null, the same tap also
		// reaches the list if no purchase panel is open.
		if (secondaryPopup != null) {
			closeSecondaryPopup();
		}
		
		if (activePopup == null && secondaryPopup == null) {
			episodeList.touchUp(x, Gdx.graphics.getHeight() - y, pointer, button);
		}
	}
	
	
	/**
	 * Constant names must equal store product ids, because updateDialog looks them up with
	 * valueOf; the price field is volatile so a write is seen by other threads.
	 */
	public enum IAP {
		episode2, episode3, episode4, episode5, bundle1;
		
		private volatile String price = "";
		
		public String getPrice() {
			return price;
		}
		
		public void setPrice(String price) {
			this.price = price;
		}
	}
}
