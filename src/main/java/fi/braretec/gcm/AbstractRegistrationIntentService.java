/*
 * Keeps this device's GCM token current and subscribed to topics. onHandleIntent, run on the
 * IntentService worker thread, fetches a token for the subclass's sender id and compares it with
 * the one in default shared preferences. On a change it asks the subclass whether to store the new
 * token, subscribes it and unsubscribes the old one. Subclasses supply the sender id, topics and
 * save decision.
 */
package fi.braretec.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import fi.braretec.framework.BaseGame;

import java.io.IOException;

public abstract class AbstractRegistrationIntentService extends IntentService {

	private static final String TAG = "RegIntentService";

	public AbstractRegistrationIntentService() {
		super(TAG);
	}

	public abstract boolean shouldSaveToken(String oldToken, String newToken);

	public abstract String getSenderId();

	public abstract String[] getTopics();

	/**
	 * Fetches the GCM token and, when it has changed, lets the subclass register it
	 * and updates the topic subscriptions of the new and the old token.
	 */
	@Override
	protected void onHandleIntent(final Intent intent) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		String tokenKey = "gcmtoken";
		String oldToken = preferences.getString(tokenKey, null);
		try {
			// Synchronizing on the TAG constant keeps concurrent runs in this process from
			// interleaving fetch, compare and store.
			synchronized (TAG) {
				InstanceID instanceID = InstanceID.getInstance(this);
				String token = instanceID.getToken(this.getSenderId(), "GCM", null);

				Log.i(TAG, "GCM Registration old Token: " + (oldToken == null ? "none" : "present"));
				Log.i(TAG, "GCM Registration new Token: " + (token == null ? "none" : "present"));

				if (!token.equals(oldToken)) {
					// If the subclass returns false the old token stays stored, so the next run
					// sees a change again and retries.
					if (this.shouldSaveToken(oldToken, token)) {
						preferences.edit().putString(tokenKey, token).commit();
					}
					// Topics change whether or not the token was stored; the new one subscribes
					// before the old one unsubscribes.
					this.updateTopics(token, true);
					if (oldToken != null) {
						this.updateTopics(oldToken, false);
					}
				} else {
					Log.d(TAG, "token is the same");
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "Failed to complete token refresh", e);
		}
	}

	private void updateTopics(final String token, final boolean subscribing)
			throws IOException {
		GcmPubSub pubSub = GcmPubSub.getInstance(this);
		String[] topics = this.getTopics();
		// only the first topic is handled
		for (int i = 0; i <= 0; i++) {
			String topic = topics[0];
			if (subscribing) {
				// A topic "global" becomes "/topics/global".
				pubSub.subscribe(token, "/topics/" + topic, null);
				Log.d(TAG, "subscribing to topic " + topic);
			} else {
				pubSub.unsubscribe(token, "/topics/" + topic);
				Log.d(TAG, "unsubscribe to topic " + topic);
			}
		}
		// Debug builds also join or leave the debug topic with the same token.
		if (BaseGame.debug) {
			if (subscribing) {
				pubSub.subscribe(token, "/topics/debug", null);
				Log.d(TAG, "subscribing to debug topics");
			} else {
				pubSub.unsubscribe(token, "/topics/debug");
				Log.d(TAG, "unsubscribe to debug topics");
			}
		}
	}
}
