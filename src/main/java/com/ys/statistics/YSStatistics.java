/*
 * Collects game analytics events on Android and posts each one in the background. Initialize fills
 * a shared StatisticsData with device and app fields and sets the post endpoint. SetServerInfo and
 * SetPlayerInfo then add server and player fields. Each event method clones that record, stamps a
 * behavior code and up to four custom fields, and hands the clone to a new YSThread. Every public
 * method except Getinstance swallows exceptions, so calls made before Initialize do nothing.
 */
package com.ys.statistics;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.util.Date;

public class YSStatistics {
	private YSStatistics(){	
	}
	private static YSStatistics instance = null;
	/**
	 * Creates the single instance on the first call and returns that same one afterwards; the
	 * constructor is private, so this is the only way to obtain it.
	 */
	public static YSStatistics Getinstance(){
		if(instance == null){
			instance = new YSStatistics();
		}
		return instance;
	}
	//the statistics data
	private StatisticsData data = null;
	
	//The User Online Time
	private Date onlineTime;
	/**
	 * Set by PlayerOnline; the difference between the two becomes the session length reported when
	 * the player goes offline.
	 */
	private Date offlineTime;
	
	/**
	 * Reports true only when external storage is mounted and the log file exists; the path is the
	 * storage root with Constant.Logfilename appended directly, with no separator added.
	 */
	private boolean ExistLogFile(){
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			String Logfilepath = Environment.getExternalStorageDirectory()
					.getPath();
			File logfileFile = new File(Logfilepath + Constant.Logfilename);
			if (logfileFile.exists()) {
				return true;
			} else {
				return false;
			}
		} 
		else 
		{
			return false;
		}
	}
	
	private String getAndroidID(Activity activity){
		String id = Settings.Secure.getString(
				activity.getContentResolver(), 
				Settings.Secure.ANDROID_ID); 	
		// A missing ANDROID_ID becomes an empty string, so the device id field is never null.
		if(id == null){
			id = "";
		}
		
		return id;
	}
	
	private String getosinfo(){
		return android.os.Build.VERSION.RELEASE;
	}
	
	
	private String getdeviceinfo(){
		return Build.MODEL;
	}
	
	public void Initialize(Activity activity,int platformid,int channelid,String appid,String gameversion,boolean printLog){
		try{
			if (data == null) {
				data = new StatisticsData();
			}

			// Constant.URL is static, so each Initialize call replaces the endpoint for every
			// later post.
			Constant.URL = "http://stats.example/api/flowLog/" + appid;
			//Add basic data
			data.Set_duid(getAndroidID(activity));
			data.Set_version(gameversion);
			data.Set_platformid(platformid);
			data.Set_channelid(channelid);
			data.Set_appid(appid);
			data.Set_osinfo(getosinfo());
			data.Set_deviceinfo(getdeviceinfo());
			
			//Open or close Debug message
			YSDebug.Set_DebugSwitch(printLog);
			// Checked after the printLog setting, so an existing log file turns debug output on
			// even when printLog is false.
			if (ExistLogFile()) {
				YSDebug.Set_DebugSwitch(true);
			}

		}catch(Exception e){
			
		}
	}
	
	//Set Server information
	public void SetServerInfo(int serverid){
		try{
			// Before Initialize, data is null; the resulting exception is caught and the call has
			// no effect.
			data.Set_serverid(serverid);
		}catch(Exception e){
			
		}
	}
	
	public void SetServerInfo(int serverid,int operatorid){
		try{
			data.Set_serverid(serverid);
			data.Set_operatorid(operatorid);
		}catch(Exception e){
			
		}
	}
	
	public void SetPlayerInfo(String accountid,long roleid,int user_level){
		try{
			data.Set_accountid(accountid);
			data.Set_roleid(roleid);
			data.Set_user_level(user_level);
		}catch(Exception e){
			
		}	
	}
	
	/*
	 * Activate role
	 */
	public void ActivateRole(String roleName,String career){
		try{
			// Event-specific fields are set on the object returned by clone, not on the shared
			// record. Behavior 2 marks role activation, with the name and career in the first two
			// custom slots.
			StatisticsData DataTemp =  (StatisticsData)data.clone();
			DataTemp.Set_behavior(2);
			DataTemp.Set_custom_pra1(roleName);
			DataTemp.Set_custom_pra2(career);
			DataTemp.remove_custom_pra3();
			DataTemp.remove_custom_pra4();
			asyncHttp_request(DataTemp);
		}catch(Exception e){
			
		}	
	}
	
	//Get user online second
	private int getuseronlinesecond(){
		long diff = offlineTime.getTime() - onlineTime.getTime(); 
		// The millisecond difference is divided by 1000 with integer division, so 90500 ms gives
		// 90 seconds.
		int second = (int) diff / 1000;
		return second;

	}
	
	/*
	 * Player online and offline
	 */
	public void PlayerOnline(Boolean online){
		try{
			StatisticsData DataTemp =  (StatisticsData)data.clone();
			DataTemp.Set_behavior(3);
			
			// Going online stores the start time, and going offline stores the end time and sends
			// the seconds between them in the second slot. Without an earlier online call,
			// onlineTime is null, the exception is caught, and no offline event is sent.
			if(online){
				
				DataTemp.Set_custom_pra1("1");
				onlineTime = new Date(System.currentTimeMillis());
				DataTemp.remove_custom_pra2();
				DataTemp.remove_custom_pra3();
				DataTemp.remove_custom_pra4();
				
				
			}else{
				DataTemp.Set_custom_pra1("2");
				offlineTime =  new Date(System.currentTimeMillis());
				DataTemp.Set_custom_pra2(String.valueOf(getuseronlinesecond()));
				DataTemp.remove_custom_pra3();
				DataTemp.remove_custom_pra4();
				
			}
			
			asyncHttp_request(DataTemp);
		}catch(Exception e){
			
		}
	}
	
	/*
	 * Recharge
	 */
	public void Recharge(RechargeType rechargeType, String money,String gameCurrency,String moneyType){
		try{
			StatisticsData DataTemp =  (StatisticsData)data.clone();
			DataTemp.Set_behavior(4);
			
			// A recharge type outside these two cases leaves the first slot with whatever value
			// the clone carries.
			switch(rechargeType){
			case GAME_CURRENCY:
				DataTemp.Set_custom_pra1("1");
				break;
			case GAME_PROP:
				DataTemp.Set_custom_pra1("2");
				break;
			default:
				break;
			}
			DataTemp.Set_custom_pra2(money);
			DataTemp.Set_custom_pra3(gameCurrency);
			DataTemp.Set_custom_pra4(moneyType);
			asyncHttp_request(DataTemp);
		}catch(Exception e){
			
		}
	}
	
	/*
	 * Give Currency
	 */	
	public void GiveCurrency(int giveAmount, String givePoint,int balance){
		try{
			StatisticsData DataTemp =  (StatisticsData)data.clone();
			
			DataTemp.Set_behavior(5);
			DataTemp.Set_custom_pra1(String.valueOf(giveAmount));
			DataTemp.Set_custom_pra2(givePoint);
			DataTemp.Set_custom_pra3(String.valueOf(balance));
			DataTemp.remove_custom_pra4();
			asyncHttp_request(DataTemp);
		}catch(Exception e){
			
		}
	}
	
	
	
	/*
	 * PlayerLevelUp
	 */
	public void PlayerLevelUp(int user_level){
		try{
			StatisticsData DataTemp =  (StatisticsData)data.clone();	
			DataTemp.Set_behavior(6);					
			DataTemp.Set_user_level(user_level);
			// The level is also updated on the shared record, so later events carry the new level;
			// VIPLevelUp updates only its own event.
			data.Set_user_level(user_level);
			DataTemp.remove_custom_pra1();
			DataTemp.remove_custom_pra2();
			DataTemp.remove_custom_pra3();
			DataTemp.remove_custom_pra4();
			asyncHttp_request(DataTemp);
		}catch(Exception e){
			
		}		
	}
	
	/*
	 * VIPLevelUp
	 */
	public void VIPLevelUp(int vipLevel){
		try{
			StatisticsData DataTemp =  (StatisticsData)data.clone();	
			DataTemp.Set_behavior(7);	
			
			DataTemp.Set_custom_pra1(String.valueOf(vipLevel));
			DataTemp.remove_custom_pra2();
			DataTemp.remove_custom_pra3();
			DataTemp.remove_custom_pra4();
			asyncHttp_request(DataTemp);
		}catch(Exception e){
			
		}	
	}
	
	/*
	 * Task
	 */
	public void Task(TaskType taskType,int taskID,String taskName,TaskState taskState){
		try{
			StatisticsData DataTemp =  (StatisticsData)data.clone();	
			DataTemp.Set_behavior(8);	
			// Slot one holds the task type code (1 to 4), slots two and three the id and name, and
			// slot four the state code; for example, a MAIN task being submitted sends 2, taskID,
			// taskName, 2.
			switch (taskType) {
			case NOVICE:
				DataTemp.Set_custom_pra1("1");
				break;
			case MAIN:
				DataTemp.Set_custom_pra1("2");
				break;
			case BRANCH:
				DataTemp.Set_custom_pra1("3");
				break;
			case OTHER:
				DataTemp.Set_custom_pra1("4");
				break;
			default:
				break;
			}
			DataTemp.Set_custom_pra2(String.valueOf(taskID));
			DataTemp.Set_custom_pra3(taskName);
			switch (taskState) {
			case TAKE:
				DataTemp.Set_custom_pra4("1");
				break;
			case SUBMIT:
				DataTemp.Set_custom_pra4("2");
				break;
			default:
				break;
			}
			asyncHttp_request(DataTemp);
		}catch(Exception e){
			
		}
	}
	
	
	/*
	 * ConsumeCurrency
	 */
	public void ConsumeCurrency(int amount, String point,int balance,CurrencyType currencyType){
		try{
			StatisticsData DataTemp =  (StatisticsData)data.clone();	
			DataTemp.Set_behavior(9);	
			DataTemp.Set_custom_pra1(String.valueOf(amount));
			DataTemp.Set_custom_pra2(String.valueOf(point));
			DataTemp.Set_custom_pra3(String.valueOf(balance));
			// If currencyType is neither RECHARGE nor GIVE, the fourth slot is neither set nor
			// removed and keeps the clone's value.
			if(currencyType == CurrencyType.RECHARGE){
				DataTemp.Set_custom_pra4("1");
			}
			if(currencyType == CurrencyType.GIVE){
				DataTemp.Set_custom_pra4("2");
			}
			asyncHttp_request(DataTemp);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Each event gets its own thread, so posts run concurrently and the calling thread does not
	 * wait for the network.
	 */
	private void asyncHttp_request(StatisticsData sData){
		YSThread td = new YSThread();
		td.Set_Data(sData);
		td.start();
	}

}
