/*
 * Opens MainActivity from notifications and reports each received message id through a new
 * CloudClient created per message.
 */
package fi.braretec.gcm.android;

import fi.braretec.battleprequel.MainActivity;
import fi.braretec.gcm.AbstractGcmListenerService;
import fi.braretec.shared.Services.CloudClient;

public class CloudGcmListenerService extends AbstractGcmListenerService {

	@Override
	public final Class<?> getActivityClass() {
		return MainActivity.class;
	}

	@Override
	public final void handleMessageId(final String messageId) {
		CloudClient cloudApi = new CloudClient("YOUR_APP_ID",
				"YOUR_API_KEY");
		cloudApi.reportMessage(messageId);
	}
}
