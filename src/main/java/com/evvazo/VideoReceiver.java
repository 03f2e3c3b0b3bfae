/*
 * One-shot receiver for the video action. It reads the "data" extra and compares it with three
 * status strings from the "business" section of ConfigStore. It logs which one matched and then
 * unregisters itself whatever the result.
 */
package com.evvazo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvirex.adf.tools.ConfigStore;

public class VideoReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.jalvirex.mobile.video".equals(intent.getAction())){
			String result = intent.getStringExtra("data");
			
			String customerFlag = ConfigStore.getConfigValue("business", "CHECK_SUCCESS");
			String kuanghuFlag = ConfigStore.getConfigValue("business", "CHECK_FAILED");
			String kuanghouFlag = ConfigStore.getConfigValue("business", "CHECK_REJECT");
			
			Log.e("resultsssssssssssss",result+","+customerFlag+","+kuanghuFlag+","+kuanghouFlag);
			
			// A null or "-2" result takes no branch but still reaches the unregister step below.
			if(result == null || result.equals("-2")){
				
			}else if(result.equals(customerFlag)){
				Log.e("result1",result+","+customerFlag+","+kuanghuFlag+","+kuanghouFlag);
			}else if(result.equals(kuanghuFlag)){
				Log.e("result2",result+","+customerFlag+","+kuanghuFlag+","+kuanghouFlag);
			}else if(result.equals(kuanghouFlag)){
				Log.e("result3",result+","+customerFlag+","+kuanghuFlag+","+kuanghouFlag);
			}
			
			// unregisterReceiver throws IllegalArgumentException if this receiver is not currently
			// registered, for example on a second delivery, so the call is guarded.
			try {
				context.unregisterReceiver(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
	}

}
