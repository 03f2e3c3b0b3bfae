/*
 * Holds one ViewGroupBase in a static field: Save overwrites it, and Get returns the last saved
 * value.
 */
package com.zalravel.android.simple.base;

import com.zalravel.android.simple.app.ViewGroupBase;

public class SaveView {

	public static ViewGroupBase viewgroup;
	
	
	public static void Save(ViewGroupBase m){
		viewgroup = m;				
	}
	
	public static ViewGroupBase Get(){
		return viewgroup;
	}
	
	
}
