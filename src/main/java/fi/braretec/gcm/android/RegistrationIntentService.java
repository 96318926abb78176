/*
 * Fixed values back the abstract registration: one topic named global and a constant sender id. A
 * token counts as saved only when registering it succeeds; the old token is unregistered
 * regardless, and that result is ignored.
 */
package fi.braretec.gcm.android;

import fi.braretec.gcm.AbstractRegistrationIntentService;
import fi.braretec.shared.Services.CloudClient;

// Supplies the GCM sender id and topics, and registers new tokens with the cloud client.
public class RegistrationIntentService extends AbstractRegistrationIntentService {

	@Override
	public final String getSenderId() {
		return "YOUR_GCM_SENDER_ID";
	}

	@Override
	public final boolean shouldSaveToken(final String oldToken, final String token) {
		CloudClient cloudApi = new CloudClient("YOUR_APP_ID",
				"YOUR_API_KEY");
		boolean success = cloudApi.registerToken(token);
		if (oldToken != null) {
			cloudApi.unregisterToken(oldToken);
		}

		return success;
	}

	@Override
	public final String[] getTopics() {
		String[] topics = new String[1];
		topics[0] = "global";
		return topics;
	}
}
