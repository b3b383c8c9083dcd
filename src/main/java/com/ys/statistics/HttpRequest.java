/*
 * Posts a StatisticsData record as UTF-8 JSON to Constant.URL and returns the reply body as one
 * string. On any exception it counts the failure in executeTimes and calls itself again until
 * Constant.MAX_SendTimes failures have been counted. The counter belongs to the instance and
 * sendPost never resets it, so Init_executeTimes has to run before each new send that is meant to
 * get the full number of attempts.
 */
package com.ys.statistics;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用于发送post请求
 * 
 */
public class HttpRequest {

	/**
	 * 任务执行次数
	 */
	private int executeTimes = 0;

	/**
	 * 初始化任务执行次数值
	 */
	public void Init_executeTimes() {
		executeTimes = 0;
	}

	/**
	 * 返回任务执行次数值 +1
	 */
	private int Add_executeTimes() {
		// Only computes the next count; the caller must assign the result back to executeTimes for
		// the increment to take effect.
		return executeTimes + 1;
	}

	/**
	 * 发送 Post 请求
	 * 
	 * @param Data
	 *            要提交的统计数据
	 * @return 服务器返回的数据
	 */
	public String sendPost(StatisticsData Data) {
		BufferedReader in = null;
		String result = "";

		try {
			URL realUrl = new URL(Constant.URL);
			YSDebug.Log("constant.url", Constant.URL);
			//打开连接
			HttpURLConnection con = (HttpURLConnection) realUrl.openConnection();
			// 指定请求方式
			con.setRequestMethod("POST");
			// post请求不能使用缓存
			con.setUseCaches(false);
			//自动跟随重定向
			con.setInstanceFollowRedirects(true);
			//以JSON格式提交
			con.setRequestProperty("Content-Type","application/json; charset=UTF-8");
			//可以在建立好的输出流中写入请求参数
			con.setDoOutput(true);
			// 允许从连接读入响应
			con.setDoInput(true);

			con.connect();
			// 获取URLConnection对象对应的输出流，此处的输出流包括正文数据
			DataOutputStream out = new DataOutputStream(con.getOutputStream());
			//将要传递的数据写入数据输出流,注意这里的数据之间没有分割字符
			out.write(Data.JSONToString().getBytes("UTF-8"));
			//输出流缓冲区刷新
			out.flush();
			//关闭数据输出流
			out.close();
			// 定义BufferedReader输入流来读取URL响应
			in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String line;
			// readLine drops line terminators, so a multi-line reply comes back as its lines
			// joined with no separator.
			while ((line = in.readLine()) != null) {
				result += line;
			}

			YSDebug.Log("states",result);
		} catch (Exception e) {

			// With MAX_SendTimes at 3, the first failure gives 1 and retries, the second gives 2
			// and retries, and the third gives 3 and stops, so at most three attempts run per
			// reset.
			executeTimes = Add_executeTimes();
			if (executeTimes < Constant.MAX_SendTimes) {
				YSDebug.Log("发送 POST 请求出现异常！继续发送 异常信息为", e.toString());
				e.printStackTrace();
				// The retry is recursive; this call returns its result.
				result = sendPost(Data);
			}

			else {
				YSDebug.Log("发送 POST 异常超过最高次数！停止发送 异常信息为", e.toString());
				e.printStackTrace();
			}

		}
		// 使用finally块来关闭输入流
		finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Stays empty when every attempt failed; otherwise it holds the reply from whichever
		// nested call succeeded.
		return result;
	}

}
