/*
 * Builds one statistics record as a JSONObject that HttpRequest serializes and posts. The
 * constructor seeds the object with default keys. Each Set_ method stores its argument in a typed
 * field and writes the same value into the JSON under a fixed key, with numbers turned into
 * decimal strings, replacing any earlier value. The remove_ methods drop optional keys. clone
 * deep-copies the JSON, so a copy can be changed without touching the original.
 */
package com.ys.statistics;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsData implements Cloneable  {

	
	private String appid;
	
	
	private String client_ip;
	
	private String deviceinfo;
	
	private int behavior;
	
	private String  accountid;
	
	private long  roleid;
	
	private int sid;
	
	private int platformid;
	
	private int serverid;
	
	private long createdat;
	
	private String duid;
	
	private String version;
	
	private String osinfo;
	
	private int ostype;
	
	private int channelid;
	
	private String custom_pra1;
	
	private String custom_pra2;
	
	private String custom_pra3;
	
	private String custom_pra4;
	
	private String custom_pra5;
	
	private String custom_pra6;
	
	private String custom_pra7;
	
	private String custom_pra8;
	
	private int operatorid;

	private int user_level;
	
	/**
	 * Only this object is serialized by JSONToString; the typed fields above just hold the last
	 * values passed to the setters.
	 */
	private JSONObject JSON = null;

	
	/**
	 * sid is set to 0 here, but no "sid" key exists in the JSON until Set_sid is called.
	 */
	public StatisticsData() throws JSONException{

		sid = 0;

		Init_JSON();
		
	}

	
	
	/**
	 * 初始化 JSON数据
	 */
	private void Init_JSON()  throws JSONException{


		// Defaults are strings: most are empty, user_level is "0" and ostype is "2"; custompra1
		// starts present but empty, while custompra2 to custompra8 are absent until their setters
		// run.
		JSON = new JSONObject();
		JSON.put("behavior", "");
		JSON.put("platformid", "");
		JSON.put("channelid", "");
		JSON.put("serverid", "");
		JSON.put("accountid", "");
		JSON.put("roleid", "");
		JSON.put("user_level", "0");
		JSON.put("deviceinfo", "");
		JSON.put("ostype", "2");
		JSON.put("osinfo", "");
		JSON.put("version", "");
		JSON.put("duid", "");
		JSON.put("custompra1", "");
	}

	/**
	 * 往 JSON 添加新的 key-value
	 */

	private void Set_JSON(String key,Object value)  throws JSONException{


		// put replaces an existing value for the key; in org.json, a null value removes the key
		// instead of storing null.
		JSON.put(key,value);
	}

	/**
	 * 
	 * 设置 任务 id
	 */
	public void Set_sid(int sid) throws JSONException {

		this.sid = sid;

		

		// Numbers are stored as decimal strings, so Set_sid(5) puts "5" under "sid".
		Set_JSON("sid",String.valueOf(sid));
	}
	
	
	/**
	 * 
	 *  设置 行为
	 */
	public void Set_behavior(int behavior) throws JSONException {

		this.behavior = behavior;

		Set_JSON("behavior",String.valueOf(behavior));
	}

	/**
	 * 
	 * 设置 平台id
	 */
	public void Set_platformid(int platformid) throws JSONException {

		this.platformid = platformid;

		Set_JSON("platformid",String.valueOf(platformid));
	}

	
	/**
	 * 
	 *  设置 渠道id
	 */
	public void Set_channelid(int channelid) throws JSONException {

		this.channelid = channelid;

		Set_JSON("channelid",String.valueOf(channelid));
	}

	
	/**
	 * 
	 *  设置 游戏id
	 */
	public void Set_appid(String appid) throws JSONException {

		this.appid = appid;

		// The value is written under the key "gameid".
		Set_JSON("gameid",appid);
	}

	/**
	 * 
	 * 设置 服务器id
	 */
	public void Set_serverid(int serverid) throws JSONException {

		this.serverid = serverid;

		Set_JSON("serverid",String.valueOf(serverid));
	}
	
	/**
	 * 
	 * 设置 运营商id
	 */
	public void Set_operatorid(int operatorid) throws JSONException {

		this.operatorid = operatorid;

		Set_JSON("operatorid",String.valueOf(operatorid));
	}

	/**
	 * 
	 * 设置 创建记录时间
	 */
	public void Set_createdat(long createdat) throws JSONException {

		this.createdat = createdat;

		Set_JSON("createdat",String.valueOf(createdat));
	}
	
	
	/**
	 * 
	 * 设置 账户id
	 */
	public void Set_accountid(String accountid) throws JSONException {

		this.accountid = accountid;

		Set_JSON("accountid", accountid);
	}

	/**
	 * 
	 * 设置 角色id
	 */
	public void Set_roleid(long roleid) throws JSONException {

		this.roleid = roleid;

		Set_JSON("roleid",String.valueOf(roleid));
	}

	/**
	 * 
	 * 设置 用户等级
	 */
	public void Set_user_level(int user_level) throws JSONException {

		this.user_level = user_level;

		Set_JSON("user_level",String.valueOf(user_level));
	}

	/**
	 *
	 * 设置 设备信息
	 */
	public void Set_deviceinfo(String deviceinfo) throws JSONException {

		this.deviceinfo = deviceinfo;

		// String.valueOf turns a null argument into the text "null", so this key is never removed
		// by a null the way the other String setters' keys are.
		Set_JSON("deviceinfo",String.valueOf(deviceinfo));
	}
	
	/**
	 * 
	 * 设置 操作系统类型
	 */
	public void Set_ostype(int ostype) throws JSONException {

		this.ostype = ostype;

		Set_JSON("ostype",String.valueOf(ostype));
	}
	
	/**
	 * 
	 * 设置 操作系统信息
	 */
	public void Set_osinfo(String osinfo) throws JSONException {

		this.osinfo = osinfo;

		Set_JSON("osinfo",osinfo);
	}
	
	
	/**
	 * 
	 * 设置 游戏客户端版本号
	 */
	public void Set_version(String version) throws JSONException {

		this.version = version;

		Set_JSON("version",version);
	}
	
	/**
	 * 
	 * 设置 客户端ip
	 */
	public void Set_client_ip(String client_ip) throws JSONException {

		this.client_ip = client_ip;

		// The value is written under the key "client_jp".
		Set_JSON("client_jp",client_ip);
	}
	
	/**
	 * 
	 * 设置 设备码
	 */
	public void Set_duid(String duid) throws JSONException {

		this.duid = duid;

		Set_JSON("duid",duid);
	}

	
	
	
	/**
	 * 
	 * 设置 自定义字段   等级    如果没有提交 不设置
	 */
	public void Set_custom_pra1(String custom_pra1) throws JSONException {
		
		this.custom_pra1 = custom_pra1;

		Set_JSON("custompra1",custom_pra1);
	}
	
	/**
	 * 
	 * 移除 自定义字段  等级 
	 */
	public void remove_custom_pra1() {
		// Because Init_JSON adds custompra1 by default, this is the only way to leave it out of
		// the payload.
		JSON.remove("custompra1");
	}

	/**
	 * 
	 * 设置 自定义字段   角色vip 等级    如果没有提交 不设置
	 */
	public void Set_custom_pra2(String custom_pra2) throws JSONException {
		
		this.custom_pra2 = custom_pra2;

		Set_JSON("custompra2",custom_pra2);
	}
	
	/**
	 * 
	 * 移除 自定义字段  角色vip 等级 
	 */
	public void remove_custom_pra2() {
		JSON.remove("custompra2");
	}

	/**
	 * 
	 * 设置 自定义字段   任务类型：系统任务:main 主线 branch 支线 自定义任务:double pre one three four five六个类型注册用户唯一id    如果没有提交 不设置
	 */
	public void Set_custom_pra3(String custom_pra3) throws JSONException {
		this.custom_pra3 = custom_pra3;

		Set_JSON("custompra3",custom_pra3);
	}
	
	/**
	 * 
	 * 移除 自定义字段任务类型：系统任务:main 主线 branch
	 *  支线 自定义任务:double pre one three four five六个类型注册用户唯一id
	 */
	public void remove_custom_pra3() {
		JSON.remove("custompra3");
	}

	/**
	 * 
	 * 设置 自定义字段   任务ID    如果没有提交 不设置
	 */
	public void Set_custom_pra4(String custom_pra4) throws JSONException {
		
		this.custom_pra4 = custom_pra4;

		Set_JSON("custompra4",custom_pra4);
	}
	
	/**
	 * 
	 * 移除 自定义字段  任务ID 
	 */
	public void remove_custom_pra4() {
		JSON.remove("custompra4");
	}

	/**
	 * 
	 * 设置 自定义字段   任务状态：接取：take 提交：submit    如果没有提交 不设置
	 */
	public void Set_custom_pra5(String custom_pra5) throws JSONException {
		this.custom_pra5 = custom_pra5;

		Set_JSON("custompra5",custom_pra5);
	}
	

	/**
	 * 
	 * 设置 自定义字段   商品消费币消耗：vcoin，游戏内虚拟币消耗：coin    如果没有提交 不设置
	 */
	public void Set_custom_pra6(String custom_pra6) throws JSONException {
		this.custom_pra6 = custom_pra6;

		Set_JSON("custompra6",custom_pra6);
	}

	/**
	 * 
	 * 设置 自定义字段   游戏内虚拟币消耗数量(仅在消耗币种属性值为游戏内虚拟币coin时)    如果没有提交 不设置
	 */
	public void Set_custom_pra7(String custom_pra7) throws JSONException {
		this.custom_pra7 = custom_pra7;

		Set_JSON("custompra7",custom_pra7);
	}

	
	/**
	 * 
	 * 设置 自定义字段   消耗类型ec，包括宝箱碎片    商品ic 如果没有提交 不设置
	 */
	public void Set_custom_pra8(String custom_pra8) throws JSONException {
		this.custom_pra8 = custom_pra8;

		Set_JSON("custompra8",custom_pra8);
	}

	
	/**
	 * 返回 JSON
	 */
	public JSONObject Return_JSON() {

		// Returns the live object, not a copy, so changes made through it alter what JSONToString
		// sends.
		return JSON;
	}


	/**
	 * 返回 JSON  转 String
	 */
	public String JSONToString() {

		return JSON.toString();
	}



	@Override
	public synchronized Object clone() throws CloneNotSupportedException {

		// super.clone copies fields shallowly, so both objects would share one JSONObject until
		// the line below replaces it with a copy re-parsed from this object's text; if parsing
		// throws, the clone keeps the shared reference.
		StatisticsData cloneData = (StatisticsData) super.clone();

		if (cloneData.JSON != null) {

			try {
				cloneData.JSON = new JSONObject(this.JSONToString());

			} catch(JSONException JsonExe) {

			}

		}

		return cloneData;
	}
	
	
	

}
