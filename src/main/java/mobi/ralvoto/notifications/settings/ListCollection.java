/*
 * Holds the index-aligned lists behind the app list (names, icons, package names, section headers)
 * plus a map keyed by package name. addList replaces the contents of the four lists but merges
 * into the map, keeping entries absent from the new map.
 */
package mobi.ralvoto.notifications.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListCollection {
	public List groupKey = new ArrayList();//组名list
	public HashMap appMap= new HashMap();
	public List appNameList = new ArrayList();
	public List drawableList = new ArrayList();
	public List packgeList = new ArrayList();//包名list
	
	/**
	 * Empties and nulls every field, so addList must not be called afterwards or it throws a
	 * NullPointerException.
	 */
	public void clear() {
		if(appNameList!=null) {
			appNameList.clear();
			appNameList = null;
		}
		if(drawableList!=null) {
			drawableList.clear();
			drawableList = null;
		}
		if(packgeList!=null) {
			packgeList.clear();		
			packgeList = null;
		}
		if(groupKey!=null) {
			groupKey.clear();
			groupKey = null;
		}
		if(appMap!=null) {
			appMap.clear();
			appMap = null;
		}
	}
	
	public void addList(List appNameList, List drawableList, List packgeList, List groupKey, HashMap appMap) {
		this.appNameList.clear();
		this.appNameList.addAll(appNameList);
		this.drawableList.clear();
		this.drawableList.addAll(drawableList);
		this.packgeList.clear();
		this.packgeList.addAll(packgeList);
		this.groupKey.clear();
		this.groupKey.addAll(groupKey);
		this.appMap.putAll(appMap);
		
	}
	
	
}
