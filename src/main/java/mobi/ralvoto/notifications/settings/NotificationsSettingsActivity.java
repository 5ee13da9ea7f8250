/*
 * Shows the apps in two sections, enabled and disabled, in a drag list that can switch into edit
 * mode. A loading animation shows while DataLoadTask fills the shared ListCollection through the
 * adapter. Checking or unchecking an app reaches onCallBack, which saves the new enabled state.
 * Tapping a row opens AppSettingsActivity for that package; on return the app is read again and
 * its row updated only if its enabled state changed.
 */
package mobi.ralvoto.notifications.settings;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fmsoft.ioslikeui.AbsSettingsActivity;
import cn.fmsoft.ioslikeui.IosLikeConstant;
import cn.fmsoft.ioslikeui.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.config.App;
import mobi.ralvoto.notifications.config.AppConfigManager;
import mobi.ralvoto.notifications.widget.DragListView;

public class NotificationsSettingsActivity extends AbsSettingsActivity 
implements View.OnClickListener, AdapterView.OnItemClickListener, CallbackListener {
	
	AppConfigManager appManager;
	/****载入数据*********/
	private DataLoadTask dataLoadTask;
	TextView loadingView1, loadingView2;
	LinearLayout loadingLayout;
	private TextView firstSectionTitle;
	private TextView secondSectionTitle;
	private int leftMargin = 0;
	private int topMargin = 0;
	private int bottomMargin = 0;
	private int titleTextSize = 0;
	
	/**
	 * True in normal mode, false while editing; toggled only by editButtonChange and mirrored into
	 * the adapter.
	 */
	private boolean normalMode = true;//是否是正常模式，非编辑模式
	static final String TAG = "NotificationsSettingsActivity";
	private DragListAdapter adapter;
	List apps = new ArrayList();
	int enabledAppCount,disabledAppCount;
	String enabledHeader,disabledHeader;
	
	ListCollection listCollection;
	DragListView dragListView;
	private Button editButton;
	private Button backButton;
	private View headerView;
	private View footerView;//底部空白View
	
	private static final int MSG_LOADING_RESFRES = 3;
	private final Handler handler = new SettingsHandler(this);
	
	private String selectedPackageName;
	private String selectedAppName;
	private boolean selectedAppEnabled;
	private Intent appSettingsIntent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifications_sessting_layout);
		footerView = LayoutInflater.from(this).inflate(R.layout.notification_settings_header_empty_view, null);
		headerView = LayoutInflater.from(this).inflate(R.layout.notification_settings_headerview, null);
		listCollection = new ListCollection();
		setTitle(R.string.SETTINGS);
		enableReturnButton(true);
		enableRightButton(true, getResources().getString(R.string.EDIT), new RightButtonListener(this));
		
		// Layout sizes converted from dp to pixels; titleTextSize is applied with COMPLEX_UNIT_PX,
		// so it is not scaled a second time.
		topMargin = DensityUtils.dipToPx(this, 70);
		leftMargin = DensityUtils.dipToPx(this, 30);
		bottomMargin = DensityUtils.dipToPx(this, 15);
		titleTextSize = DensityUtils.dipToPx(this, 28);
		
		init();
		requestData();
	}

	
	public void init() {
		editButton = (Button) findViewById(R.id.edit_button);
		dragListView = (DragListView) findViewById(R.id.list_view);
		backButton = (Button) findViewById(R.id.back_button);
		loadingView1 = (TextView) findViewById(R.id.load_view_1);
		loadingView2 = (TextView) findViewById(R.id.load_view_2);
		loadingLayout = (LinearLayout) findViewById(R.id.load_layout);
		firstSectionTitle = (TextView) findViewById(R.id.first_section_title);
		secondSectionTitle = (TextView) findViewById(R.id.second_section_title);
		
		firstSectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		secondSectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		
		LinearLayout.LayoutParams firstParam = (LinearLayout.LayoutParams) firstSectionTitle.getLayoutParams();
		// The first title also clears the title bar, so its top margin adds TITLE_BAR_HEIGHT to
		// the 70 dp used by the second title.
		firstParam.setMargins(leftMargin, topMargin+IosLikeConstant.TITLE_BAR_HEIGHT, 0, bottomMargin);
		
		LinearLayout.LayoutParams secondParam = (LinearLayout.LayoutParams) secondSectionTitle.getLayoutParams();
		secondParam.setMargins(leftMargin, topMargin, 0, bottomMargin);
		
		// Both loading views must have an AnimationDrawable background, or these casts throw.
		AnimationDrawable animation1 = (AnimationDrawable) loadingView1.getBackground();
    	animation1.start();
		AnimationDrawable animation2 = (AnimationDrawable) loadingView2.getBackground();
    	animation2.start();
		
		dragListView.setOnItemClickListener(this);
		editButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// The header is added as not selectable, and the list stays hidden behind the loading
		// layout until setListViewVisible shows it; the argument does not change that.
		dragListView.addHeaderView(headerView, null, false);
		dragListView.addFooterView(footerView);
		dragListView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		
	}

	@Override
	protected final void initSettingsView() {}


	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		case R.id.edit_button:
			editButtonChange();
			break;
		}
	}
	
	
	/**
	 * Requires the adapter created in requestData; notifyDataSetChanged redraws rows for the new
	 * mode.
	 */
	public void editButtonChange() {//编辑按钮状态改变事件
		if(normalMode) {
			editButton.setText(getString(R.string.notification_finish));
			normalMode = false;
			adapter.setisEdit(true);
		} else {
			editButton.setText(getString(R.string.EDIT));
			normalMode = true;
			adapter.setisEdit(false);
		}
		adapter.notifyDataSetChanged();
	}
	
	
	public void setListViewVisible(boolean t) {
		dragListView.setVisibility(View.VISIBLE);
	}


	@Override
	public void onCallBack(boolean select, boolean movedDown, String appName,
			String packageName) {//程序启用状态改变时
		// Packages missing from the map are ignored; otherwise the same App object is updated, put
		// back under its key and saved.
		App app = (App) listCollection.appMap.get(packageName);
		if(app!=null){
			if(select){
				app.setEnabled(true);//app被选中
			}else{
				app.setEnabled(false);//app被取消选中
			}
			listCollection.appMap.put(packageName, app);
			app.save();
		}
	}


	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Header and footer rows are skipped; the row's list_item_personName text is used as the
		// package-name key into appMap, and the single cached intent gets its extra overwritten on
		// each tap.
		if(footerView!=view && headerView!=view){
			selectedPackageName = ((TextView)view.findViewById(R.id.list_item_personName)).getText().toString();
			App app = (App) listCollection.appMap.get(selectedPackageName);
			if(app!=null){
				selectedAppName = app.getAppLabel().toString();
				selectedAppEnabled = app.isEnabled();
				if(appSettingsIntent==null){
					appSettingsIntent = new Intent(this, AppSettingsActivity.class);
				}
				appSettingsIntent.putExtra("app", app.packageName);
				startActivityForResult(appSettingsIntent, 0);
			}
		}
	}
	
	// Splits the apps into an enabled and a disabled section, each led by its header.
	void fillAppLists(List groupKeys, List drawables, HashMap appMap, List appNames, List packageNames) {
		// Example: apps A (enabled), B (disabled), C (enabled) give names [enabledHeader, A, C,
		// disabledHeader, B], with null icon and package at both header slots so all three lists
		// stay index-aligned. appMap gets every app, and the counts add to their earlier values
		// rather than being reset.
		groupKeys.add(enabledHeader);
		groupKeys.add(disabledHeader);
		int size = apps.size();
		drawables.add(null);
		packageNames.add(null);
		appNames.add(enabledHeader);
		for(int i=0;i<size;i++) {
			App app = (App) apps.get(i);
			if(app.isEnabled()) {
				appNames.add(app.getAppLabel().toString());
				drawables.add(app.getAppIcon());
				packageNames.add(app.packageName.toString());
				enabledAppCount++;
			}
			appMap.put(app.packageName.toString(), app);
		}
		appNames.add(disabledHeader);
		drawables.add(null);
		packageNames.add(null);
		for(int i=0;i<size;i++) {
			App app = (App) apps.get(i);
			if(!app.isEnabled()) {
				appNames.add(app.getAppLabel().toString());
				drawables.add(app.getAppIcon());
				packageNames.add(app.packageName.toString());
				disabledAppCount++;
			}
		}
	}
	
	public void requestData() {

		enabledHeader = getString(R.string.notifications_app_section_enable);
		disabledHeader = getString(R.string.notifications_app_section_disable);
		
		// The counts are passed by value at this point, so later increments do not reach the
		// adapter through this call.
		adapter = new DragListAdapter(this,listCollection,enabledAppCount,disabledAppCount);

		adapter.setCallBackListener(this);
		dragListView.setAdapter(adapter);
		dataLoadTask = new DataLoadTask(this,adapter);
		dataLoadTask.execute(null,null,null);

		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes at once and still passes the key to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try{
			// Nothing happens unless a row was tapped; an unchanged enabled state returns early,
			// otherwise the map and the adapter row are refreshed. Any exception is only logged.
			if(selectedPackageName!=null){
				App app = appManager.getOrCreateApp(selectedPackageName);
				if(app!=null && selectedAppEnabled == app.isEnabled()){
					return;
				}
				listCollection.appMap.put(selectedPackageName, app);
				adapter.updateList(selectedAppName,selectedPackageName,app);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		// A running load task is cancelled with interruption before its references are released
		// and the shared lists cleared, all ahead of super.onDestroy.
		if(dataLoadTask!=null){
			if(dataLoadTask.getStatus()==AsyncTask.Status.RUNNING){
				dataLoadTask.cancel(true);
			}
			dataLoadTask.release();
			dataLoadTask = null;
		}
		if(listCollection!=null){
			listCollection.clear();
		}
		if(adapter!=null){
			adapter.clearLists();
			adapter = null;
		}
		if(appManager!=null){
			appManager.clearApps();
		}
		dragListView = null;
		super.onDestroy();
	}
}
