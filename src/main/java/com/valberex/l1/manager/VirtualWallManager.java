/*
 * Keeps a shared list of DragScaleView overlays on the map, changes their visibility, focus,
 * selection, edit and save flags, and sends them to the robot as a JSON array. The save and delete
 * paths build one entry per view from the MapImageUtil origin and size plus the view's own
 * location string. The first view's type picks which RobotTaskModule sender gets the payload, and
 * the count of visible views picks the status flag. setViews must be called first; until then
 * every method returns early or a default value. Results also go into shared static state:
 * RobotTaskModule.stamp and the point lists on MapView.
 */
package com.valberex.l1.manager;

import android.util.Log;
import android.view.View;

import com.taobao.weex.bridge.JSCallback;
import com.valberex.l1.bean.Point;
import com.valberex.l1.mapping.MapImageUtil;
import com.valberex.l1.view.DragScaleView;
import com.yx.sweeper.MapView;
import com.yx.sweeper.RobotTaskModule;

import java.util.ArrayList;

public class VirtualWallManager {

	public final static int VIEW_DOT_TO_CLEAN = 3;

	public static String[] offset = null;
	
	/**
	 * dragscaleview 的数组
	 */
	ArrayList<DragScaleView> views = null;
	
    /**
     * 每次将新的数据集给该管理器时，同时设置该方法，设置新的虚拟墙数据以及一些数据
     * @param views
     */
	public void setViews(ArrayList<DragScaleView> views){
		// Only the reference is stored, so this manager and the caller change the same list and
		// the same view objects.
		this.views = views;
	}
	/**
	 * 将虚拟墙信息发送到设备上
	 */
	public void saveWalltoDevice(boolean isCommonMode,boolean isClearFocus, JSCallback callback) {
		if (views == null) {
			return;
		}
		// Seconds since the epoch; the same value is stamped on every view in this pass.
		long timestamp = System.currentTimeMillis()/1000;
		int createStatus =1;
		int dotAreaCreateStatus = 1;
		// Each entry is appended with a trailing comma, which is why the comma is stripped after
		// the loop.
		String wallsData = "";
		int arrSize = 0;
		for (int i = 0; i < views.size(); i++) {
			views.get(i).setStamp(timestamp);
			if (views.get(i).getVisibility() == View.VISIBLE) {
				arrSize++;
				// false here, while deleteWalltoDevice passes true for the same argument.
				String locationString = views.get(i).getLocationString(isCommonMode, false);
			
				wallsData += "{\n\"x\":"+MapImageUtil.originXx+",\n" +
				"\"y\":"+MapImageUtil.originYy+",\n"+
				"\"w\":"+MapImageUtil.mapWidth+",\n"+
				"\"h\":"+MapImageUtil.mapHeight+",";
				wallsData += locationString+"\n},";
				Log.d("VirtualWallManager", locationString);
				views.get(i).setSelectMore(false);
				// Focus and the first flag are cleared only when isClearFocus is false; passing
				// true keeps the current focus on screen.
				if(!isClearFocus){
					views.get(i).setFocus(false);
					views.get(i).setFirst(false);
				}
				views.get(i).invalidate();
			}else{
				//不可见,位置要传全0
				if(views.get(i).getDragScaleType() == DragScaleView.VIEW_TYPE_VIRTUAL_WALL ||views.get(i).getDragScaleType() == DragScaleView.VIEW_TYPE_WHICH_TO_SWEEP)
				{
					// Only wall and area types get a zeroed entry; an invisible dot-to-sweep view
					// adds nothing to the array.
					String locationString = views.get(i).getInvisibleLocationStr();
					wallsData += "{\n\"x\":0,\n" +
							"\"y\":0,\n"+
							"\"w\":0,\n"+
							"\"h\":0,";
					wallsData += locationString+"\n},";
				}
			}
		}
		// Strips the trailing comma of the last entry and wraps the entries in brackets, so the
		// payload is a JSON array. If no entry was appended (every view is invisible and of type
		// 3, or none matches), the payload is an empty array.
		wallsData = "[" + (wallsData.isEmpty() ? "" : wallsData.substring(0, wallsData.length() - 1));
		wallsData += "]"; 
	
		 // The type is read from views.get(0), so the list must hold at least one view; the first
		 // view's type stands for the whole list.
		 if(arrSize ==0)
		 {
			 if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_VIRTUAL_WALL)
			{
				 // Status 0 is sent when no view is visible, and 1 when at least one is. Example:
				 // three walls, all hidden, gives three zeroed entries with status 0.
				 createStatus = 0;
				 RobotTaskModule.sendVirtualWallData(wallsData,createStatus,callback);
			}else if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_WHICH_TO_SWEEP)
			{
				dotAreaCreateStatus = 0;
				RobotTaskModule.sendAreaCleanInfo(wallsData, dotAreaCreateStatus);
				
			}else if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_DOT_TO_SWEEP)
			{
				// The dot-to-sweep sender takes no status flag, so this call is the same in both
				// branches.
				RobotTaskModule.sendDotToClean(wallsData,callback);
			}
			
		 }else
		 {
			if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_VIRTUAL_WALL)
			{
				createStatus = 1;
				// RobotTaskModule.stamp is updated only here and in the area branch; when nothing
				// is visible, the shared stamp keeps its old value.
				RobotTaskModule.stamp = timestamp;
				RobotTaskModule.sendVirtualWallData(wallsData,createStatus,callback);
				
			}else if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_WHICH_TO_SWEEP)
			{
				dotAreaCreateStatus = 1;
				RobotTaskModule.stamp = timestamp;
				RobotTaskModule.sendAreaCleanInfo(wallsData, dotAreaCreateStatus);
				
			}else if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_DOT_TO_SWEEP)
			{
				RobotTaskModule.sendDotToClean(wallsData,callback);
			}
			  Log.d("VirtualWallManager", wallsData);
		 }
	}
	
	/**
	 * 将虚拟墙信息发送到设备上
	 */
	public void deleteWalltoDevice(boolean isCommonMode, JSCallback callback) {
		if (views == null) {
			return;
		}		
		long timestamp = System.currentTimeMillis()/1000;		//stamp的时间戳
		// Unlike saveWalltoDevice, the shared stamp is set before the loop on every call, whatever
		// is visible.
		RobotTaskModule.stamp = timestamp;
		int arrSize = 0;		//可见虚拟墙的数量
				
		String wallsData = "";
		int createStatus = 1;
	
		for (int i = 0; i < views.size(); i++) {
			views.get(i).setStamp(timestamp);
			if (views.get(i).getVisibility() == View.VISIBLE) {
				arrSize++;
				// Deleting always clears selection, focus and the first flag on visible views;
				// there is no flag to keep focus.
				views.get(i).setSelectMore(false);
				views.get(i).setFocus(false);
				views.get(i).setFirst(false);
				views.get(i).invalidate();
				String locationString = views.get(i).getLocationString(isCommonMode, true);
				
				wallsData += "{\n\"x\":"+MapImageUtil.originXx+",\n" +
				"\"y\":"+MapImageUtil.originYy+",\n"+
				"\"w\":"+MapImageUtil.mapWidth+",\n"+
				"\"h\":"+MapImageUtil.mapHeight+",";

				wallsData += locationString+"\n},";
				Log.d("VirtualWallManager", locationString);
			}else{
				//不可见,位置要传全0
				if(views.get(i).getDragScaleType() == DragScaleView.VIEW_TYPE_VIRTUAL_WALL ||views.get(i).getDragScaleType() == DragScaleView.VIEW_TYPE_WHICH_TO_SWEEP)
				{
					String locationString = views.get(i).getInvisibleLocationStr();
					wallsData += "{\n\"x\":0,\n" +
							"\"y\":0,\n"+
							"\"w\":0,\n"+
							"\"h\":0,";
					wallsData += locationString+"\n},";
				}
			}
		}
		// Same trailing-comma strip as in saveWalltoDevice. It gives an empty array if nothing was appended.
		wallsData = "[" + (wallsData.isEmpty() ? "" : wallsData.substring(0, wallsData.length() - 1));
		wallsData += "]";
		 if(arrSize ==0)
		 {
			 if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_VIRTUAL_WALL)
			 {
				 // Status is 0 here, and the early return below also skips the trailing log of the
				 // payload.
				 RobotTaskModule.sendVirtualWallData(wallsData, 0, callback);
			 }else if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_WHICH_TO_SWEEP)
			 {
				 RobotTaskModule.sendAreaCleanInfo(wallsData, 0);
			 }else if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_DOT_TO_SWEEP)
			 {
				 RobotTaskModule.sendDotToClean(wallsData, callback);
			 }
			 return;
		 }
			 
		if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_VIRTUAL_WALL)
		{
			// createStatus is never changed in this method, so this path always sends 1.
			RobotTaskModule.sendVirtualWallData(wallsData,createStatus,callback);
			
		}else if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_WHICH_TO_SWEEP)
		{
			RobotTaskModule.sendAreaCleanInfo(wallsData, createStatus);
			
		}else if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_DOT_TO_SWEEP)
		{
			RobotTaskModule.sendDotToClean(wallsData, callback);
		}
		
		 Log.d("VirtualWallManager", wallsData);
	}
	
	/**
	 * 保存虚拟墙类型
	 */
	public void saveWall() {
		if (views == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i).getVisibility() == View.VISIBLE) {
				// A focused view gets its first flag set, so a later setFocus call returns focus
				// to it.
				if (views.get(i).isFocus()) {
					views.get(i).setFocus(false);
					views.get(i).setFirst(true);
				}else{
					views.get(i).setFirst(false);
				}
				// 未保存的虚拟墙按类型设置保存状态
				if(views.get(i).getSaveType() == 0) {
					// A view with saveType 0 becomes 1 if it is an area and 2 otherwise, and its
					// operation becomes 1. Example: a new wall goes from 0 to 2, so
					// getCleanAreaStr then reports it as "1".
					if(views.get(i).getDragScaleType() == DragScaleView.VIEW_TYPE_WHICH_TO_SWEEP) // 区域类型
						views.get(i).setSaveType(1);
					else
						views.get(i).setSaveType(2);
				
					views.get(i).setOperation(1);
				}
				views.get(i).invalidate();
			}
		}
	}

	/**
	 * Takes every view, visible or not, and stores its edges (read with argument 0), name and
	 * saveType. The list that results replaces the MapView static list that matches the first
	 * view's type.
	 */
	public void saveWallToPoints() {
		if (views == null) {
			return;
		}
		ArrayList<Point> newPointList = new ArrayList<Point>();
		for (int i = 0; i < views.size(); i++) {
			Point point = new Point();
			point.setTop(views.get(i).getViewTop(0));
			point.setLeft(views.get(i).getViewLeft(0));
			point.setBottom(views.get(i).getViewBottom(0));
			point.setName(views.get(i).getAreaName());
			point.setRight(views.get(i).getViewRight(0));
			point.setSaveType(views.get(i).getSaveType());
			newPointList.add(point);
		}
		if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_WHICH_TO_SWEEP)
		{
			MapView.whichToCleanWallsPoints = newPointList;
		}else if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_VIRTUAL_WALL)
		{
			MapView.virtualwallsPoints = newPointList;
		}else if(views.get(0).getDragScaleType() == DragScaleView.VIEW_TYPE_DOT_TO_SWEEP)
		{
			MapView.dotToCleanWallsPoints = newPointList;
		}
		
	}
	
	/**
	 * Builds one character per view: "1" for saveType 2, "0" otherwise. Example: saveTypes 2, 0,
	 * 1, 2 give "1001". A null list gives the fixed "00000", while an empty list gives "".
	 */
	public String getCleanAreaStr() {
		if (views == null) {
			return "00000";
		}
		String cleanAreaString = "";
		for (int i = 0; i < views.size(); i++) {
			if(views.get(i).getSaveType() == 2)
			{
				cleanAreaString += "1";
			}else{
				cleanAreaString += "0";
			}
		}
		Log.d("VirtualWallManager", cleanAreaString);
		return cleanAreaString;
	}
	
	
	
	public void sendGotoClean(){
		// Sends the per-view string from getCleanAreaStr with a fixed flag of 1.
		RobotTaskModule.sendWhichToClean(getCleanAreaStr(), 1);
	}
	
	/**
	 * 删除虚拟墙
	 */
	public void deleteWall() {
		if (views == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i).getVisibility() == View.VISIBLE) {
				// Hides any visible view that is focused or chosen, sets its saveType to 0 and its
				// operation to 3. The first block clears the choice flag, so a view that is both
				// focused and chosen is reset only once.
				if (views.get(i).isFocus()) {
					views.get(i).setVisibility(View.INVISIBLE);
					views.get(i).setFocus(false);
					views.get(i).setFirst(false);
					views.get(i).setSelectMore(false);
					views.get(i).setChoice(false);
					views.get(i).setFirstDraw(true);
					views.get(i).invalidate();
					views.get(i).setSaveType(0);
					views.get(i).setOperation(3);
				}
				if(views.get(i).isChoice())
				{
					views.get(i).setVisibility(View.INVISIBLE);
					views.get(i).setFocus(false);
					views.get(i).setFirst(false);
					views.get(i).setSelectMore(false);
					views.get(i).setChoice(false);
					views.get(i).setFirstDraw(true);
					views.get(i).invalidate();
					views.get(i).setSaveType(0);
					views.get(i).setOperation(3);
				}
				
			}
		}
	}
	
	/**
	 * 删除虚拟墙
	 */
	public void deleteAllWall() {
		if (views == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			// Unlike deleteWall, this does not clear the selectMore or choice flags.
			if (views.get(i).getVisibility() == View.VISIBLE) {
				views.get(i).setVisibility(View.INVISIBLE);
				views.get(i).setFocus(false);
				views.get(i).setFirst(false);
				views.get(i).setFirstDraw(true);
				views.get(i).invalidate();
				views.get(i).setSaveType(0);
				views.get(i).setOperation(3);
			}
		}
	}
	/**
	 * 清理编辑中的虚拟墙
	 */
	public void clearEditWall(){
		if (views == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i).getVisibility() == View.VISIBLE) {
				// Only views with saveType 1 are hidden here, meaning ones from addWall or areas
				// marked by saveWall; walls saved with 2 stay visible and only lose selection and
				// focus.
				if(views.get(i).getSaveType() == 1)
				{
					views.get(i).setVisibility(View.INVISIBLE);
					views.get(i).setFirstDraw(true);
					views.get(i).setSaveType(0);
					views.get(i).setOperation(3);
				}
				views.get(i).setSelectMore(false);
				views.get(i).setFocus(false);
				views.get(i).setFirst(false);
				views.get(i).invalidate();
			}
		}
	}
	
	/**
	 * 刷新聚焦虚拟墙
	 */
	public void setFocus() {
		if (views == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			// A view with the first flag wins even if it is hidden; only when none has the flag
			// does the first visible view get focus. At most one view gains focus per call.
			if (views.get(i).isFirst()) {
				views.get(i).setFocus(true);
				views.get(i).invalidate();
				return;
			}
		}

		for (int i = 0; i < views.size(); i++) {
			if (views.get(i).getVisibility() == View.VISIBLE) {
				views.get(i).setFocus(true);
				views.get(i).invalidate();
				return;
			}
		}
	}
	
	public int getVisibleViewCount(){
		if (views == null) {
			return 0;
		}
		int count = 0;
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i).getVisibility() == View.VISIBLE) {
				count++;
			}
		}
		return count;
	}
	
	public int getFocusViewCount(){
		if (views == null) {
			return 0;
		}
		int count = 0;
		for (int i = 0; i < views.size(); i++) {
			// Hidden views are not counted even if their focus flag is still set.
			if (views.get(i).getVisibility() == View.VISIBLE && views.get(i).isFocus()) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * 添加虚拟墙
	 */
	public void addWall(String areaName) {
		if (views == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			Log.d("VirtualWallManager","visibility is "+views.get(i).getVisibility());
			// Reuses the first INVISIBLE view as the new one. Views before it lose focus and views
			// after it are not touched. A view set to GONE is never reused, and when no INVISIBLE
			// view exists nothing is added and every view loses focus.
			if (views.get(i).getVisibility() == View.INVISIBLE) {
				views.get(i).setAreaName(areaName);
				views.get(i).setVisibility(View.VISIBLE);
				views.get(i).setFocus(true);
				views.get(i).setFirst(true);
				views.get(i).setEditable(true);
				views.get(i).invalidate();
				views.get(i).setSaveType(1);
				views.get(i).setOperation(1);
				return;
			}
			else{
				views.get(i).setFocus(false);
				views.get(i).setFirst(false);
				views.get(i).invalidate();
			}
		}
	}
	
	public void refreshWall() {
		if (views == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			// Clears focus on every view, hidden ones included, but leaves the first flag, so
			// setFocus can bring focus back.
			views.get(i).setFocus(false);
			views.get(i).invalidate();
		}
	}
	
	public void reNameWall(String newName) {
		if (views == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			// Every focused visible view gets the name, so more than one can be renamed in one
			// call.
			if (views.get(i).getVisibility() == View.VISIBLE && views.get(i).isFocus()) {
				views.get(i).setAreaName(newName);
				views.get(i).invalidate();
			}
		}
	}
	
	/**
	 * 选择多个
	 */
	public void selectMore() {
		if (views == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i).getVisibility() == View.VISIBLE) {
				views.get(i).setFocus(false);
				views.get(i).setSelectMore(true);
				// The choice flag is cleared when multi-select starts, so deleteWall later acts
				// only on views chosen after this call.
				views.get(i).setChoice(false);
				views.get(i).invalidate();
			}
		}
	}

	/**
	 * 取消选择多个
	 */
	public void cancleSelectMore() {
		if (views == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i).getVisibility() == View.VISIBLE) {
				views.get(i).setFocus(false);
				views.get(i).setSelectMore(false);
				views.get(i).setChoice(false);
				views.get(i).invalidate();
			}
		}
	}
	
	/**
	 * 类型4和5隐藏，其它全部显示
	 */
	public void setViewsVisible() {
		if (views == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			// saveType is ignored here, so views hidden by deleteWall or deleteAllWall become
			// visible again.
			if(views.get(i).getDragScaleType()==DragScaleView.VIEW_TYPE_DOT_TO_SWEEP_BODY||views.get(i).getDragScaleType()==DragScaleView.VIEW_TYPE_DOT_TO_SWEEP_FOOT){
				views.get(i).setVisibility(View.INVISIBLE);
			}
			else{
				views.get(i).setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 重置dragscaleview
	 */
	public void setViewsReset(boolean isReset) {
		if (views == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			views.get(i).setReset(isReset);
		}
	}
	
	/**
	 * 设置虚拟墙可编辑状态
	 * @param ediable
	 */
	public void setViewsEdiable(boolean ediable) {
		if (views == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			views.get(i).setEditable(ediable);
		}
	}
	/**
	 * 编辑某一个虚拟墙，设置其它未聚焦的墙是否可编辑
	 * @param ediable
	 */
	public void setOtherViewsEdiable(boolean ediable) {
		if (views == null) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			// Whether a view counts as "other" depends only on its focus flag, not its visibility.
			if(!views.get(i).isFocus()){
				views.get(i).setEditable(ediable);
			}
		}
	}
	
	/**
	 * 判断是否超出允许范围或者虚拟墙之间相交
	 */
	public boolean isClosePower() {
		if (views == null) {
			return false;
		}
		for (int i = 0; i < views.size(); i++) {
			// Stops at the first visible view that reports true. MapView gets 1 in that case and 0
			// otherwise, sent exactly once per call while the list is set.
			if (views.get(i).getVisibility() == View.VISIBLE && views.get(i).isClosePower()) {
				MapView.sendWallIntersectPower(1);
				return true;
			}
		}
		MapView.sendWallIntersectPower(0);
		return false;
	}
	
}
