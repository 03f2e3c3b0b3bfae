/*
 * Decides, on any broadcast it receives, whether to start tztMsgService or notify the copy that is
 * already running. It first needs Rc.GetIns() to succeed. If Rc.cfg is null, it starts the service
 * at once and stops there. After BOOT_COMPLETED it refreshes Rc._sPushMsgUniqueFlag when that is
 * empty, then starts the service if both auto-push switches are on and the flag passes
 * Pub.IsPhoneNum. For any other action it looks for the service among the running services. A
 * found copy gets the action through setHeart. Otherwise the flag is refreshed and the service is
 * restarted when the flag is non-empty.
 */
package com.zalravel.android.simple.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalravel.android.simple.tool.TztLog;

import java.util.List;

public class BackGroundRestartReceiver extends BroadcastReceiver {
	Rc record = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("TztPushMsg", "getAction() : " + intent.getAction());
		// Returns before touching any shared state, so a null context starts nothing.
		if (context == null)
			return;
		Rc record = null;
		try {
			record = Rc.GetIns();
		
			// With no cfg present, the service is started without checking the auto-push switch.
			if(Rc.cfg == null)
            {
                Rc.startService(context, tztMsgService.class);
                return;
            }
        } catch (Exception e1) {
        	TztLog.e("error", TztLog.getStackTraceString(e1));
            return;
        }

		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            if (Rc.cfg.m_bAutoPushMsg)
            {
                try
                {
                    // The flag is fetched again only when it is empty. Exceptions are logged,
                    // and the check below still runs on whatever state resulted.
                    if ( Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag))
                    {
                        Rc.GetPushMsgUniqueFlag();
                        record.GetInfoCenterSetting();
                    }
                }
                catch (Exception e)
                {
                	TztLog.e("error", TztLog.getStackTraceString(e));
                }
                // The boot path needs both Rc.cfg.m_bAutoPushMsg and record.m_bAutoPushMsg. It
                // also needs the flag to pass Pub.IsPhoneNum, so a flag that is non-empty but
                // fails that test starts nothing.
                if (record.m_bAutoPushMsg && Pub.IsPhoneNum(Rc._sPushMsgUniqueFlag))
                {
                	System.out.println( "TztPushMsg BootCompletedReceiver.startService");
                	Rc.startService(context, tztMsgService.class);
                }
            }
            
		} else {
			if (Rc.cfg.m_bAutoPushMsg) {
                // 判断服务是否已启动
                ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Integer.MAX_VALUE sets no limit on how many running services are returned.
                List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
                boolean isServiceRunning = false;
                for (ActivityManager.RunningServiceInfo Info : runningService) {
                    // Services are matched by their full class name, built from
                    // Pub.getPackageName() plus a fixed suffix.
                    if (Info.service.getClassName().equals( Pub.getPackageName(  ) +  ".android.simple.app.tztMsgService")) {
                        isServiceRunning = true;
                        try {
                            // The service can be listed as running while getIns() still returns
                            // null, so the call is guarded. An exception is printed and the
                            // service still counts as running.
                            if( tztMsgService.getIns() != null ) {
                                tztMsgService.getIns().setHeart( intent.getAction() );
                            }
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                        // The search stops at the first match, and the service is not started
                        // again.
                        break;
                    }
                }
                if (!isServiceRunning) {
                    try {
                        if ( Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
                            Rc.GetPushMsgUniqueFlag();
                            record.GetInfoCenterSetting();
                        }
                    }
                    catch (Exception e) {
                    	TztLog.e("error", TztLog.getStackTraceString(e));
                    }
                    System.out.println( "TztPushMsg Rc._sPushMsgUniqueFlag : " + Rc._sPushMsgUniqueFlag );
                    // Unlike the boot path, this restart only needs the flag to be non-empty and
                    // does not apply Pub.IsPhoneNum.
                    if (record.m_bAutoPushMsg && !Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
                    	System.out.println( "TztPushMsg BootCompletedReceiver.restartService");
                    	Rc.startService(context, tztMsgService.class);
                    }
                }
		    }
		}
	}

}
