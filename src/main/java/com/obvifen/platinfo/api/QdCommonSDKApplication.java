/*
 * Initialises the play-game SDK and the AppsFlyer SDK at process start, using an app ID and key
 * read from the "qdCommonSdkPlatInfo" section of qdCommonSdkConfig.ini. attachBaseContext runs
 * first and installs MultiDex, so classes in secondary dex files can be loaded by the time
 * onCreate reaches the SDKs. On success onCreate returns early, and any exception falls through to
 * diagnostic logging.
 */
package com.obvifen.platinfo.api;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.aldatia.authclient_three.NPPlayGameSDK;
import com.aldatia.niceplayevent.AldaTiaEvent;
import com.obvifen.commonsdk.QdLogger;
import com.obvifen.commonsdk.configure.QdConfigReader;

public class QdCommonSDKApplication extends Application
{
    @Override 
    public void onCreate() 
    { 	
        super.onCreate();
        QdConfigReader mConfig = null;
        String appID = null;
        String appKey = null;
        
        //Install an empty VM policy (no detections, no penalties)
        if (Build.VERSION.SDK_INT >= 24){
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        	StrictMode.setVmPolicy(builder.build());
		}
		
        QdLogger.d("NPPlayGameSDK", 
        		"Msg:Application-onCreate" + 
        		",File:" + Thread.currentThread().getStackTrace()[1].getFileName() + 
        		",Line:" + Thread.currentThread().getStackTrace()[1].getLineNumber() 
        		);        

        try{
            
			//fail to get, will throw Exception
            mConfig = new QdConfigReader(this.getBaseContext(), "qdCommonSdkConfig.ini");
            // get returns a list of values for the key and only the first is used; an empty list
            // throws, and the catch below handles that like a missing file.
            appID = mConfig.get("qdCommonSdkPlatInfo", "appID").get(0);
            appKey = mConfig.get("qdCommonSdkPlatInfo",	"appKey").get(0);
            
            NPPlayGameSDK mNPPlayGameSDK = NPPlayGameSDK.getInstance();
            mNPPlayGameSDK.initPlayGameServices(this, appID, appKey,"com.obvifen.x3dgame.MainActivity");
            mNPPlayGameSDK.settingLanguage(1);
            

            //AppsFlyer Setting
            AldaTiaEvent.initAppsFlyerSDK(this);
			
            // Returning here means the logs below run only after an exception.
            return;
        }
        catch(Exception e){
            QdLogger.d("NPPlayGameSDK", "Msg:" + e);
        }
    	
        // mConfig is still null only when the reader constructor threw; if a key lookup or SDK
        // call failed, only the general error line below is logged.
        if(mConfig == null)
        {
            QdLogger.d("NPPlayGameSDK", 
                    "Msg:Fail to init QdConfigReader" + 
                    ",File:" + Thread.currentThread().getStackTrace()[1].getFileName() + 
                    ",Line:" + Thread.currentThread().getStackTrace()[1].getLineNumber() 
            );
        }
        

        QdLogger.d("NPPlayGameSDK", 
        		"Msg:Error" + 
                ",appID:" + appID +
                ",appKey:" + (appKey == null ? null : "***") +
                ",File:" + Thread.currentThread().getStackTrace()[1].getFileName() + 
        		",Line:" + Thread.currentThread().getStackTrace()[1].getLineNumber() 
        		);

        
    }
    
    
    @Override
    protected void attachBaseContext(Context base){
        super.attachBaseContext(base);
        // MultiDex needs the base context already attached, so install must follow
        // super.attachBaseContext.
        MultiDex.install(this);
    }
}
