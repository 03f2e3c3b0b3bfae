/*
 * Static helpers for resource-ID lookup by name, px scaling by a cached screen density, and
 * parsing of text that mixes key=value pairs with <GRID…> sections. Also a literal string split,
 * reading assets as bytes, and int parsing with a fallback. Resource lookups return 0 when the
 * context is null.
 */
package com.zalravel.android.simple.tool.web;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class TztDealSystemView
{
    //获取 drawable 资源的ID
	public static int getDrawabelID( Context context, String resourceId ){
		if ( context == null ){
			return 0;
		}
		return context.getResources().getIdentifier( resourceId, "drawable", context.getPackageName() );
	}
	//获取 layout 资源的ID
	public static int getLayoutID( Context context, String resourceId ){
		if ( context == null ){
			return 0;
		}
		return context.getResources().getIdentifier( resourceId, "layout", context.getPackageName() );
	}
	//获取 R.id. 资源的ID
	public static int getViewID( Context context,String resourceId ){
		if ( context == null )
		{
			return 0;
		}
		return context.getResources().getIdentifier( resourceId, "id", context.getPackageName() );
	}
	//获取 R.string. 资源的ID
	public static int getStringID( Context context,String resourceId ){
		if ( context == null )
		{
			return 0;
		}
		return context.getResources().getIdentifier( resourceId, "string", context.getPackageName() );
	}
	/**
	 * Same lookup for the raw resource type.
	 */
	public static int getRawID( Context context,String resourceId ){
		if ( context == null )
		{
			return 0;
		}
		return context.getResources().getIdentifier( resourceId, "raw", context.getPackageName() );
	}
	//获取 Style 的ID
	public static int getStyleID( Context context,String resourceId ){
		if ( context == null )
		{
			return 0;
		}
		return context.getResources().getIdentifier( resourceId, "style", context.getPackageName() );
	}
	
	/**
	 * Shared by all calls; it is filled once from the first non-null context and never refreshed.
	 */
	private static int _nDensityDpi = 0;
	/**
	 * Multiplies before dividing so integer division loses less; e.g. densityDpi 480 and 10 give
	 * 480*10/160 = 30. With a null context and no cached density, the input is returned unchanged.
	 */
	public static int castToDip( Context context, int nPxValue )
	{
		if ( _nDensityDpi <= 0 ){
			if ( context == null ){
				return nPxValue;
			}
			DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
			_nDensityDpi = dm.densityDpi;
		}
		return _nDensityDpi*nPxValue/160;
	}
	
	/**
	 * Clears both maps, then scans for <GRID…> sections: each section's content is split into an
	 * array under its tag name. All text outside sections is split into key=value pairs. Example
	 * "A=1\r\n<GRID0>x\r\ny</GRID0>B=2" gives GRID0 → [x, y] and A → 1, B → 2.
	 */
	public static void GetMapValue(String strSrc, Map<String, String[]> GridMap, Map<String, String> VlaueMap,String strSplitFlag, boolean bKeyToUpp)
	{	
		int iSubBegin = 0;
		int iBegin = strSrc.indexOf("<GRID");
		int iGridb = -1;
		LinkedList<String> ValueList = new LinkedList<String>();
		
		if(null != GridMap)
		{
			GridMap.clear();
		}
		if(null != VlaueMap)
		{
			VlaueMap.clear();
		}
		int lCountSize = strSrc.length();
		while( iSubBegin < lCountSize )
		{
			if( iBegin >= 0 )
			{
				iGridb = strSrc.indexOf(">", iBegin);
			}
			
			// Reached when there is no further "<GRID" (iGridb still holds an earlier, smaller
			// position) or its '>' is missing; the remaining text is kept as plain pairs.
			if( iGridb < iSubBegin )
			{
				String strValue = strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			}			
			
			// Text between the current position and the tag belongs to the plain key=value part.
			if(iGridb>iSubBegin)
			{
				String strValue = strSrc.substring(iSubBegin, iBegin);
				ValueList.add(strValue);
			}
						
			String strGrid = strSrc.substring(iBegin + 1, iGridb );	
			int iEnd = strSrc.indexOf("</"+strGrid+">", iGridb);
			// A section without a closing tag is not parsed; everything from the current position
			// is treated as plain text.
			if( iEnd < iSubBegin)//最后的部分不全,不再处理
			{
				String strValue = strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			}
			if(null != GridMap)
			{
				String strGridValue = strSrc.substring(iBegin + strGrid.length() + 2, iEnd );
				// String.split treats strSplitFlag as a regex here, while the plain part below
				// uses the literal split.
				String[] ayGridValue = strGridValue.split(strSplitFlag);
				GridMap.put(strGrid, ayGridValue);
			}			
			// Skips past "</" + name + ">", which is the name length plus 3 characters.
			iSubBegin = iEnd + strGrid.length() + 3;
			
			iBegin = strSrc.indexOf("<GRID", iSubBegin);
		}
		
		if( null != VlaueMap )
		{
			for( int i = 0; i < ValueList.size(); i++ )
			{
				String strValue = ValueList.get(i);
				String[] ayValue = split( strValue,strSplitFlag);		
				for(int j = 0; ayValue != null && j < ayValue.length; j++)
				{
					String strKeyValue = ayValue[j];
					int iKey = strKeyValue.indexOf("=");
					
					// Only entries with '=' after the first character are kept; a repeated key
					// overwrites the earlier value.
					if(iKey > 0 && iKey < strKeyValue.length())
					{
						String finalkey = strKeyValue.substring(0,iKey);
						if (bKeyToUpp)
						{
							finalkey = finalkey.toUpperCase();
						}
						
						String finalValue = strKeyValue.substring(iKey+1);
						VlaueMap.put(finalkey, finalValue);
					}				
				}
			}
		}
	} 
	
	public static void GetMapValue(String strSrc, Map<String, String[]> GridMap, Map<String, String> VlaueMap)
	{
		// Defaults to CRLF as separator and upper-cased keys.
		GetMapValue(strSrc,GridMap, VlaueMap, "\r\n",true); 
	}
	
	/**
	 * Literal substring search, not a regex; empty pieces between adjacent separators are kept but
	 * a trailing empty piece is not, e.g. "a,,b," with "," gives [a, "", b].
	 */
	public static void split(String original, String regex, ArrayList<String> AyList){
		if(AyList == null)
		{
			AyList = new ArrayList<String>();			
		}
	    int index=0;
	    int startIndex=original.indexOf(regex);
	    
	    while(startIndex<original.length()&&startIndex!=-1) {
	     String temp=original.substring(index, startIndex);
	     AyList.add(temp);
	  
	     index=startIndex+regex.length();
	     startIndex=original.indexOf(regex,startIndex+regex.length());
	    }
	    if(index<original.length()){
	    	AyList.add(original.substring(index));
	    	}
	}
	
	public static String[] split(String original, String regex) 
	{
		// Null or empty input gives null rather than an empty array; callers must check for it.
		if(original == null || original.length() <= 0)
		{
			return null;
		}
		ArrayList<String> AyList = new ArrayList<String>();
		split(original, regex, AyList);	
		String []str = new String[AyList.size()];
		for(int i = 0; i < AyList.size(); i++)
		{
			str[i] = AyList.get(i);
		}
		
		return str;
	}

	/**
	 * Reads the asset in a single read sized by available(); any exception, including a null
	 * context, is printed and gives null.
	 */
	public static byte[] getAssetsBytes( Context context, String strAssetFile ) {
        try{
        	InputStream is = context.getAssets().open(strAssetFile);
	        if ( is != null ){
	            int size = is.available();
	            byte[] bs = new byte[size];
	            is.read(bs);
	            is.close();
	            return bs;
	        }
        }catch(Exception e){
			System.out.println( Log.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Any failure, including null, returns -1, which cannot be told apart from a parsed "-1".
	 */
	public static int parseInt( String nStr ) {
		int n = -1;
		try{
	        n = Integer.parseInt(nStr);
		}catch (Exception e) {
		}
        return n;
	}
	
	public static int parseInt( String nStr, int nDefault ) {
		int n = nDefault;
		try{
	        n = Integer.parseInt(nStr);
		}catch (Exception e) {
		}
        return n;
	}
}
