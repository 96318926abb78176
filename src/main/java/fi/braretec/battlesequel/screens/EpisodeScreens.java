package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BoxFrame;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.Texts;

import animdata.SpriteAnimation;
import app.assets.TextMeasure;
import app.core2.GameApplication;
import app.geom.Rectangle;
import app.scroll.Effect;
import app.scroll.Level;
import app.scroll.Screen;
import app.scroll.ScrollList;
import app.scroll.SpriteActor;
import app.store.PurchaseRecord;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.SaveGame;
import fi.braretec.framework.screen.ScrollList.FillStrategy;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Home of the start path's episode select screen. Its callers know it as EpisodeSelectScreen, the
 * name that EpisodeSelectScreen.java gives the other version's list item (still used by
 * SelectLevelPopup), so it lives here as a member class and its users import
 * {@code EpisodeScreens.EpisodeSelectScreen}.
 */
public final class EpisodeScreens {

    private EpisodeScreens() {
    }

    /**
     * The start path's side of SelectLevelPopup: only its product list, which the loading, the
     * episode panels and the purchase handler use. (SelectLevelPopup.java is the other version's
     * episode popup, kept out of the build; it holds the same enum.)
     */
    public static final class SelectLevelPopup {

        private SelectLevelPopup() {
        }

        /**
         * The products sold in the store: one per locked episode, and the bundle of all four.
         */
        public enum IAP {
            episode2, episode3, episode4, episode5, bundle1;

            /**
             * Empty until the store's prices arrive. Volatile because the price is set from the
             * screen's update while other code may read it.
             */
            private volatile String price = "";

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }

    /**
     * The screen the menu opens for a new game: one EpisodePanel per episode in a scroll list,
     * with the purchase panel (EpisodeSelectPanel) and the message popups (MessagePopup) drawn
     * over it. Choosing an episode pushes the crew setup.
     */
    public static final class EpisodeSelectScreen extends Level {
        /**
         * The store's product list, asked for once loading is done. update() copies the prices
         * into the IAP constants once it has arrived.
         */
        public static volatile Future<List<PurchaseRecord>> iapInfo;
        /**
         * Name of the item bought last, shown once as "Item received".
         */
        static volatile String pendingItem;
        /**
         * Set when a purchase has unlocked something: the panels then re-read their locks.
         */
        static volatile boolean purchaseReceived;

        final MenuScreen game;
        final BitmapFont font;
        final float lineHeight;
        final Color tintColor;
        final SpriteActor cancelButton;
        final SpriteActor leaderboardButton;
        final SpriteActor achievementButton;
        /**
         * Purchase panel of a locked episode, or null.
         */
        EpisodeSelectPanel dialog;
        /**
         * Message shown instead of the purchase panel (locked endless mode), or null.
         */
        MessagePopup popup;
        /**
         * The story of an episode, or null.
         */
        MessagePopup details;

        private final SpriteAnimation background;
        private final BoxFrame backdrop;
        private final ScrollList list;
        private final String title;
        private final float titleHalfWidth;
        private String receivedText;
        private float receivedTimer;

        public EpisodeSelectScreen(MenuScreen game) {
            this.game = game;
            this.font = MainGame.fontSet.getFont(Texts.Font.Font1);
            this.lineHeight = MainGame.fontSet.getFontOffset(Texts.Font.Font1).y;
            this.tintColor = new Color(StationHud.accentColor);
            this.tintColor.a = 0.7f;
            this.background = GameApplication.engine.getAnimation("menuBG");
            this.backdrop = new BoxFrame(new Rectangle(25.0f, 140.0f, 430.0f, 600.0f), PopupScreen.panelColor);
            this.title = "Select Episode";
            this.titleHalfWidth = TextMeasure.measure(this.font, this.title).width / 2.0f;

            this.cancelButton = new LabelButton(400.0f, 50.0f, "close");
            this.cancelButton.setListener(new MenuAction2(this, 1));
            this.addActor(this.cancelButton);
            this.leaderboardButton = new SpriteActor(80.0f, 50.0f, "leaderButton");
            this.leaderboardButton.setListener(new MenuAction2(this, 0));
            this.leaderboardButton.setVisible(true);
            this.addActor(this.leaderboardButton);
            this.achievementButton = new SpriteActor(190.0f, 50.0f, "achievementsButton");
            this.achievementButton.setListener(new ClickAction(this, 12));
            this.achievementButton.setVisible(true);
            this.addActor(this.achievementButton);

            Rectangle listArea = new Rectangle(25.0f, 140.0f, 430.0f, 550.0f);
            Rectangle itemArea = new Rectangle(50.0f, 140.0f, 430.0f, 550.0f);
            this.list = new ScrollList(listArea, itemArea, FillStrategy.FromTop);
            this.list.setOriginX(0.0f);
            this.list.setPosition(25.0f, 140.0f);
            this.list.setItemSpacingY(20.0f);
            this.list.setItemSize(420.0f, 210.0f);
            this.list.resetFade();
            this.list.setFastDrag();
            SaveGame save = MainGame.saveGame;
            Color tint = StationHud.accentColor;
            // Episode 1 is never sold, so it has no product.
            this.list.addItem(new EpisodePanel(this, NewWave.Episode.episode1, null, save.e1best, save.e1be, tint));
            this.list.addItem(new EpisodePanel(this, NewWave.Episode.episode2, SelectLevelPopup.IAP.episode2, save.e2best, save.e2be, tint));
            this.list.addItem(new EpisodePanel(this, NewWave.Episode.episode3, SelectLevelPopup.IAP.episode3, save.e3best, save.e3be, tint));
            this.list.addItem(new EpisodePanel(this, NewWave.Episode.episode4, SelectLevelPopup.IAP.episode4, save.e4best, save.e4be, tint));
            this.list.addItem(new EpisodePanel(this, NewWave.Episode.episode5, SelectLevelPopup.IAP.episode5, save.e5best, save.e5be, tint));
            // The list is settled before the first frame is drawn.
            for (int i = 0; i < 30; i++) {
                this.list.update(0.017f);
            }
        }

        /**
         * Closes the purchase panel of the screen.
         */
        static void dismiss(EpisodeSelectScreen screen) {
            if (screen.dialog != null) {
                screen.dialog.clearActors();
                screen.dialog = null;
            }
        }

        /**
         * Closes the message popups: the close button of a MessagePopup (ActionHandler kind 12)
         * leads here.
         */
        final void startEpisode() {
            if (this.details != null) {
                this.details.dismiss();
                this.details = null;
            }
            if (this.popup != null) {
                this.popup.dismiss();
                this.popup = null;
            }
        }

        /**
         * An episode is being started: whatever is open over the list goes first.
         */
        final void onEpisodeChosen() {
            dismiss(this);
            startEpisode();
        }

        /**
         * Back on this screen closes what is open over the list first, and the screen only once
         * nothing is.
         */
        final void close() {
            if (this.dialog != null || this.details != null || this.popup != null) {
                onEpisodeChosen();
            } else {
                this.ready = false;
                this.paused = false;
            }
        }

        private boolean hasOverlay() {
            return this.dialog != null || this.details != null || this.popup != null;
        }

        @Override
        public final void load() {
            if (this.transitioning) {
                this.activeChild.load();
            } else {
                close();
            }
        }

        @Override
        public final void prepare() {
            SpriteBatch batch = Screen.renderer.beginBatch();
            this.background.drawAt(240.0f, 400.0f, batch);
            this.backdrop.draw(batch);
            batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            this.list.draw(batch);
            this.font.setColor(StationScreen.orange);
            this.font.draw(batch, this.title, 240.0f - this.titleHalfWidth, 730.0f + this.lineHeight);
            this.font.setColor(StationHud.accentColor);
            // The purchase panel takes precedence over the popups, as it does for touches.
            if (this.dialog != null) {
                this.dialog.draw(batch);
            } else if (this.details != null) {
                this.details.draw(batch);
            } else if (this.popup != null) {
                this.popup.draw(batch);
            }
            this.drawStage();
            if (this.receivedText != null) {
                this.font.setColor(BuildSellScreen.accentColor);
                float halfWidth = TextMeasure.measure(this.font, this.receivedText).width / 2.0f;
                this.font.draw(batch, this.receivedText, 240.0f - halfWidth, 120.0f + this.lineHeight);
                this.font.setColor(StationHud.accentColor);
            }
            Screen.renderer.endBatch();
        }

        @Override
        protected final void update(float delta) {
            this.list.update(delta);
            // A purchase has unlocked something: the panels re-read the save, and the item is
            // announced for four seconds.
            if (purchaseReceived) {
                purchaseReceived = false;
                for (Effect item : this.list) {
                    if (item instanceof EpisodePanel) {
                        ((EpisodePanel) item).refreshButtons();
                    }
                }
                if (pendingItem != null) {
                    this.receivedText = "Item Received: " + pendingItem;
                    this.receivedTimer = 4.0f;
                    pendingItem = null;
                }
                dismiss(this);
            }
            if (this.receivedText != null) {
                this.receivedTimer -= delta;
                if (this.receivedTimer <= 0.0f) {
                    this.receivedText = null;
                }
            }
            // The store's prices go to the matching products once they have arrived. A product
            // the game does not sell is skipped.
            Future<List<PurchaseRecord>> info = iapInfo;
            if (info != null && info.isDone()) {
                try {
                    for (PurchaseRecord record : info.get()) {
                        try {
                            SelectLevelPopup.IAP.valueOf(record.sku).setPrice(record.price);
                        } catch (IllegalArgumentException e) {
                            // not one of the episode products
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                iapInfo = null;
            }
        }

        /**
         * Press: the list takes touches only while nothing is open over it.
         */
        @Override
        protected final void onTouchDown2(float x, float y, int pointer, int button) {
            if (!hasOverlay()) {
                this.list.onTouchDown(x, y, pointer, button);
            }
        }

        @Override
        protected final void onTouchDragged2(float x, float y, int pointer) {
            if (!hasOverlay()) {
                this.list.onTouchDragged(x, y, pointer);
            }
        }

        /**
         * Release: a release away from the buttons closes the message popups, as their text is
         * all they show.
         */
        @Override
        protected final void onTouchUp2(float x, float y, int pointer, int button) {
            if (this.dialog == null && (this.details != null || this.popup != null)) {
                startEpisode();
            } else if (!hasOverlay()) {
                this.list.onTouchUp(x, y, pointer, button);
            }
        }
    }
}
