/*
 * Sets up a screen with two buttons, one sharing the app name as plain text and one closing the
 * activity. It then turns Wi-Fi off and checks the system mock-location setting. If the setting is
 * off, it shows a dialog that opens developer settings. If it is on, it registers and enables a
 * GPS test provider, subscribes this activity to it, and hands the manager, provider name and a
 * fixed coordinate string to MockLocationProvider. onDestroy unsubscribes the activity.
 */
package Diao.yu.dao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import java.io.IOException;

/**
 * All LocationListener callbacks below are empty, so being a listener here only keeps a live
 * update request until onDestroy removes it.
 */
public class DiaoyudaoActivity extends Activity implements LocationListener{
	
     Button btnFenXiang;
     Button btnStop;
     @Override 
     public void onCreate(Bundle savedInstanceState) { 
         super.onCreate(savedInstanceState);
         setContentView(R.layout.main); 
         
         btnFenXiang=findViewById(R.id.btnFenXiang);
         
         btnFenXiang.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				 // The chooser lets the user pick the receiving app, with the localized app name
				 // as the shared text.
				 Intent  sendIntent= new Intent(Intent.ACTION_SEND);
				 sendIntent.setType("text/plain");
				 sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
				 sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 startActivity(Intent.createChooser(sendIntent,"分享"));
			}
	
         }); 
         btnStop=findViewById(R.id.btnStop1);
         btnStop.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {			
				DiaoyudaoActivity.this.finish();
			}
        });
        
//关闭wifi  	 
    	WifiManager wifiManager=(WifiManager)getSystemService(Context.WIFI_SERVICE);
    	
 		// Wi-Fi is only switched off when currently on, and nothing in this activity turns it back
 		// on.
 		if (wifiManager.isWifiEnabled())
 		{
 			wifiManager.setWifiEnabled(false);
 		}
 		LocationManager  manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);   
        // With the setting off, no test provider is added, so faking only happens when onCreate
        // runs again after the user enables it.
        if(!isMockLocationSet(this)) //来判断是不是允许模拟地址，不是的话弹出对话框，到设置里面进行选择
        {
        	new AlertDialog.Builder(this)    
			.setTitle("提示")                   
			.setMessage("请勾选  允许模拟地点")
			.setIcon(R.drawable.quit1)                      
			.setPositiveButton("确定",new DialogInterface.OnClickListener(){                                    
		    public void onClick(DialogInterface dialog, int whichButton) 
		    { //点击确定后的操作 
		     	Intent intent=new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
		     	// The explicit component pins the development settings screen. If that class is
		     	// absent, the action alone opens it.
		     	ComponentName cName = new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings");
		     	intent.setComponent(cName);
		     	if (intent.resolveActivityInfo(getPackageManager(), 0) == null) intent.setComponent(null);
		     	startActivity(intent);
		    }}).show();
        }
        else//已允许模拟地点
        {       
       
        	// 安装一个Provider，名字为gps(LocationManager.GPS_PROVIDER)   		
        	 String providerName = LocationManager.GPS_PROVIDER;
         	/*
         	* addTestProvider的参数依次为：名字、需要网络、需要卫星、需要基站、有费用、
         	* 支持海拔、支持速度、支持方向、耗电量、精度
         	 */
         	manager.addTestProvider(providerName,false, false, false, false, true, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE); 
         	
         	manager.setTestProviderEnabled(providerName, true); 
         	// A minimum time of 0 ms and a minimum distance of 0 m ask for every update the test
         	// provider reports.
         	manager.requestLocationUpdates(providerName, 0, 0, this); 	    

         	String data = "25.738399, 123.4641184" ;//纬度, 经度
         	try 
         	{
         		// An IOException from constructing or starting MockLocationProvider is only
         		// printed, and onCreate carries on with the provider already enabled.
         		new MockLocationProvider(manager,providerName,data).start(); 	 	              
         	} 
         	catch (IOException e) 
         	{ 
        	  	e.printStackTrace(); 
         	} 
                         
         }
             
     } 
     //判断系统是否设置了mock location 
     public static boolean isMockLocationSet(Context context) { 
       // A null or any value other than "1", such as "0", yields false, and calling equals on the
       // literal avoids a NullPointerException when the setting is absent.
       return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));    	//获得程序允许使用模拟位置设置
     }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	/**
	 * This method overrides nothing and nothing in this file calls it.
	 */
	public void onGpsStatusChanged(int event) {
		
	} 
}
