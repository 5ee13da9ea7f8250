/*
 * Runs in three stages. onPreExecute, on the main thread, stores the notification config in the
 * activity. doInBackground reloads the config and copies its managed apps. onPostExecute gives
 * that list to the activity, builds the row lists, adds them to the ListCollection, refreshes the
 * adapter and swaps the loading layout for the list. release nulls the activity and adapter, so a
 * result that arrives later is dropped.
 */
package mobi.ralvoto.notifications.settings;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.config.AppConfigManager;

/**
 * Loads the managed apps off the main thread, then fills the list of NotificationsSettingsActivity.
 */
final class DataLoadTask extends AsyncTask<Void, Void, List> {
	private NotificationsSettingsActivity activity;
	private DragListAdapter adapter;
	private AppConfigManager appManager;

	DataLoadTask(NotificationsSettingsActivity activity, DragListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	protected void onPreExecute() {
		// The activity's config manager is set here and nowhere else.
		activity.appManager = ((NotificationApp)activity.getApplication()).getNotificationConfig();
		appManager = activity.appManager;
	}

	@Override
	protected List doInBackground(Void... params) {
		// reload gives every App its context.
		appManager.reload();
		// A new ArrayList gives the activity its own list, separate from the config's collection.
		return new ArrayList(appManager.getManagedApps());
	}

	@Override
	protected void onPostExecute(List result) {
		// After release or cancel, the result is discarded and no view is touched.
		if(activity == null || isCancelled()) {
			return;
		}
		activity.apps = result;
		List keys = new ArrayList();
		List drawables = new ArrayList();
		HashMap map = new HashMap();
		List names = new ArrayList();
		List pkgs = new ArrayList();
		activity.fillAppLists(keys, drawables, map, names, pkgs);
		activity.listCollection.addList(names, drawables, pkgs, keys, map);
		// The counts are read after fillAppLists and addList have run.
		adapter.setCounts(activity.enabledAppCount, activity.disabledAppCount);
		adapter.notifyDataSetChanged();
		activity.setListViewVisible(true);
		activity.loadingLayout.setVisibility(View.GONE);
	}

	void release() {
		activity = null;
		adapter = null;
	}
}
