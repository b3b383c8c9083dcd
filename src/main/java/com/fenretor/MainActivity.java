/*
 * Connects a Cocos2d-x Lua game to a channel SDK singleton. onCreate loads config params and
 * registers one SDK callback, and every Android lifecycle event is forwarded to the SDK. Lua calls
 * the static methods to start login, report role entry and level-ups, start payments and log out,
 * and each of them moves onto the UI thread before calling the SDK. SDK results reach the callback
 * and go to the UI thread, where they are dispatched by type code. Login, logout and payment
 * outcomes then go back to Lua on the GL thread through function IDs that Lua registered earlier.
 * The static instance, those IDs and roleMap are shared state, so onCreate must have run before
 * any static entry point is called.
 */
package com.fenretor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dome.channel.DomePlatform;
import com.dome.platform.callback.DomePfCallback;
import com.dome.platform.pojo.ConfigParam;
import com.dome.platform.tools.ConfigUtil;
import com.dome.platform.tools.DomePfLog;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏的起始主activity
 */
public class MainActivity extends AppActivity {
	/**
	 * Set in onCreate. Every static entry point and the SDK callback dereference it, so calling
	 * them before onCreate throws NullPointerException.
	 */
	public static MainActivity instance;

	
	/**
	 * Handles of Lua functions, set by initLoginResult and initPayResult. doOnPayCallBack treats 0
	 * as "none registered" and skips the call.
	 */
	public static int LoginFunID=0;//脚本 登陆的方法ID
	public static int LogoutFunID=0;//脚本 登出的方法ID
	public static int  OnPayFunID=0;//脚本 支付的方法ID
	
	/**
	 * Shared by onLoginGame and setLevelUpInfo. Each of them overwrites the same eight keys,
	 * always inside a UI-thread runnable, so the map holds the role that was reported last.
	 */
	private static Map <String,String> roleMap = new HashMap<String, String>();
	
	/**
	 * Parsed role JSON from the last onLoginGame. setLevelUpInfo reads its guildName, so that
	 * method depends on this being set first.
	 */
	private JSONObject loginInfo = null; //登入
	
	/**
	 * Filled by ConfigUtil.loadParams in initSDK. onCreate reads the platform ID from it, and the
	 * login callback takes the token from it.
	 */
	private ConfigParam configParam=null; //马甲信息 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before initSDK because the callback and the BI call below go through instance.
		// The parseInt below throws NumberFormatException when the platform ID is not a decimal
		// integer, and that aborts onCreate.
		instance = this;

		// 友盟推送
		PushAgent.getInstance(this).onAppStart();

		// 初始化SDK
		initSDK();

		// 传入平台号给BI
		instance.initBI(Integer.parseInt(configParam.getDwPlatId()));
		
		// 通知SDK onCreate
		DomePlatform.getInstance().onCreate(instance);
	}
	
	/**
	 * 初始化SDK参数
	 */
	private void  initSDK(){
		//马甲信息参数接口
	    configParam = new ConfigParam();
		try {
			// An IOException is only printed. Initialization then continues with whatever
			// configParam already holds.
			ConfigUtil.loadParams(this,configParam);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 初始化接口
		DomePlatform.getInstance().domePfInit(this,configParam,new DomePfCallback(){
           @Override
		public void onCallback(final int type, final String result){
        	// The callback's thread is not assumed. Handling is always reposted to the UI thread,
        	// where the Toasts, the exit dialog and the follow-up SDK calls are made.
        	runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
		            try {
						// One parse per event. A malformed result, or a getString/getInt on a
						// missing key, jumps to the outer catch and the event is dropped after a
						// stack trace.
						JSONObject jsResult = new JSONObject(result);
						switch (type) {
						
						// 初始化回调
						case 10001:        // 初始化结果
							DomePfLog.log("初始化结果---"+result);
							// Each getString throws if its key is absent, so a result missing any
							// of these four keys ends up in the outer catch.
							final String channel = jsResult.getString("channel");
							final String subchannel = jsResult.getString("subchannel");
							final String plat = jsResult.getString("plat"); 
							final String uuid = jsResult.getString("uuid"); 
							
						    break;
							
						// 登录成功回调
						case 10003:     // 登录成功
							DomePfLog.log("登录结果---"+result);
							// The user ID comes from the SDK result, but the token sent to Lua is
							// the channel RSA public key from configParam, not a value from the
							// login result.
							String _userId = jsResult.getString("channel_user_id");
							String _token =  configParam.getChannelRsaPublic();
							DomePfLog.log("登录成功回调游戏的数据：_userId="+_userId+"_token="+_token);
							
							Log.i("GameMainAc", "onLoginSuccess-->_userId="+_userId+"_token="+_token);
							
							//调用成功才回调初始化参数
							instance.onLoginSuccess(_userId, _token);

							break;
							
						case 10006:          // 登录结果
							DomePfLog.log("登录结果---"+result);
							break;
						
						case 10007:    // 该SDK无可用登录
							Toast.makeText(instance, "改SDK无登录可用的回调", Toast.LENGTH_LONG).show();
							break;
							
						case 10005:        // 取消登录
							DomePfLog.log("登录结果---"+result);
							Toast.makeText(instance, "用户取消登录", Toast.LENGTH_LONG).show();
							break;
							
						case 10004:       // 登录超时
							Toast.makeText(instance, "登录超时请重试", Toast.LENGTH_LONG).show();
							break;
							
						case 10010:// 切换账号
							DomePfLog.log("切换账号结果---"+result);
						    break;
							
						case 10011: // 切换账号
							DomePfLog.log("切换账号结果---"+result);
						    break;
							
						// 注销成功回调
						case 10008:      // 登出成功
							DomePfLog.log("--注销成功回调---"+result);
							// The SDK started the logout here, and Lua learns of it through
							// LogoutFunID. This differs from logout(), which the game calls
							// itself.
							instance.doLogout();
							
						    break;
						    
						case 10009:         // 注销结果
							DomePfLog.log("注销结果---"+result);
							break;
							
						case 10014:        // 直接退出
							instance.finish();
							// System.exit ends the process at once, so the break below is never
							// reached.
							System.exit(0);
							break;
						    
						case 10018:// 收到msg后查询防沉迷状态
							// A result without msg throws here, before the anti-addiction query is
							// made.
							String msg  = jsResult.getString("msg");
						    DomePlatform.getInstance().domePfAntiAddictionQuery();
						    
						    break;
						    
						case 10015:// 弹出游戏退出确认框
						    instance.doExitGame();
						    break;
						    
						case 10017: // 防沉迷查询结果
							DomePfLog.log("360_anti_addiction_query结果---"+result);
							// This nested try keeps a missing status inside this case. Status 0
							// starts real-name registration, and any other value does nothing.
							try {
								int status = jsResult.getInt("status");
								switch (status) {
					            case 0:
					            	DomePlatform.getInstance().domePfRealNameRegister();  //调用游戏实名注册接口
					                break;
					            default:
					                break;
					            }
							} catch (JSONException e) {
								e.printStackTrace();
							}
						    break;
						    
						//支付结果回调相关，均把msg回传给脚本
						case 20001:
							// Each of the five payment codes forwards only the msg string. The
							// type code is not passed, so Lua can tell outcomes apart only from
							// msg.
							doOnPayCallBack(jsResult.getString("msg"));
							break;
							
						case 20002:
						   	doOnPayCallBack(jsResult.getString("msg"));
						    break;
						    
						case 20003:
							doOnPayCallBack(jsResult.getString("msg"));
						    break;
						    
						case 20004:
							doOnPayCallBack(jsResult.getString("msg"));
						    break;
						    
						case 20005:
						    doOnPayCallBack(jsResult.getString("msg"));
						    break;
						    
							
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
          	
         }     	
		});
	}

	
	/**
	 * 游戏登录初始化
	 * @param funId     lua登陆方法ID 
	 * @param logoutFunID     lua  切换账号操作方法
	 */
	public static void initLoginResult(int funId , int logoutFunID){
		// The IDs are stored before login starts, so the 10003 callback finds LoginFunID already
		// set.
		LoginFunID = funId;
		LogoutFunID = logoutFunID;
		Log.i("GameMainAc", "initLoginResult-->funId="+funId+"logoutFunID="+logoutFunID);
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        DomePlatform.getInstance().domePfLogin();
			}
		});
	}
	
	
	/**
	  *  登陆成功返回游戏获取参数并初始化 
	  */
	 private void onLoginSuccess(String userId,String token){
		 // Built by concatenation. For example, userId u1 and token k give
		 // {"result":"success","userId":"u1","token":"k"}.
		 final String info = "{\"result\":\"success\",\"userId\":\""+userId+"\",\"token\":\""+token+"\"}";
         // Lua calls go through runOnGLThread rather than the UI thread because the Cocos2d-x Lua
         // state is driven from the GL thread.
         instance.runOnGLThread(new Runnable() {
				@Override
				public void run() {					
					//调用成功
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LoginFunID, info);
				}
			});
        
     }
	 
	 
	/**
	 * 进入游戏
	 * @param value  角色信息JSON（uid、roleState、roleId、level、vipLevel、roleName、serverId、serverName、guildName、createTime）
	 */
	public static void onLoginGame(final String value) {
		try {
			// Malformed JSON is caught below on the caller's thread, and then nothing is posted.
			instance.loginInfo = new JSONObject(value);
			// A final local copy, so the runnable uses this call's JSON even if a later call
			// replaces instance.loginInfo first.
			final JSONObject loginInfo = instance.loginInfo;
			
			instance.runOnUiThread(new Runnable() {
				
				public void run() {
					try {
						// All reads come before the puts, so a missing key or a non-integer
						// createTime leaves roleMap unchanged and nothing reaches the SDK.
						String _uid 	     = loginInfo.getString("uid");
				        String _roleState    = loginInfo.getString("roleState"); 
				        String _roleId       = loginInfo.getString("roleId"); 
				        String _level        = loginInfo.getString("level"); 
				        String _vipLevel     = loginInfo.getString("vipLevel"); 
				        String _roleName     = loginInfo.getString("roleName"); 
				        String _serverId     = loginInfo.getString("serverId"); 
				        String _serverName   = loginInfo.getString("serverName"); 
				        String _guildName    = loginInfo.getString("guildName"); 
				        int    _createTime   = loginInfo.getInt("createTime"); 
				        
				        roleMap.put("role_id", _roleId);
				 		roleMap.put("role_name", _roleName);
				 		roleMap.put("role_level", _level);
				 		roleMap.put("server_id",  _serverId);
				 		roleMap.put("server_name", _serverName);
				 		// Stored as a decimal string, for example createTime 1700 becomes "1700".
				 		roleMap.put("role_create_time", _createTime+"");
				 		roleMap.put("guild_Name", _guildName);
				 		roleMap.put("vip_Level", _vipLevel);
				        
						//-----------------创建角色提交用------------------------
						if (_roleState.equals("roleCreated")) {
							DomePfLog.log("----用户新创角---->调用创角与进入游戏接口---");
							DomePlatform.getInstance().domePfCreateRole(roleMap);
							// 进入游戏接口
					        DomePlatform.getInstance().domePfEnterGame(roleMap);
							return;
						}
						
						//------------------老用户登录------------   
						DomePfLog.log("----老用户登录---->调用进入游戏接口");
						// 进入游戏接口
				        DomePlatform.getInstance().domePfEnterGame(roleMap);
				        
						
						}catch (JSONException e) {
							Log.e("json parse error:", e.getMessage());
					}
				}
			});
			} catch (JSONException e1) {
					e1.printStackTrace();
			}
	}
	
	
	  /**
		 * 初始化支付信息
		 * @param value 脚本传入的支付信息，用于向渠道提交订单
		 */
	 public static void initPayResult(final String value) {
			try {
				// Parsed on the caller's thread. Malformed JSON is printed, nothing is posted and
				// no payment starts.
				final JSONObject payInfo = new JSONObject(value);
				instance.runOnUiThread(new Runnable() {
					
					public void run() {
						try {
							String _uid          = payInfo.getString("uid");
					        String _roleId       = payInfo.getString("roleId"); 
					        String _level        = payInfo.getString("level"); 
					        String _vipLevel     = payInfo.getString("vipLevel"); 
					        String _roleName     = payInfo.getString("roleName"); 
					        String _serverId     = payInfo.getString("serverId"); 
					        String _serverName   = payInfo.getString("serverName"); 
					        String _guildName    = payInfo.getString("guildName"); 
					        String _gold         = payInfo.getString("gold"); 
					        int    _createTime   = payInfo.getInt("createTime"); 
					        String _payUrl       = payInfo.getString("payUrl"); 
					        String _platform     = payInfo.getString("platform");
					        String _rechargetype = payInfo.getString("rechargetype");
					        String _itemid       = payInfo.getString("itemid"); 
					        String _itemname     = payInfo.getString("itemname"); 
					        int    _price        = payInfo.getInt("price"); 
					        String _changePoint  = payInfo.getString("changePoint");                   
			
					        //拼接订单附加信息
					        long _orderCreateTime = System.currentTimeMillis();
					        // Builds the order tag from roleId, recharge type, item ID, price and
					        // the current milliseconds, as traced in getUserInfo.
					        String _extInfo = instance.getUserInfo(_roleId,_rechargetype,_itemid,_price,_orderCreateTime);
							Map<String,String> payParamsMap = new HashMap<String, String>();
							// The script gives the price in yuan, and multiplying by 100 gives
							// fen, for example 6 becomes "600". The int product overflows above
							// about 21 million yuan.
							payParamsMap.put("amount",_price*100+"");             //金额：单位是分
							payParamsMap.put("quantity", "1");
							payParamsMap.put("product_id", _itemid);              //商品ID（分档）
							payParamsMap.put("virtual_quantity", "100");
							payParamsMap.put("product_name", _itemname);          //商品名称   
							payParamsMap.put("server_id", _serverId);
							payParamsMap.put("extra", "");
							payParamsMap.put("currency", "rmb");                  //币种
							payParamsMap.put("product_desc", _itemname);          //商品描述   
							// Map.put replaces the empty "extra" set above, so the SDK receives
							// _extInfo.
							payParamsMap.put("extra", _extInfo);                
							DomePlatform.getInstance().domePfPay(payParamsMap);                      //调用渠道的支付接口
							
							}catch (JSONException e) {
								Log.e("json parse error:", e.getMessage());
						}
					}
				});
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
	 }
	 
	 /**
	  * 初始化支付信息，并记下接收支付结果的脚本方法
	  * @param value     脚本传入的支付信息
	  * @param payFunID  lua支付结果方法ID
	  */
	 public static void initPayResult(final String value, int payFunID) {
		 // The ID is stored before the payment starts, so a result callback can reach Lua.
		 OnPayFunID = payFunID;
		 initPayResult(value);
	 }

	 /**
	  * Joins the fields with underscores. For example, role 7, type 1, item 30, price 6 at 1000 ms
	  * gives "7_1_30_6_1000".
	  */
	 public String getUserInfo(String userId ,String  rechargeType ,String  itemID , int price,long orderCreateTime){
		 return userId+"_"+rechargeType+"_"+itemID+"_"+price+"_"+orderCreateTime;
	 }
	 
	 
	  /**
		 * 设置升级接口
		 * @param value lua脚本传入的升级信息
		 */
		public static void setLevelUpInfo(final String value) {
			try {
				final JSONObject levelInfo = new JSONObject(value);
				instance.runOnUiThread(new Runnable() {
					
					public void run() {
						try {
					        String _uid          = levelInfo.getString("uid");
					        String _roleState    = levelInfo.getString("roleState"); 
					        String _roleId       = levelInfo.getString("roleId"); 
					        String _level        = levelInfo.getString("level"); 
					        String _vipLevel     = levelInfo.getString("vipLevel"); 
					        String _roleName     = levelInfo.getString("roleName"); 
					        String _serverId     = levelInfo.getString("serverId"); 
					        String _serverName   = levelInfo.getString("serverName"); 
					        String _guildName    = levelInfo.getString("guildName"); 
					        int    _createTime   = levelInfo.getInt("createTime"); 
					        // Needs an earlier onLoginGame. Otherwise loginInfo is null, and the
					        // NullPointerException is not caught by the JSONException handler.
					        String loginGuildName = instance.loginInfo.getString("guildName"); 
					        Log.e("lbb", " loginGuildName=>"+ loginGuildName);
						 
					        roleMap.put("role_id", _roleId);
					 		roleMap.put("role_name", _roleName);
					 		roleMap.put("role_level", _level);
					 		roleMap.put("server_id",  _serverId);
					 		roleMap.put("server_name", _serverName);
					 		roleMap.put("role_create_time", _createTime+"");
					 		roleMap.put("guild_Name", _guildName);
					 		roleMap.put("vip_Level", _vipLevel);

							//-----------------角色等级上传----------------------------
							DomePfLog.log("-----调用角色升级接口----");
							// Reports the role with the new level, using the roleMap just
							// overwritten above.
							DomePlatform.getInstance().domePfRoleLevelUp(roleMap);
							}catch (JSONException e) {
								Log.e("json parse error:", e.getMessage());
						}
					 
					}
				});
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
					
	  }
		

	
	 /**
	  *  回调游戏的支付结果方法
	  * @param result 回调参数
	  */
	 public void doOnPayCallBack(final String result) {

 	// While no pay function is registered, payment results are dropped without reaching Lua.
 	if(OnPayFunID!=0) {
                 instance.runOnGLThread(new Runnable() {
                         @Override
                         public void run() {
                                 //调用lua所绑定的接口
                                 Cocos2dxLuaJavaBridge.callLuaFunctionWithString(OnPayFunID, result);
                         }
                 });
         }

	 }
	 
	 /**
	  *  回调游戏的切换账号方法    注销成功后由SDK端发起
	  */
	 public void doLogout() {
				instance.runOnGLThread(new Runnable() {
					   @Override
					   public void run() {
						DomePfLog.log("---切换账号--SDK端发起---");   
						// Lua receives the literal "fromSDK" as its argument.
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LogoutFunID, "fromSDK");
					   }
				});
		
	 }
	 
	 /**
	   *  游戏切换账号发起
	   */
	 public static void logout() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DomePfLog.log("---调用切换账号---");   
				// The SDK's reply comes back through the callback registered in initSDK.
				DomePlatform.getInstance().domePfLogout();
			}
		});
	 }
	 
	
	@Override
	protected void onStart() {
		super.onStart();
		// Each lifecycle override calls super first and then forwards to the SDK, so the SDK sees
		// the activity after its own state change.
		DomePlatform.getInstance().onStart();
	}
	
	@Override  
	protected void onRestart() {  
		super.onRestart();  
		DomePlatform.getInstance().onRestart();
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
		DomePlatform.getInstance().onResume();
	}
	
	@Override
	protected void onPause() {  
		super.onPause();
		DomePlatform.getInstance().onPause();
	}  
	
	@Override
	protected void onStop() {  
		super.onStop();  
		DomePlatform.getInstance().onStop();
	}   
	
	@Override
	protected void onDestroy() {  
		super.onDestroy();  
		DomePlatform.getInstance().onDestroy();
	}
	
	@Override  
	protected void onNewIntent(Intent intent) {  
		super.onNewIntent(intent);  
		DomePlatform.getInstance().onNewIntent(intent);
		// Lets a later getIntent return this newest intent instead of the launch intent.
		setIntent(intent);  
	} 
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		DomePlatform.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override  
	public void onConfigurationChanged(Configuration newConfig) {  
		super.onConfigurationChanged(newConfig);  
		DomePlatform.getInstance().onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back only starts the SDK exit flow. super is not called, so the activity's own back
		// handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.exitGame();
			return false;//按返回键时不会调用到游戏内部 只做渠道退出处理
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 游戏自身的退出确认对话框
	 */
   private void doExitGame(){
		        // Shown when the SDK sends type 10015. "退出" ends the process, and "取消" does
		        // nothing beyond closing the dialog.
		        AlertDialog alertDialog = new AlertDialog.Builder(instance).create();
			    alertDialog.setTitle("退出游戏");
			    alertDialog.setMessage("你确定退出游戏吗？");
			    alertDialog.setButton("退出", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						instance.finish();
						System.exit(0);
					}

				});
			    alertDialog.setButton2("取消", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					}
                    
				});		
			    alertDialog.show();

   }
   /**
	 * 调用游戏的退出接口
	 */
	private void exitGame() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {		
				DomePfLog.log("---调用游戏退出接口---");   
				// Its replies are handled in the callback: type 10014 exits at once, and type
				// 10015 opens the doExitGame dialog.
				DomePlatform.getInstance().domePfExitGame();
			}
		});
	}
	
}
