/*
 * Handler that refreshes the owning missed page's adapter for any message, ignoring the message
 * code. The page comes from getOwner, and a null owner or a null adapter turns the message into a
 * no-op.
 */
package mobi.ralvoto.notifications.statusbar;

import android.os.Message;

final class MissedPageHandler extends MissedPageHandlerBase {
	final ExpandedMissedPage missedPage;
	MissedPageHandler(ExpandedMissedPage paramExpandedMissedPage, ExpandedMissedPage paramObject)
	{
		super(paramObject);
		this.missedPage = paramExpandedMissedPage;
	}

	public final void handleMessage(Message paramMessage) {
		ExpandedMissedPage localExpandedMissedPage = (ExpandedMissedPage)getOwner();
		if ((localExpandedMissedPage != null) && (localExpandedMissedPage.adapter != null)) {
			localExpandedMissedPage.adapter.notifyDataSetChanged();
		}
	}
}
