package org.melvitro.pad;

import java.util.Map;

public class GraphConstantsPlugin {

	/** 
	 * Defines if a cell is properly connected to the graph
	 */
	public static final String IS_PROPERLY_CONNECTED = "is_properly_connected";
	
	/**
	 * Defines the view mode of a model
	 */
	public static final String VIEW_MODE = "view_mode";
	
	/** 
	 * Defines the rotation angle of a cell
	 */
	public static final String ROTATIONANGLE = "rotationAngle";

	public static final void setRotationAngle(Map map, int angle){
		map.put(ROTATIONANGLE, Integer.valueOf(angle));
	}

	public static final int getRotationAngle(Map map){
		// A missing or empty value reads as 0 degrees. Any other value must parse as an int, so a
		// non-numeric string throws NumberFormatException.
		if (map.get(ROTATIONANGLE) == null
			|| map.get(ROTATIONANGLE).toString().equals("")) {
				return 0;
		}
		else {
			return Integer.parseInt(map.get(ROTATIONANGLE).toString());
		}
	}
	
	/**
	 * sets the view mode of the model
	 * @param map
	 * @param viewMode
	 */
	public static void setViewMode(Map map, String viewMode){
		map.put(VIEW_MODE, viewMode);
	}
	
	/**
	 * gets the view mode of the model
	 * @param map
	 * @return viewMode
	 */
	public static String getViewMode(Map map){
		// A missing key gives "undef". A stored null value would throw on toString before the null
		// check is reached.
		if(!map.containsKey(VIEW_MODE)){
			return "undef";
		}
		String viewMode = (map.get(VIEW_MODE)).toString();
		if(viewMode==null){
			return "undef";
		}
		else{
			return viewMode;
		}
		
	}
	
	/**
	 * method to set properly connected boolean
	 * @param map
	 * @param isProperlyConnected
	 */
	public static void setIsProperlyConnected(Map map, boolean isProperlyConnected){
		map.put(IS_PROPERLY_CONNECTED, Boolean.valueOf(isProperlyConnected));
	}
	
	/**
	 * method to get properly connected boolean 
	 * @param map
	 * @return isProperlyConnected
	 */
	public static boolean isProperlyConnected(Map map){
		// A missing or null entry counts as not connected. A stored value that is not a Boolean
		// throws ClassCastException.
		if(!map.containsKey(IS_PROPERLY_CONNECTED)){
			return false;
		}
		Boolean isProperlyConnected = (Boolean) (map.get(IS_PROPERLY_CONNECTED));
		if(isProperlyConnected==null){
			return false;
		}
		else{
			return isProperlyConnected.booleanValue();
		}
	}
}
