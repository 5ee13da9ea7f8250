/*
 * Lets the user choose an image as the expanded status bar background and store it as a private
 * PNG file. A picked image is sampled down and passed to the system crop activity when one exists,
 * which writes into a temporary private file through CropPictureProvider; on success that file is
 * copied to the final name. With no crop activity, the decoded bitmap is saved directly instead.
 * Both paths then broadcast a refresh action. The visible settings list depends on a boolean
 * preference, and a receiver rebuilds it whenever the refresh action for this screen arrives.
 */
package mobi.ralvoto.notifications.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.fmsoft.ioslikeui.AbsSettingsActivity;
import cn.fmsoft.ioslikeui.IosLikeListContainer;
import cn.fmsoft.ioslikeui.SettingInfo;
import cn.fmsoft.ioslikeui.SettingsController;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.verify.UiConstants;
import org.ralvoto.uihelper.utils.PreferenceHelper;

public class ExpandStatusBarBgSetting extends AbsSettingsActivity {
	private RefreshReceiver refreshReceiver = null;
	
	SettingsController settingsController;
	IosLikeListContainer listContainer;
	List settingInfoList;
	/**
	 * Request code of the crop activity; any other request code that returns RESULT_OK is handled
	 * as an image-picker result.
	 */
	private final static int CROP_WALLPAPER = 1235;
	
	/**
	 * Content URI handed to the crop activity as EXTRA_OUTPUT; the write grants in startCrop are
	 * made for this URI.
	 */
	private Uri cropOutputUri;
	
	@Override
	protected final void initSettingsView() {
		setTitle(R.string.iosui_expand_statusbar_bg_setting);		
		enableReturnButton(true);
		settingsController = SettingsController.getInstance(this, R.array.groups, R.array.children);
		listContainer = new IosLikeListContainer(this);
		settingInfoList = this.settingsController.getSettingInfoList(R.array.expand_statusbar_bg_setting_groups);

		refreshCustomBgSetting();
		
		addView(listContainer);
	}

	/**
	 * Reads the preference on every call, so a rebuild triggered by the receiver reflects its
	 * current value; disabled shows the list minus one entry, enabled shows settingInfoList
	 * unchanged.
	 */
	final void refreshCustomBgSetting() {
		//not enabled expand statusbar bg, hide this part.
		if(!PreferenceHelper.getBoolean(this, "key_CUSTOM_EXPAND_STATUS_BAR_BG", false)) {
			hideCustomBgSetting();
		} else {
			listContainer.genListView(settingInfoList);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("org.ralvoto.notification.action.REFRESH_EXPAND_STATUSBAR_BG_SETTING_UI");

        refreshReceiver = new RefreshReceiver();
        // Registered for the activity's whole life and unregistered in onDestroy; the action added
        // above must match the one RefreshReceiver compares against.
        registerReceiver(refreshReceiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == CROP_WALLPAPER) {
			    try {
			    	
			    	// The crop activity wrote its result into the temporary file; it is copied in
			    	// 5120-byte chunks to the final name, and MODE_PRIVATE replaces any earlier
			    	// background. On an IOException the method returns before the refresh
			    	// broadcast.
			    	FileInputStream fis = openFileInput("custom_expand_statusbar_tmp_bg.png");
			        BufferedInputStream bis = new BufferedInputStream(fis);
			        FileOutputStream fos1 = openFileOutput("custom_expand_statusbar_bg.png", Context.MODE_PRIVATE);
			        BufferedOutputStream bos = new BufferedOutputStream(fos1);

			        byte[] buffer = new byte[5120];
			        int n;
			        while((n=bis.read(buffer))!=-1){
			            bos.write(buffer,0,n);            
			        }
			        bos.flush();
			        bis.close();
			        bos.close();
			        fos1.close();
			        fis.close();			    	
			    
			    } catch (IOException e2) {
			        e2.printStackTrace();
			        Toast.makeText(this, R.string.iosui_select_pic_error, Toast.LENGTH_SHORT).show();
			        return;
			    }			
				
				sendRefreshBroadcast();
				Toast.makeText(this, R.string.notifications_select_wallpaper_success, Toast.LENGTH_SHORT).show();
			} else {
			
			// The picked image's file path is read from column index 1 of the first row of the
			// query result.
			Uri selectImageUri = data.getData();
			
			Cursor cursor = this.getContentResolver().query(selectImageUri, null, null ,null, null);
			if(cursor==null)
			{
				Toast.makeText(this, R.string.iosui_select_pic_error, Toast.LENGTH_SHORT).show();
			}else {
				cursor.moveToFirst();
				
				// The crop output is sized to the screen in portrait: short side as width, long
				// side as height.
				int width = UiConstants.getShortSide(this);
				int height = UiConstants.getLongSide(this);
				
				String fileName = cursor.getString(1);
				String imagePath = cursor.getString(1);

				BitmapFactory.Options options = new BitmapFactory.Options();  
				  
		        options.inJustDecodeBounds = true;  
		        BitmapFactory.decodeFile(imagePath, options);  
		        options.inJustDecodeBounds = false;  
		        // Sample factor from the image height: 1280 / 320 gives 4, 1000 / 320 gives 3; any
		        // image under 320 pixels tall gives 0, which is clamped to 1 (full size).
		        int be = (int) (options.outHeight / (float) 320);  
		        if (be <= 0)  
		            be = 1;  
		        options.inSampleSize = be;  
		  
		        Bitmap  bitmap = BitmapFactory.decodeFile(imagePath, options);
        
				startCrop(fileName, bitmap, width, height);
				
				if(cursor!=null){
					try{
						cursor.close();    
					}catch(Exception ex){
						
					}
				}    
			}
			}
			
			
		} else if (resultCode != RESULT_CANCELED) {
			// Only a failed crop reports an error here; a cancelled result falls outside this
			// branch and shows nothing.
			if (requestCode == CROP_WALLPAPER) {
				Toast.makeText(this, R.string.iosui_select_pic_error, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	final void sendRefreshBroadcast()
	{
		sendBroadcast(new Intent(UiConstants.ACTION_REFRESH_EXPAND_STATUSBAR_BG));
	}
	
	
	/**
	 * Returns true when the background was saved directly or the crop activity was started. The
	 * bitmap is used only when no crop activity exists; the crop path works from the file path.
	 */
	private boolean startCrop(String fileName, Bitmap bitmap, int width, int height)
	{
		//start system crop activity
		boolean result = false;
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setType("image/*");
		List<ResolveInfo> list = getPackageManager().queryIntentActivities( cropIntent, 0 );
		
		if(list==null || list.size()==0)
		{
			try {
				
				FileOutputStream fos = this.openFileOutput(UiConstants.CUSTOM_EXPAND_STATUS_BAR_BG_NAME, Context.MODE_PRIVATE);
				// With no crop handler the sampled bitmap becomes the background as is; PNG is
				// lossless, so the quality value has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();

				sendRefreshBroadcast();
				Toast.makeText(this, R.string.notifications_select_wallpaper_success, Toast.LENGTH_SHORT).show();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.iosui_select_pic_error, Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			try {
				
				// Opening the temporary file creates or truncates it, so it exists before its
				// content URI is granted; the stream is closed straight away.
				FileOutputStream fos = this.openFileOutput("custom_expand_statusbar_tmp_bg.png", Context.MODE_PRIVATE);
				File file = this.getFileStreamPath("custom_expand_statusbar_tmp_bg.png");
				
				if(fos!=null)
				{
					File sfile = new File(fileName);
					fos.close();
					cropIntent.setDataAndType(Uri.fromFile(sfile), "image/*");
					cropIntent.putExtra("outputX", width);
					cropIntent.putExtra("outputY", height);
					// Aspect values equal to the output size make the crop frame match the screen
					// ratio; return-data false sends the result to EXTRA_OUTPUT instead of the
					// result extras.
					cropIntent.putExtra("aspectX", width);
					cropIntent.putExtra("aspectY", height);
					cropIntent.putExtra("crop", true);
					cropIntent.putExtra("scale", true);
					cropIntent.putExtra("return-data", false);
					cropIntent.putExtra("noFaceDetection", true);  //disable face detection
					
					// The crop activity writes the private file through CropPictureProvider, which
					// it may do only for this uri and only with the permission granted here.
					cropOutputUri = Uri.parse("content://" + CropPictureProvider.AUTHORITY + "/" + file.getName());
					// Every resolved package gets write access, because which crop activity the
					// user picks is unknown here.
					for (ResolveInfo info : list) {
						grantUriPermission(info.activityInfo.packageName, cropOutputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					}
					
					cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
					cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.name());
					
					try {
						startActivityForResult(cropIntent, CROP_WALLPAPER);
						result = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	
	
	private class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action!=null && action.equalsIgnoreCase(
					"org.ralvoto.notification.action.REFRESH_EXPAND_STATUSBAR_BG_SETTING_UI")) {
				refreshCustomBgSetting();
			}
		}
	}
	
	/**
	 * Filters a copy so settingInfoList keeps every entry for later rebuilds; the removed entry is
	 * the one whose id equals the config_custom_icon_use_config string, and removal goes through
	 * the iterator to avoid a ConcurrentModificationException.
	 */
	final void hideCustomBgSetting() {
		List l2 = new ArrayList();
		l2.addAll(settingInfoList);
		Iterator ito = l2.iterator();
		while(ito.hasNext()) {
			SettingInfo si = (SettingInfo)ito.next();
			if(getResources().getString(R.string.config_custom_icon_use_config).equals(si.getId())) {
				ito.remove();
			}
		}		
		listContainer.genListView(l2);
	}

}
