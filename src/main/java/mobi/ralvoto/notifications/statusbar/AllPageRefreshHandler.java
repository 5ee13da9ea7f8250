/*
 * Handler that refreshes the owning all page's adapter for any message, whatever its code. The
 * page comes from getOwner, and a null owner or a null adapter makes the message a no-op.
 */
package mobi.ralvoto.notifications.statusbar;

import android.os.Message;

final class AllPageRefreshHandler extends AllPageHandlerBase {
	final ExpandedAllPage allPage;
	AllPageRefreshHandler(ExpandedAllPage paramExpandedAllPage, ExpandedAllPage paramObject)
	{
		super(paramObject);
		this.allPage = paramExpandedAllPage;
	}

	public final void handleMessage(Message paramMessage) {
		ExpandedAllPage localExpandedAllPage = (ExpandedAllPage)getOwner();
		if ((localExpandedAllPage != null) && (localExpandedAllPage.adapter != null)) {
			localExpandedAllPage.adapter.notifyDataSetChanged();
		}
	}
}
