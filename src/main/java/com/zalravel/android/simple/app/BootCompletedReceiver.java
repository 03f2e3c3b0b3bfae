/*
 * Starts tztMsgService, or passes the broadcast action to the copy already running, based on
 * static state reached through Rc. If Rc.GetIns() throws, handling ends with nothing started. If
 * Rc.cfg is null, the service is started at once. After BOOT_COMPLETED with auto-push enabled, it
 * refreshes Rc._sPushMsgUniqueFlag when that is empty and starts the service once the flag is
 * non-empty. For other actions it scans the running services. A found copy gets the action through
 * setHeart, and otherwise the service is started under the same flag rule.
 */
package com.zalravel.android.simple.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalravel.android.simple.tool.TztLog;

import java.util.List;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.e("TztPushMsg", "getAction() : " + intent.getAction());
		// A null context ends handling before any shared state is read.
		if (context == null)
			return;
		Rc record = null;
		try {
			record = Rc.GetIns();
			// A missing cfg starts the service without checking the auto-push switch, and the
			// method returns.
			if(Rc.cfg == null)
            {
                Rc.startService(context, tztMsgService.class);
                return;
            }
        }
        catch (Exception e1) {
        	TztLog.e("error", TztLog.getStackTraceString(e1));
            return;
        }

		// Only the exact action string BOOT_COMPLETED takes this branch, and every other action
		// falls to the running-service check.
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            if (Rc.cfg.m_bAutoPushMsg)
            {
                try
                {
                    // Failures while refreshing the flag are logged. The start decision below
                    // uses whatever value the flag ends up with.
                    if ( Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag))
                    {
                        Rc.GetPushMsgUniqueFlag();
                        record.GetInfoCenterSetting();
                    }
                }
                catch (Exception e){
                    TztLog.e("error", TztLog.getStackTraceString(e));
                }

                // Both switches, Rc.cfg.m_bAutoPushMsg and record.m_bAutoPushMsg, must be true,
                // and the flag must be non-empty after the refresh attempt.
                if (record.m_bAutoPushMsg && !Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)){
                	System.out.println( "TztPushMsg BootCompletedReceiver.startService");
                	Rc.startService(context, tztMsgService.class);
                }
            }
		} else {
			if (Rc.cfg.m_bAutoPushMsg) {
                // 判断服务是否已启动
                ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Integer.MAX_VALUE asks for every running service entry with no limit.
                List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
                boolean isServiceRunning = false;
                for (ActivityManager.RunningServiceInfo Info : runningService) {
                    if (Info.service.getClassName().equals( Pub.getPackageName(  ) +  ".android.simple.app.tztMsgService")) {
                        isServiceRunning = true;
                        try {
                            // getIns() may return null while the service is listed, so setHeart is
                            // called only on a live instance. Exceptions are printed without
                            // stopping the search.
                            if( tztMsgService.getIns() != null ) {
                                tztMsgService.getIns().setHeart( intent.getAction() );
                            }
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                        // Stops at the first matching service, and the start step below is skipped
                        // because isServiceRunning is now true.
                        break;
                    }
                }
                if (!isServiceRunning) {
                    try {
                        if ( Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
                        	// On this path an empty flag is refreshed through
                        	// Rc.GetMobilePass(context) before GetInfoCenterSetting. The start
                        	// check still reads Rc._sPushMsgUniqueFlag afterward.
                        	Rc.GetMobilePass(context);
                            record.GetInfoCenterSetting();
                        }
                    }
                    catch (Exception e) {
                        TztLog.e("error", TztLog.getStackTraceString(e));
                    }
                    System.out.println( "TztPushMsg Rc._sPushMsgUniqueFlag : " + Rc._sPushMsgUniqueFlag );
                    if (record.m_bAutoPushMsg && !Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
                    	System.out.println( "TztPushMsg BootCompletedReceiver.startService");
                    	Rc.startService(context, tztMsgService.class);
                    }
                }
			}
		}
	}
}
