/*
 * Coordinates banner ads on Android by keeping a BannerState per banner and acting on them from
 * messages delivered through a Handler to dispatchMessage. A message code selects the action, and
 * each state whose pending flag is set gets it, with the flag cleared so that one request is
 * applied once. The lifecycle calls pause, resume and destroy forward to every banner's listener.
 * Every method locks the list first and then each state, in the same order, so they do not
 * deadlock one another.
 */
package fi.braretec.framework.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.ads.AdCallback;

public class BannerManager {

    /**
     * Static, so setAdListener on any instance replaces the listener for all of them.
     */
    private static AdCallback adListener;

    private final Array<BannerState> banners;
    private final Activity activity;
    private final RelativeLayout layout;

    private final Handler handler;

    public BannerManager(Activity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
        banners = new Array<BannerState>(false, 5);
        // The Handler(Callback) constructor binds to the Looper of the constructing thread, so
        // messages run on that thread; on a thread without a Looper the constructor throws.
        handler = new Handler(new MessageCallback(this));
    }

    public void pause() {
        synchronized (banners) {
            for (BannerState state : banners) {
                synchronized (state) {
                    state.listener.pause();
                }
            }
        }
    }

    public void resume() {
        synchronized (banners) {
            for (BannerState state : banners) {
                synchronized (state) {
                    state.listener.resume();
                }
            }
        }
    }

    public void destroy() {
        synchronized (banners) {
            for (BannerState state : banners) {
                synchronized (state) {
                    state.listener.destroy();
                }
            }
        }
    }

    void dispatchMessage(Message msg) {
        synchronized (banners) {
            switch (msg.what) {
                // Code 0 attaches every banner not yet started, once each, regardless of pending.
                case 0: {
                    for (BannerState state : banners) {
                        synchronized (state) {
                            if (!state.started) {
                                state.started = true;
                                state.listener.attach(activity, layout);
                            }
                        }
                    }
                    break;
                }
                case 1: {
                    for (BannerState state : banners) {
                        synchronized (state) {
                            // Codes 1 to 5 all consume the same pending flag, so a state flagged
                            // pending is handled by whichever of these messages arrives first.
                            if (state.pending) {
                                state.pending = false;
                                state.listener.setVisibility(state.visibility);
                            }
                        }
                    }
                    break;
                }
                case 2: {
                    for (BannerState state : banners) {
                        synchronized (state) {
                            if (state.pending) {
                                state.pending = false;
                                // Unloading forces the stored visibility to View.GONE, so a later
                                // code 1 or 4 keeps the banner hidden unless visibility is set
                                // again.
                                state.visibility = View.GONE;
                                state.listener.setVisibility(state.visibility);
                                state.listener.unload(state.placement);
                            }
                        }
                    }
                    break;
                }
                case 3: {
                    for (BannerState state : banners) {
                        synchronized (state) {
                            if (state.pending) {
                                state.pending = false;
                                state.listener.load(state.placement);
                            }
                        }
                    }
                    break;
                }
                case 4: {
                    for (BannerState state : banners) {
                        synchronized (state) {
                            if (state.pending) {
                                state.pending = false;
                                state.listener.setVisibility(state.visibility);
                                // Visibility is applied before the new config is passed to
                                // configure.
                                state.listener.configure(activity, state.config);
                            }
                        }
                    }
                    break;
                }
                case 5: {
                    for (BannerState state : banners) {
                        synchronized (state) {
                            if (state.pending) {
                                state.pending = false;
                                state.listener.show(state.placement);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    public void setAdListener(AdCallback listener) {
        adListener = listener;
    }
}
