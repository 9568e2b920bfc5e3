/*
 * Gives callers one static entry point to the app's HTTP backend, plus a network check and a
 * ListView sizing helper. Most public methods read an endpoint URL from string resources (a few
 * take it as an argument), pair a fixed array of form names with the caller's values by position,
 * and pass them to one of four private helpers. Those helpers choose GET or POST and parse the
 * JSON reply through JsonUtils into a single-object CommonJson or a list CommonListJson, with the
 * Class argument naming the payload type. Methods that send files build Apache multipart bodies
 * themselves and use the shared TIME_OUT. The event report first posts XML to a separate service
 * through sendInfo and getValue, then uploads to the app server. Every request runs synchronously
 * on the calling thread, and caught I/O failures are printed and turned into a null result.
 */
package com.mivanor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivanor.R;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TAdvice;
import com.mivanor.domain.TAxlActive;
import com.mivanor.domain.TAxlMarket;
import com.mivanor.domain.TAxlMarketMess;
import com.mivanor.domain.TAxlMess;
import com.mivanor.domain.TAxlOrgan;
import com.mivanor.domain.TAxlWish;
import com.mivanor.domain.TDjContact;
import com.mivanor.domain.TDjPublicParty;
import com.mivanor.domain.TDjdtClass;
import com.mivanor.domain.TImage;
import com.mivanor.domain.TJkw;
import com.mivanor.domain.TJkwClass;
import com.mivanor.domain.TJob;
import com.mivanor.domain.TLshCar;
import com.mivanor.domain.TLshMap;
import com.mivanor.domain.TLshOldService;
import com.mivanor.domain.TLshOrderTime;
import com.mivanor.domain.TLshSingleContent;
import com.mivanor.domain.TMess;
import com.mivanor.domain.TOrder;
import com.mivanor.domain.TQytBuilder;
import com.mivanor.domain.TQytCheckName;
import com.mivanor.domain.TQytCompanyRegist;
import com.mivanor.domain.TQytRen;
import com.mivanor.domain.TQytSingleContent;
import com.mivanor.domain.TResume;
import com.mivanor.domain.TResumeCount;
import com.mivanor.domain.TShoppingAddres;
import com.mivanor.domain.TSingleContent;
import com.mivanor.domain.TSspActive;
import com.mivanor.domain.TSspMess;
import com.mivanor.domain.TUser;
import com.mivanor.domain.TVersion;
import com.mivanor.domain.TXwhBumanismBuild;
import com.mivanor.domain.TXwhClassOrder;
import com.mivanor.domain.TXwhCourse;
import com.mivanor.domain.TXwhMove;
import com.mivanor.domain.TXwhShow;
import com.mivanor.domain.TXwhShowOrder;
import com.mivanor.domain.TXwhTrainingBase;
import com.mivanor.domain.TZwtHelp;
import com.mivanor.domain.TZwtHelpClass;
import com.mivanor.domain.TZwtJobCollect;
import com.mivanor.domain.TZwtOrder;
import com.mivanor.domain.TsspExposure;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

/**
 * All members are static, so every request shares the single TIME_OUT value and no instance is
 * needed.
 */
public class NetUtils {
	/**
	 * Three minutes in milliseconds (1000*60*3 = 180000). It is used as both the connect timeout
	 * and the read/socket timeout on every HttpURLConnection and HttpClient below, so a stalled
	 * request can hold the calling thread for minutes.
	 */
	private static int TIME_OUT = 1000*60*3;  
	// 检测网络
	public static boolean checkNet(Context context) {
		// Both radios are queried, and the result is true if either one reports connected. Only
		// the Wi-Fi and mobile types are consulted; any other transport counts as offline here.
		boolean WifimobileConnected = isWifiConnection(context);
		boolean mobileConnected = isMobileConnection(context);
		return WifimobileConnected || mobileConnected;
	}

	private static boolean isWifiConnection(Context context) {
		boolean isWifiConnect = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null when the device has no network of that type, and the null
		// check turns that case into false.
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null)
			isWifiConnect = info.isConnected();
		return isWifiConnect;
	}
	
	private static boolean isMobileConnection(Context context) {
		boolean isMobileConnect = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Same pattern as the Wi-Fi check; a device without a mobile radio gets a null NetworkInfo
		// and therefore false.
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null)
			isMobileConnect = info.isConnected();
		return isMobileConnect;
	}
	
	/**
	 * 注册
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TUser> userRegister(Context ctx,String phone_number,String pwd) {
		// The phone number and password travel as the form fields mobile and passWord in a UTF-8
		// POST body, and the reply is parsed with TUser as the payload type.
		String urlStr = ctx.getString(R.string.lv_register_user_url);
		String[] paramsName = {"mobile","passWord"};
		String[] params = {phone_number,pwd};
		return postCommonJsonRequest(urlStr, paramsName, params, TUser.class);
	}
	
	/**
	 * 登陆
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TUser> userLogin(Context ctx,String phone_number,String pwd) {
		// The request has the same shape as userRegister; only the endpoint resource differs.
		String urlStr = ctx.getString(R.string.login_user_url);
		String[] paramsName = {"mobile","passWord"};
		String[] params = {phone_number,pwd};
		return postCommonJsonRequest(urlStr, paramsName, params, TUser.class);
	}
	
	/**
	 * 忘记密码
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TUser> resettingPassword(Context ctx,String phone_number,String npass) {
		// The key here is newPassword, whereas resettingOldPassword sends newPassWord with a
		// capital W.
		String urlStr = ctx.getString(R.string.ressetting_user_url);
		String[] paramsName = {"mobile","newPassword"};
		String[] params = {phone_number,npass};
		return postCommonJsonRequest(urlStr, paramsName, params, TUser.class);
	}
	
	/**
	 * 重置旧密码密码
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TUser> resettingOldPassword(Context ctx,String old_pass,String new_pass,String photo) {
		// The third argument, named photo, is sent as the mobile field. The helper pairs names and
		// values strictly by index, so both arrays must keep the same order.
		String urlStr = ctx.getString(R.string.ressetting_olduser_url);
		String[] paramsName = {"passWord","newPassWord","mobile"};
		String[] params = {old_pass,new_pass,photo};
		return postCommonJsonRequest(urlStr, paramsName, params, TUser.class);
	}
	
	/**
	 * 获取验证码
	 * @param ctx
	 * @return
	 */
	public static CommonJson<String> getCode(Context ctx,String phone) {
		// This is a GET request: the phone number is URL-encoded into ?mobile=..., and the reply
		// payload is read as a plain String.
		String urlStr = ctx.getString(R.string.user_code_url);
		String[] paramsName = {"mobile"};
		String[] params = {phone};
		return getCommonJsonRequest(urlStr, paramsName, params, String.class);
	}
	
	/**
	 * 修改手机号码
	 * @param ctx
	 * @return
	 */
	public static CommonJson<String> changePhone(Context ctx,String phone,String userId) {
		// The two values become a query string of the form ?mobile=...&userId=..., in array order.
		String urlStr = ctx.getString(R.string.user_phone_url);
		String[] paramsName = {"mobile","userId"};
		String[] params = {phone,userId};
		return getCommonJsonRequest(urlStr, paramsName, params, String.class);
	}
	
	/**
	 * 查看个人信息
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TUser> getUserInfo(Context ctx,String id) {
		// Even though it only reads data, this lookup is sent as a POST with a single userId form
		// field.
		String urlStr = ctx.getString(R.string.look_userinfo_url);
		String[] paramsName = {"userId"};
		String[] params = {id};
		return postCommonJsonRequest(urlStr, paramsName, params, TUser.class);
	}
	
	/**
	 * 完善个人信息
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TUser> upUserInfo(Context ctx,TUser user,File userPic,File idCardPic) {
		
		// Stays null unless a 200 reply is parsed. Caught protocol and I/O failures also leave it
		// null.
		CommonJson<TUser> join_user = null;
		HttpClient client = new DefaultHttpClient();
		try {
			// userId and sex are concatenated with "" so that non-string values become their text
			// form. sex is the only part built without an explicit UTF-8 charset, so it uses
			// StringBody's default.
			StringBody userId = new StringBody(user.getUserId()+"",Charset.forName("UTF-8"));
			StringBody sex = new StringBody(user.getSex()+"");
			StringBody userName = new StringBody(user.getUserName(),Charset.forName("UTF-8"));
			StringBody address = new StringBody(user.getAddress(),Charset.forName("UTF-8"));
			StringBody addesction = new StringBody(user.getAddesction(),Charset.forName("UTF-8"));
			StringBody birthDay = new StringBody(user.getBirthday(),Charset.forName("UTF-8"));
			StringBody idCards = new StringBody(user.getIdCards(),Charset.forName("UTF-8"));
			MultipartEntity entity = new MultipartEntity();
			// Each picture is attached only when the file is given and non-empty. The two pictures
			// use the distinct part names myPic and myPic1.
			if (userPic!=null&&userPic.length()>0) {
				entity.addPart("myPic", new FileBody(userPic));
			}
			if (idCardPic!=null&&idCardPic.length()>0) {
				entity.addPart("myPic1", new FileBody(idCardPic));
			}
			entity.addPart("userId", userId);
			entity.addPart("sex", sex);
			entity.addPart("userName", userName);
			entity.addPart("address", address);
			entity.addPart("addesction", addesction);
			entity.addPart("birthday", birthDay);
			entity.addPart("idCards", idCards);
			// The URL is fetched directly because the shared POST helpers only build URL-encoded
			// forms and cannot carry file parts.
			HttpPost	httpPost = new HttpPost(ctx.getString(R.string.upload_userInfo_url));
			httpPost.setEntity(entity);
			//设置HTTP版本号1.1
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			// The timeouts are set on this freshly created client's params before execute, so they
			// govern this request.
			client.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, TIME_OUT);
			client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT,TIME_OUT );

			//发起请求，获取响应信息
			HttpResponse response = client.execute(httpPost);
			//获取返回内容
			if (response.getStatusLine().getStatusCode()==200) {
				// JsonUtils reads the whole response stream into a string, and getBean then fills
				// a CommonJson whose payload type is TUser.
				String content = JsonUtils.getJsonContent(response.getEntity().getContent());
				join_user = JsonUtils.getBean(content, CommonJson.class, TUser.class);
				// Both branches return the same parsed object, so the result depends only on the
				// status code and on exceptions. getMessage() must be non-null here because
				// length() is called on it.
				if (join_user.getMessage().length()!=0) {
					return join_user;
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			join_user = null;
		} catch (IOException e) {
			e.printStackTrace();
			join_user = null;
		}
		return join_user;
	}
	
	/**
	 * 保存意见
	 * @param ctx
	 * @return
	 */
	public static CommonJson SaveAdvice(Context ctx,String name,String userId,String mobile,String content) {
		// null is passed as the payload class, which matches the raw CommonJson return type.
		String urlStr = ctx.getString(R.string.advice_save_url);
		String[] paramsName = {"name","userId","mobile","content"};
		String[] params = {name,userId,mobile,content};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 保存签名
	 * @param ctx
	 * @return
	 */
	public static CommonJson userGiveSign(Context ctx,String userId,String sign) {
		// The signature value is sent under the key syCode.
		String urlStr = ctx.getString(R.string.user_peoplesign_url);
		String[] paramsName = {"userId","syCode"};
		String[] params = {userId,sign};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 给予评价
	 * @param ctx
	 * @return
	 */
	public static CommonJson giveAppraise(Context ctx,String userId,String state) {
		// GET request whose query is ?userId=...&appraiseState=....
		String urlStr = ctx.getString(R.string.give_appraise_url);
		String[] paramsName = {"userId","appraiseState"};
		String[] params = {userId,state};
		return getCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 用户反馈
	 * @param ctx
	 * @return
	 */
	public static CommonJson userFeedBack(Context ctx,String userId,String phone,String content) {
		// The phone argument is sent as contactWay.
		String urlStr = ctx.getString(R.string.user_feedback_url);
		String[] paramsName = {"userId","contactWay","content"};
		String[] params = {userId,phone,content};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 获取收货地址列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TShoppingAddres> getUserShoppingAddress(Context ctx,String userId,String page,String pageSize) {
		// Paging goes out as page and rows, both strings that the caller has already formatted.
		// For example, userId 7, page 1 and 10 rows give ?userId=7&page=1&rows=10.
		String urlStr = ctx.getString(R.string.user_shoppingAddress_url);
		String[] paramsName = {"userId","page","rows"};
		String[] params = {userId,page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TShoppingAddres.class);
	}
	
	/**
	 * 收货地址保存
	 * @param ctx
	 * @return
	 */
	public static CommonJson upUserShoppingAddress(Context ctx,String userId,TShoppingAddres addr) {
		String urlStr = ctx.getString(R.string.up_shopping_address);
		String[] paramsName = {"userId","saId","isDefalt","userName","mobile","postalCode","city","street","place"};
		// saId is concatenated with "" so a numeric id becomes text. The nine names and nine
		// values line up by position.
		String[] params = {userId,addr.getSaId()+"",addr.getIsDefalt(),addr.getUserName(),
				addr.getMobile(),addr.getPostalCode(),addr.getCity(),addr.getStreet(),addr.getPlace()};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 获取全部条款
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TSingleContent> getAllClause(Context ctx,String type) {
		// The type argument is sent as sCode, and the single result is typed as TSingleContent.
		String urlStr = ctx.getString(R.string.all_help_url);
		String[] paramsName = {"sCode"};
		String[] params = {type};
		return getCommonJsonRequest(urlStr, paramsName, params, TSingleContent.class);
	}
	
	/**
	 * 检测更新
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TVersion> isNeedUpVersion(Context ctx,String versionNo) {
		// The client's version string goes out as the versionNo query value, and the reply is
		// typed as TVersion.
		String urlStr = ctx.getString(R.string.version_up_url);
		String[] paramsName = {"versionNo"};
		String[] params = {versionNo};
		return getCommonJsonRequest(urlStr, paramsName, params, TVersion.class);
	}
	
	/**
	 * 删除用户收货地址
	 * @param ctx
	 * @return
	 */
	public static CommonJson deleteUserAddress(Context ctx,String userId,String saId) {
		// Deletion is done with a GET carrying userId and saId in the query string.
		String urlStr = ctx.getString(R.string.user_delete_address);
		String[] paramsName = {"userId","saId"};
		String[] params = {userId,saId};
		return getCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 获取个人预定
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TOrder> getUserPredetermine(Context ctx,String userId,String page,String pageSize,String orderContent) {
		// This is a POST list request whose fourth field is orderContent.
		String urlStr = ctx.getString(R.string.user_all_predetermine);
		String[] paramsName = {"userId","page","rows","orderContent"};
		String[] params = {userId,page,pageSize,orderContent};
		return postCommonListJsonRequest(urlStr, paramsName, params, TOrder.class);
	} 
	
	/**
	 * 按表名查询全部预定
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TOrder> getAllPredetermine(Context ctx,String userId,String page,String pageSize,String orderContent) {
		// Same endpoint as getUserPredetermine, but the fourth value (the argument named
		// orderContent) is sent under tableName instead.
		String urlStr = ctx.getString(R.string.user_all_predetermine);
		String[] paramsName = {"userId","page","rows","tableName"};
		String[] params = {userId,page,pageSize,orderContent};
		return postCommonListJsonRequest(urlStr, paramsName, params, TOrder.class);
	} 
	
	/**
	 * 查询新文化广场预定
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TOrder> getAllXCulture(Context ctx,String userId,String page,String pageSize,String context,String orderContent) {
		// The endpoint is again user_all_predetermine, now with five fields. The argument named
		// context fills orderContent, and the argument named orderContent fills tableName.
		String urlStr = ctx.getString(R.string.user_all_predetermine);
		String[] paramsName = {"userId","page","rows","orderContent","tableName"};
		String[] params = {userId,page,pageSize,context,orderContent};
		return postCommonListJsonRequest(urlStr, paramsName, params, TOrder.class);
	} 
	
	/**
	 * 获取个人消息
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TMess> getUserMessage(Context ctx,String userId,String page,String pageSize) {
		// GET list request whose elements are parsed as TMess.
		String urlStr = ctx.getString(R.string.user_message_url);
		String[] paramsName = {"userId","page","rows"};
		String[] params = {userId,page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TMess.class);
	}
	
	/**
	 * 删除个人消息
	 * @param ctx
	 * @return
	 */
	public static CommonJson deleteUserMessage(Context ctx,String userId,String mId) {
		// Deletes by message id with a GET that carries userId and mId.
		String urlStr = ctx.getString(R.string.user_delete_message_url);
		String[] paramsName = {"userId","mId"};
		String[] params = {userId,mId};
		return getCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 删除个人预定
	 * @param ctx
	 * @return
	 */
	public static CommonJson deleteUserPredetermine(Context ctx,String userId,String id,String tableName) {
		// The generic id is qualified by tableName, so one endpoint can address reservations
		// stored in different tables.
		String urlStr = ctx.getString(R.string.user_delete_predetermine_url);
		String[] paramsName = {"userId","id","tableName"};
		String[] params = {userId,id,tableName};
		return getCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 获取简历信息统计
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TResumeCount> getMyResumeCount(Context ctx,String userId) {
		// The single reply object is parsed as TResumeCount.
		String urlStr = ctx.getString(R.string.user_resume_count_url);
		String[] paramsName = {"userId"};
		String[] params = {userId};
		return getCommonJsonRequest(urlStr, paramsName, params, TResumeCount.class);
	}
	
	/**
	 * 获取全部简历
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TResume> getUserAllResume(Context ctx,String userId,String page,String pageSize) {
		// GET list of TResume, paged by page and rows.
		String urlStr = ctx.getString(R.string.user_all_resume_url);
		String[] paramsName = {"userId","page","rows"};
		String[] params = {userId,page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TResume.class);
	}
	
	/**
	 * 保存简历
	 * @param ctx
	 * @return
	 */
	public static CommonJson addUserResume(Context ctx,TResume tResume,File userPic) {
		// The whole resume is serialized by JsonUtils and sent as one text part named json. The
		// birthday is also sent separately as birthdays.
		String urlStr = ctx.getString(R.string.user_add_resume_url);
		String joson = JsonUtils.Object2Json(tResume);
		CommonJson result = null;
		try {
			StringBody json = new StringBody(joson,Charset.forName("UTF-8"));
			StringBody birthDay = new StringBody(tResume.getBirthday(),Charset.forName("UTF-8"));
			MultipartEntity entity = new MultipartEntity();
			// The photo is optional and is attached only when the file exists and is non-empty.
			if (userPic!=null&&userPic.length()>0) {
				entity.addPart("myPic", new FileBody(userPic));
			}
			entity.addPart("json", json);
			entity.addPart("birthdays", birthDay);
			HttpPost	httpPost = new HttpPost(urlStr);
			httpPost.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			//设置HTTP版本号1.1
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			client.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, TIME_OUT);
			client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT,TIME_OUT );

			//发起请求，获取响应信息
			HttpResponse response = client.execute(httpPost);
			//获取返回内容
			if (response.getStatusLine().getStatusCode()==200) {
				String Json = JsonUtils.getJsonContent(response.getEntity().getContent());
				// No message check follows, so any parsed 200 reply is returned. Only IOException
				// is caught, and ClientProtocolException lands there too because it is a subclass
				// of it.
				result = JsonUtils.getBean(Json, CommonJson.class, null);
			}
		} catch (IOException e) {
			e.printStackTrace();
			result =  null;
		}
		return result;
	}
	
	/**
	 * 简历删除
	 * @param ctx
	 * @return
	 */
	public static CommonJson deleteResumeList(Context ctx,String rId) {
		// The resume id travels as rId in the query string.
		String urlStr = ctx.getString(R.string.user_resumedelete_address);
		String[] paramsName = {"rId"};
		String[] params = {rId};
		return getCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 简历邀请列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TJob> lookResumeInviteList(Context ctx,String userId,String page,String pageSize) {
		// GET list of jobs linked to this user's resumes, parsed as TJob.
		String urlStr = ctx.getString(R.string.user_resumeinvitelist_url);
		String[] paramsName = {"userId","page","rows"};
		String[] params = {userId,page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TJob.class);
	}
	
	/**
	 * 简历我的简历申请列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TJob> lookResumneApply(Context ctx,String userId,String page,String pageSize) {
		// Uses a different endpoint from lookResumeInviteList, with the same parameters and
		// element type.
		String urlStr = ctx.getString(R.string.user_resumelist_url);
		String[] paramsName = {"userId","page","rows"};
		String[] params = {userId,page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TJob.class);
	}
	
	/**
	 * 用户订单满意度
	 * @param ctx
	 * @return
	 */
	public static CommonJson userOrderSatisfaction(Context ctx,String id,String userId,String tableName,String satisfaction) {
		// POST with four form fields; tableName tells the endpoint which kind of order the id
		// belongs to.
		String urlStr = ctx.getString(R.string.user_order_satisfaction_url);
		String[] paramsName = {"id","userId","tableName","satisfaction"};
		String[] params = {id,userId,tableName,satisfaction};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 获取个人意见建议
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TAdvice> getUserAdvice(Context ctx,String userId,String page,String pageSize) {
		// GET list whose elements are typed as TAdvice.
		String urlStr = ctx.getString(R.string.user_all_advice_url);
		String[] paramsName = {"userId","page","rows"};
		String[] params = {userId,page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TAdvice.class);
	}
	
	/**
	 * 删除意见建议
	 * @param ctx
	 * @return
	 */
	public static CommonJson deleteUserAdvice(Context ctx,String userId,String id,String tableName) {
		// Takes the same id plus tableName pair as deleteUserPredetermine, sent to the advice
		// endpoint.
		String urlStr = ctx.getString(R.string.user_delete_advice_url);
		String[] paramsName = {"userId","id","tableName"};
		String[] params = {userId,id,tableName};
		return getCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 获取录用列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TJob> saveGovermentEmployList(Context ctx,String userId,String page,String pageSize) {
		// Despite its name, this issues a GET that reads a TJob list by userId and paging.
		String urlStr = ctx.getString(R.string.goverment_employlist_url);
		String[] paramsName = {"userId","page","rows"};
		String[] params = {userId,page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TJob.class);
	}
	
	/**
	 * 我的老有服务预定
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TOrder> getOldPredetermine(Context ctx,String oldId,String page,String pageSize,String orderContent) {
		// The argument oldId is sent under the key userId.
		String urlStr = ctx.getString(R.string.order_old_url);
		String[] paramsName = {"userId","page","rows","orderContent"};
		String[] params = {oldId,page,pageSize,orderContent};
		return postCommonListJsonRequest(urlStr, paramsName, params, TOrder.class);
	}
	
	/**
	 * 老有服务订单满意度
	 * @param ctx
	 * @return
	 */
	public static CommonJson userOldOrderSatisfaction(Context ctx,String id,String userId,String satisfaction) {
		// The order id travels as oId here, not as id as in userOrderSatisfaction, and the request
		// is a GET.
		String urlStr = ctx.getString(R.string.order_old_satisfaction_url);
		String[] paramsName = {"oId","userId","satisfaction"};
		String[] params = {id,userId,satisfaction};
		return getCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 老有服务删除订单
	 * @param ctx
	 * @return
	 */
	public static CommonJson deleteOldUserPredetermine(Context ctx,String id,String userId) {
		// The GET query is ?oId=...&userId=....
		String urlStr = ctx.getString(R.string.order_old_delete_url);
		String[] paramsName = {"oId","userId"};
		String[] params = {id,userId};
		return getCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 初始化设置幻灯片
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TImage> getScrollImage(Context ctx,String scrollType) {
		// scrollType is sent as scrollClass; the reply is a list of TImage.
		String urlStr = ctx.getString(R.string.scroll_image_url);
		String[] paramsName = {"scrollClass"};
		String[] params = {scrollType};
		return getCommonListJsonRequest(urlStr, paramsName, params, TImage.class);
	}
	
	/**
	 * 获取服务便捷详情
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TLshMap> getMapDetails(Context ctx,String sid,String page,String pageSize) {
		// The sid argument goes out under the key mId.
		String urlStr = ctx.getString(R.string.user_map_url);
		String[] paramsName = {"mId","page","rows"};
		String[] params = {sid,page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TLshMap.class);
	}
	
	/**
	 * 获取服务预定时间
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TLshOrderTime> getCurrentOrderTime(Context ctx,String sId,String orderTime) {
		// POST list request; each element is parsed as TLshOrderTime.
		String urlStr = ctx.getString(R.string.order_time_url);
		String[] paramsName = {"sId","orderTime"};
		String[] params = {sId,orderTime};
		return postCommonListJsonRequest(urlStr, paramsName, params, TLshOrderTime.class);
	}
	
	/**
	 * 保存订单
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TLshOrderTime> saveOrder(Context ctx,String userId,String name,
			String mobile,String address,String sId,String orderTime,String sex,String pdCode) {
		String urlStr = ctx.getString(R.string.order_save_url);
		// The address key is spelled adress. name precedes userId in the arrays even though userId
		// comes first in the signature, because the arrays, not the signature, set the order sent.
		String[] paramsName = {"name","userId","mobile","adress","sId","orderTime","sex","pdCode"};
		String[] params = {name,userId,mobile,address,sId,orderTime,sex,pdCode};
		return postCommonListJsonRequest(urlStr, paramsName, params, TLshOrderTime.class);
	}
	
	/**
	 * 获取老有服务列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TLshOldService> getAllService(Context ctx,String page,String pageSize,String type,String searchContent) {
		// searchContent is sent under the key name.
		String urlStr = ctx.getString(R.string.all_service_url);
		String[] paramsName = {"page","rows","type","name"};
		String[] params = {page,pageSize,type,searchContent};
		return postCommonListJsonRequest(urlStr, paramsName, params, TLshOldService.class);
	}
	
	/**
	 * 获取便民设施列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson getAllFacilitate(Context ctx,String page,String pageSize) {
		// The declared return type is a raw CommonListJson, but its elements are parsed as
		// TLshMap.
		String urlStr = ctx.getString(R.string.all_facilitate_url);
		String[] paramsName = {"page","rows"};
		String[] params = {page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TLshMap.class);
	}
	
	/**
	 * 政务提交意见建议
	 * @param ctx
	 * @return
	 */
	public static CommonJson governmentConsult(Context ctx,String name,String userId,String mobile,String content,String sex,String path) {
		// The endpoint is the path argument rather than a string resource. content goes out as
		// adviceContent.
		String urlStr = path;
		String[] paramsName = {"name","userId","mobile","adviceContent","sex"};
		String[] params = {name,userId,mobile,content,sex};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	
	/**
	 * 登陆（老年证）
	 * @param ctx
	 * @return
	 */
	public static CommonJson<String> oldLogin(Context ctx,String cardNum ,String pwd) {
		// The reply payload is parsed as a String, not as a user object.
		String urlStr = ctx.getString(R.string.login_old_url);
		String[] paramsName = {"cardNum","passWord"};
		String[] params = {cardNum,pwd};
		return postCommonJsonRequest(urlStr, paramsName, params, String.class);
	}
	
	/**
	 * 注册（老年证）
	 * @param ctx
	 * @return
	 */
	public static CommonJson oldRegister(Context ctx,String applier ,String mobile,String address,String sex,String userId,String code) {
		// The code argument is sent under the key idCard.
		String urlStr = ctx.getString(R.string.register_old_url);
		String[] paramsName = {"applier","mobile","address","sex","userId","idCard"};
		String[] params = {applier,mobile,address,sex,userId,code};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 在线咨询意见建议
	 * @param ctx
	 * @return
	 */
	public static CommonJson onLineAdvice(Context ctx,String name,String userId,String mobile,String content,String sex) {
		// Uses the same advice_save_url endpoint as SaveAdvice, but sends userName instead of name
		// and adds sex.
		String urlStr = ctx.getString(R.string.advice_save_url);
		String[] paramsName = {"userName","userId","mobile","content","sex"};
		String[] params = {name,userId,mobile,content,sex};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 老有之乐之天天快车
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TLshCar> getAllCarList(Context ctx,String latitude,String longitude) {
		// latitude is sent as localX and longitude as localY.
		String urlStr = ctx.getString(R.string.all_happycar_url);
		String[] paramsName = {"localX","localY"};
		String[] params = {latitude,longitude};
		return postCommonListJsonRequest(urlStr, paramsName, params, TLshCar.class);
	}
	
	/**
	 * 获取老有之乐之暖心系列
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TLshSingleContent> getSingleContent(Context ctx,String scCode) {
		// GET with scCode; a single TLshSingleContent comes back.
		String urlStr = ctx.getString(R.string.all_single_url);
		String[] paramsName = {"scCode"};
		String[] params = {scCode};
		return getCommonJsonRequest(urlStr, paramsName, params, TLshSingleContent.class);
	}
	
	/**
	 * 政务获取预定时间
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TZwtOrder> getGovernmentOrderTime(Context ctx,String sId,String orderTime) {
		// The sId argument is sent under hId.
		String urlStr = ctx.getString(R.string.government_time_url);
		String[] paramsName = {"hId","orderTime"};
		String[] params = {sId,orderTime};
		return postCommonListJsonRequest(urlStr, paramsName, params, TZwtOrder.class);
	}
	
	/**
	 * 政务保存预定
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TZwtOrder> saveGovernmentOrder(Context ctx,String name,
			String mobile,String address,String userId,String hId,String orderTime,String sex,String pdCode) {
		String urlStr = ctx.getString(R.string.governemtn_save_url);
		// orderTime is sent as orderDate, pdCode as systemCode, and the address under the key
		// adress.
		String[] paramsName = {"userName","mobile","adress","userId","hId","orderDate","sex","systemCode"};
		String[] params = {name,mobile,address,userId,hId,orderTime,sex,pdCode};
		return postCommonListJsonRequest(urlStr, paramsName, params, TZwtOrder.class);
	}
	
	/**
	 * 政务大厅获取标题
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TZwtHelpClass> getGovermentTitle(Context ctx,String state) {
		String urlStr = ctx.getString(R.string.government_title_url);
		// Both arrays are empty, so the GET loop appends nothing and the request goes to the bare
		// resource URL with no query string.
		String[] paramsName = {};
		String[] params = {};
		return getCommonListJsonRequest(urlStr, paramsName, params, TZwtHelpClass.class);
	}
	
	/**
	 * 获取所有便民服务项
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TZwtHelp> getGrovermentServiceList(Context ctx,String page,String pageSize,String id) {
		// The id argument travels as hcId.
		String urlStr = ctx.getString(R.string.government_list_url);
		String[] paramsName = {"page","rows","hcId"};
		String[] params = {page, pageSize,id};
		return getCommonListJsonRequest(urlStr, paramsName, params, TZwtHelp.class);
	}
	
	/**
	 * 服务人数，基础便民服务
	 * @param ctx
	 * @return
	 */
	public static CommonJson getGrovermentServiceListSize(Context ctx,String hId) {
		// POST with only hId; the reply is read without a typed payload.
		String urlStr = ctx.getString(R.string.government_people_url);
		String[] paramsName = {"hId"};
		String[] params = {hId};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 政务大厅满意度考评
	 * @param ctx
	 * @return
	 */
	public static CommonJson satisfiedExamine(Context ctx,String status, String userId,String star,String describe) {
		// status is sent as state and describe as contentDesc.
		String urlStr = ctx.getString(R.string.job_static_url);
		String[] paramsName = {"state", "userId","star","contentDesc"};
		String[] params = {status,userId,star,describe};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 政务大厅招工大厅列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TJob> getMyJobList(Context ctx,String page,String pageSize,String jId,String userId) {
		// GET with four query values; jId and userId follow the paging values.
		String urlStr = ctx.getString(R.string.government_myjob_url);
		String[] paramsName = {"page","rows","jId","userId"};
		String[] params = {page, pageSize,jId,userId};
		return getCommonListJsonRequest(urlStr, paramsName, params, TJob.class);
	}
	
	//政务大厅赞职求高薪列表中的删除收藏
	public static CommonJson deteleGoverInfo(Context ctx,String jId,String userId) {
		// The request is a POST here, while keepResume uses GET for a similar pair of ids.
		String urlStr = ctx.getString(R.string.goverment_detele_url);
		String[] paramsName = {"jId","userId"};
		String[] params = {jId,userId};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}
	//投递简历到职位
	public static CommonJson keepResume(Context ctx,String resumeId,String jobId) {
		// resumeId goes out as rId and jobId as jId.
		String urlStr = ctx.getString(R.string.job_employment_url);
		String[] paramsName = {"rId","jId"};
		String[] params = {resumeId,jobId};
		return getCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	
//		政务大厅赞职求高薪列表中的获取收藏列表
	public static CommonListJson<TZwtJobCollect> saveGovermentJob(Context ctx,String userId,String page,String pageSize) {
		// GET list of saved-job entries typed as TZwtJobCollect.
		String urlStr = ctx.getString(R.string.goverment_collectlist_url);
		String[] paramsName = {"userId","page","rows"};
		String[] params = {userId,page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TZwtJobCollect.class);
	}
	
	//我收藏的职位列表
	public static CommonListJson<TJob> getMyCollectJobList(Context ctx,String page,String pageSize,String jId,String userId) {
		// Same four parameters as getMyJobList, sent to the collect endpoint.
		String urlStr = ctx.getString(R.string.goverment_mycollect_url);
		String[] paramsName = {"page","rows","jId","userId"};
		String[] params = {page, pageSize,jId,userId};
		return getCommonListJsonRequest(urlStr, paramsName, params, TJob.class);
	}
	
	/**
	 * 获取分类标题
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TDjdtClass> getEBuildTitle(Context ctx,String page,String pageSize) {
		// Paged GET list of category headers typed as TDjdtClass.
		String urlStr = ctx.getString(R.string.ebuile_title_url);
		String[] paramsName = {"page","rows"};
		String[] params = {page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TDjdtClass.class);
	}
	
	/**
	 * 按分类ID查询相应的内容
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TDjPublicParty> getEBuildTitleContext(Context ctx,String page,String pageSize,String cId) {
		// The category id is sent as cId; elements are typed as TDjPublicParty.
		String urlStr = ctx.getString(R.string.ebuile_context_url);
		String[] paramsName = {"page","rows","cId"};
		String[] params = {page,pageSize,cId};
		return getCommonListJsonRequest(urlStr, paramsName, params, TDjPublicParty.class);
	}
	
	
	/**
	 * 获取课程分类标题
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TXwhCourse> getXCultureClassTitle(Context ctx,String state) {
		String urlStr = ctx.getString(R.string.xculture_title_url);
		// With empty arrays, the GET helper requests the bare URL.
		String[] paramsName = {};
		String[] params = {};
		return getCommonListJsonRequest(urlStr, paramsName, params, TXwhCourse.class);
	}
	
	/**
	 * 按分类查找相应的课程
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TXwhCourse> getXCultureTitleContext(Context ctx,String page,String pageSize,String cId) {
		// The cId argument goes out under the key ccId.
		String urlStr = ctx.getString(R.string.xculture_context_url);
		String[] paramsName = {"page","rows","ccId"};
		String[] params = {page, pageSize,cId};
		return getCommonListJsonRequest(urlStr, paramsName, params, TXwhCourse.class);
	}
	
	/**
	 * 保存课程预定
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TXwhClassOrder> saveXClassOrder(Context ctx,String name,String sex,String birth,String type,String phone,String userId,String cId) {
		String urlStr = ctx.getString(R.string.xclass_save_url);
		// birth is placed fifth in the values so that it lines up with birthday, even though it is
		// the third argument.
		String[] paramsName = {"name","sex","mobile","mobile1","birthday","userId","cId"};
		String[] params = {name, sex,type,phone, birth,userId,cId};//type 紧急情况下的回拨电话，phone 是手机号码
		return postCommonListJsonRequest(urlStr, paramsName, params, TXwhClassOrder.class);
	}
	
	/**
	 * 服务人数
	 * @param ctx
	 * @return
	 */
	public static CommonJson getXCultureUpdateSize(Context ctx,String bId) {
		// POST with bId alone; the reply is read without a typed payload.
		String urlStr = ctx.getString(R.string.xculture_people_url);
		String[] paramsName = {"bId"};
		String[] params = {bId};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 获取电影列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TXwhMove> XCultureMovice(Context ctx,String page,String pagesize) {
		// Paged POST list typed as TXwhMove.
		String urlStr = ctx.getString(R.string.xculure_movice_url);
		String[] paramsName = {"page","rows"};
		String[] params = {page, pagesize};
		return postCommonListJsonRequest(urlStr, paramsName, params, TXwhMove.class);
	}
	
	/**
	 * 获取演出列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TXwhShow> XCultureShow(Context ctx,String page,String pagesize) {
		// Same shape as XCultureMovice, against the show endpoint, with TXwhShow elements.
		String urlStr = ctx.getString(R.string.xculure_show_url);
		String[] paramsName = {"page","rows"};
		String[] params = {page, pagesize};
		return postCommonListJsonRequest(urlStr, paramsName, params, TXwhShow.class);
	}
	
	/**
	 * 保存演出预定
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TXwhShowOrder> saveShowPredeter(Context ctx,String name,String phone,String bill,String remarks,String userId,String cId,String path) {
		// The endpoint comes from path. bill is sent as counts, remarks as comment, and cId as
		// mId.
		String urlStr = path;
		String[] paramsName = {"userName","mobile","counts","comment","userId","mId"};
		String[] params = {name, phone,bill,remarks,userId,cId};
		return postCommonJsonRequest(urlStr, paramsName, params, TXwhShowOrder.class);
	}
	
	/**
	 * 获取爱心心愿列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TAxlWish> aLoveWishService(Context ctx,String page,String pageSize, String userId) {
		// Paged POST list of TAxlWish that also carries userId.
		String urlStr = ctx.getString(R.string.alove_wish_url);
		String[] paramsName = {"page","rows","userId"};
		String[] params = {page, pageSize,userId};
		return postCommonListJsonRequest(urlStr, paramsName, params, TAxlWish.class);
	}
	
	/**
	 * 爱心服务保存
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TAxlMess> saveALoveOrder(Context ctx,String name,String phone,String liu,String mail,
			String sex,String userId,String wId) {
		// liu is sent as desction and mail as email.
		String urlStr = ctx.getString(R.string.xlove_save_url);
		String[] paramsName = {"userName", "mobile","desction","email","sex", "userId","wId"};
		String[] params = {name, phone,liu,mail,sex, userId,wId};
		return postCommonListJsonRequest(urlStr, paramsName, params, TAxlMess.class);
	}
	
	/**
	 * 获取爱心服务的机构类别
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TAxlOrgan> aLoveBrandService(Context ctx,String page,String pageSize,String userId) {
		// Paged POST list of TAxlOrgan, with userId as the third field.
		String urlStr = ctx.getString(R.string.alove_brand_url);
		String[] paramsName = {"page","rows", "userId"};
		String[] params = {page,pageSize,userId};
		return postCommonListJsonRequest(urlStr, paramsName, params, TAxlOrgan.class);
	}
	/**
	 * 加入爱心机构
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TAxlOrgan> saveALoveJoin(Context ctx,String name,String phone,String address,String mail,
			String sex,String userId,String oId) {
		// The argument named mail is sent as hobby, and address under the key adress.
		String urlStr = ctx.getString(R.string.xlove_join_url);
		String[] paramsName = {"userName", "mobile","adress","hobby","sex", "userId","oId"};
		String[] params = {name,phone,address,mail,sex, userId,oId};
		return postCommonListJsonRequest(urlStr, paramsName, params, TAxlOrgan.class);
	}
	
	/**
	 * 获取爱心活动列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TAxlActive> aLoveActivityService(Context ctx,String page,String pageSize,String userId) {
		// Paged POST list of TAxlActive with userId.
		String urlStr = ctx.getString(R.string.alove_activity_url);
		String[] paramsName = {"page","rows", "userId"};
		String[] params = {page,pageSize,userId};
		return postCommonListJsonRequest(urlStr, paramsName, params, TAxlActive.class);
	}
	
	/**
	 * 报名参加爱心活动
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TAxlActive> saveALoveJoinActivity(Context ctx,String name,String phone,String liu,
			String sex,String userId,String aId) {
		// liu is sent as hobby, and userId goes out under the key uId.
		String urlStr = ctx.getString(R.string.xlove_joinactivity_url);
		String[] paramsName = {"userName", "mobile","hobby","sex", "uId","aId"};
		String[] params = {name,phone,liu,sex, userId,aId};
		return postCommonListJsonRequest(urlStr, paramsName, params, TAxlActive.class);
	}
	
	/**
	 * 获取爱心商店列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TAxlMarket> aLoveShopList(Context ctx,String page,String pageSize,String userId,String id) {
		// The argument userId is sent as publisher, and the argument id is sent as userId.
		String urlStr = ctx.getString(R.string.alove_shoplist_url);
		String[] paramsName = {"page","rows","publisher","userId"};
		String[] params = {page,pageSize,userId,id};
		return postCommonListJsonRequest(urlStr, paramsName, params, TAxlMarket.class);
	}
	
	/**
	 * 获取爱心服务保存爱心商店
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TAxlMarket> saveAppayShop(Context ctx,String name,String phone,String liu,String mail,
			String sex,String userId,String wId) {
		// Uses the same field names and order as saveALoveOrder, against a different endpoint and
		// with TAxlMarket elements.
		String urlStr = ctx.getString(R.string.alove_shap_url);
		String[] paramsName = {"userName", "mobile","desction","email", "sex","userId","wId"};
		String[] params = {name,phone,liu,mail, sex, userId,wId};
		return postCommonListJsonRequest(urlStr, paramsName, params, TAxlMarket.class);
	}
	
	/**
	 * 获取爱心商店的消息列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TAxlMarketMess> aLoveMyShopList(Context ctx,String page,String pageSize,String wId) {
		// Paged POST list filtered by wId, with TAxlMarketMess elements.
		String urlStr = ctx.getString(R.string.alove_myshoplist_url);
		String[] paramsName = {"page","rows","wId"};
		String[] params = {page,pageSize,wId};
		return postCommonListJsonRequest(urlStr, paramsName, params, TAxlMarketMess.class);
	}
	
	/**
	 * 爱心商店指定
	 * @param ctx
	 * @return
	 */
	public static CommonJson shopApint(Context ctx,String wId,String mId) {
		// GET carrying wId and mId.
		String urlStr = ctx.getString(R.string.alove_appoint_url);
		String[] paramsName = {"wId","mId"};
		String[] params = {wId,mId};
		return getCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 爱心商店创建保存
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TAxlMarket> aLoveCreateShop(Context ctx,String title,String destion,String starttime,String endtime,String tel,File headTemp,String userId) {
		
		// Stays null unless a 200 reply with a non-null message is parsed.
		CommonJson<TAxlMarket> create_shop = null;
		HttpClient client = new DefaultHttpClient();
		try {
			StringBody shop_title = new StringBody(title,Charset.forName("UTF-8")); 
			StringBody shop_destion = new StringBody(destion,Charset.forName("UTF-8"));
			StringBody shop_starttime = new StringBody(starttime,Charset.forName("UTF-8"));
			StringBody shop_endtime = new StringBody(endtime,Charset.forName("UTF-8"));
			StringBody shop_tel = new StringBody(tel,Charset.forName("UTF-8"));
			StringBody shop_userId = new StringBody(userId,Charset.forName("UTF-8"));
			MultipartEntity entity = new MultipartEntity();
			// The picture part is added without a null or empty check, so headTemp is required
			// here, unlike in upUserInfo.
			entity.addPart("myPic", new FileBody(headTemp));
			// userId is sent as publisher, and the two times go out as startTime1 and endTime1.
			entity.addPart("publisher", shop_userId);
			entity.addPart("title", shop_title);
			entity.addPart("desction", shop_destion);
			entity.addPart("startTime1", shop_starttime);
			entity.addPart("endTime1", shop_endtime);
			entity.addPart("mobile", shop_tel);
			HttpPost	httpPost = new HttpPost(ctx.getString(R.string.alove_shopcreate_url));
			httpPost.setEntity(entity);
			//设置HTTP版本号1.1
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			client.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, TIME_OUT);
			client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT,TIME_OUT );

			//发起请求，获取响应信息
			HttpResponse response = client.execute(httpPost);
			//获取返回内容
			if (response.getStatusLine().getStatusCode()==200) {
				String content = JsonUtils.getJsonContent(response.getEntity().getContent());
				create_shop = JsonUtils.getBean(content, CommonJson.class, TAxlMarket.class);
				// getMessage() must be non-null; both branches return the same object.
				if (create_shop.getMessage().length()!=0) {
					return create_shop;
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			create_shop = null;
		} catch (IOException e) {
			e.printStackTrace();
			create_shop = null;
		}
		return create_shop;
	}
	
	/**
	 * 获取企业楼宇列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TQytBuilder> getCompanyFloor(Context ctx,String page,String pageSize) {
		// Paged GET list typed as TQytBuilder.
		String urlStr = ctx.getString(R.string.qcompany_floor_url);
		String[] paramsName = {"page","rows"};
		String[] params = {page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TQytBuilder.class);
	}
	
	/**
	 * 获取工商详情
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TQytSingleContent> getCommerecDetails(Context ctx,String page,String pageSize,String sCode) {
		// sCode selects which content is listed, in TQytSingleContent elements.
		String urlStr = ctx.getString(R.string.qcompany_commerec_url);
		String[] paramsName = {"page","rows","sCode"};
		String[] params = {page,pageSize,sCode};
		return getCommonListJsonRequest(urlStr, paramsName, params, TQytSingleContent.class);
	}
	
	/**
	 * 健康问答主界面
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TJkwClass> jHealthyList(Context ctx,String page,String pageSize) {
		// Paged GET list of question categories typed as TJkwClass.
		String urlStr = ctx.getString(R.string.jhealthy_main_url);
		String[] paramsName = {"page","rows"};
		String[] params = {page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TJkwClass.class);
	}
	
	/**
	 * 健康问答列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TJkw> jHealthyDetailsList(Context ctx,String page,String pageSize,String cId) {
		// Lists entries for one category id, sent as cId.
		String urlStr = ctx.getString(R.string.jhealthy_list_url);
		String[] paramsName = {"page","rows","cId"};
		String[] params = {page,pageSize,cId};
		return getCommonListJsonRequest(urlStr, paramsName, params, TJkw.class);
	}
	
	/**
	 * 健康问答人数
	 * @param ctx
	 * @return
	 */
	public static CommonJson getHealthySize(Context ctx,String jId) {
		// POST with jId alone; the reply is read without a typed payload.
		String urlStr = ctx.getString(R.string.jhealthy_people_url);
		String[] paramsName = {"jId"};
		String[] params = {jId};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 项目房屋租赁接口
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TQytRen> getLeaseList(Context ctx,String page,String pageSize,String userId) {
		// Paged GET list typed as TQytRen and filtered by userId.
		String urlStr = ctx.getString(R.string.qcompany_lease_url);
		String[] paramsName = {"page","rows","userId"};
		String[] params = {page,pageSize,userId};
		return getCommonListJsonRequest(urlStr, paramsName, params, TQytRen.class);
	}
	
	
	/**
	 * 项目房屋租赁保存接口
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TQytRen> saveLeaseInfo(Context ctx,String userId,String name,String tel,String mail,String area,String prise,String description,String outside,String yard) {
		String urlStr = ctx.getString(R.string.qcompany_save_url);
		// name is sent as applyName, prise as unitCost, description as other, outside as
		// companyType and yard as placeType.
		String[] paramsName = {"userId","applyName", "mobile","email","area", "unitCost","other","companyType","placeType"};
		String[] params = {userId,name,tel,mail,area,prise,description,outside,yard};
		return postCommonListJsonRequest(urlStr, paramsName, params, TQytRen.class);
	}
	
	/**
	 * 项目核名列表接口
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TQytCheckName> getCheckNameist(Context ctx,String page,String pageSize,String userId) {
		String urlStr = ctx.getString(R.string.qcompany_checkname_url);
		String[] paramsName = {"page","rows","userId"};
		String[] params = {page,pageSize,userId};
		return getCommonListJsonRequest(urlStr, paramsName, params, TQytCheckName.class);
	}
	
	/**
	 * 项目核名保存接口
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TQytCheckName> saveCompanyName(Context ctx,String userId,String UserName,String sex,String tel,String name,String prise,String address,String area,String info,String isBefore) {
		String urlStr = ctx.getString(R.string.qcompany_namesave_url);
		// name is sent as companyName, prise as fund, address as registPlace, area as businesScope
		// and info as investors, alongside the other five fields.
		String[] paramsName = {"userId","applyName", "sex", "mobile",
				"companyName", "fund", "registPlace", "businesScope",
				"investors","isBefore"};
		String[] params = {userId,UserName,sex,tel,name,prise,address,area,info,isBefore};
		return postCommonListJsonRequest(urlStr, paramsName, params, TQytCheckName.class);
	}
	/**
	 * 项目开业登记列表接口
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TQytCompanyRegist> getOpenRegister(Context ctx,String page,String pageSize,String userId) {
		// Paged GET list typed as TQytCompanyRegist.
		String urlStr = ctx.getString(R.string.qcompany_openlist_url);
		String[] paramsName = {"page","rows","userId"};
		String[] params = {page,pageSize,userId};
		return getCommonListJsonRequest(urlStr, paramsName, params, TQytCompanyRegist.class);
	}
	
	/**
	 * 项目开业登记保存接口
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TQytCompanyRegist> saveCompanyInfo(Context ctx,TQytCompanyRegist info_before,String check,String manager,String official_people,
			String practitioner,String touch_people,String touch_type,String userId,String name,String names) {
		
		// Stays null unless a 200 reply is parsed; caught protocol and I/O failures reset it to
		// null.
		CommonJson<TQytCompanyRegist> join_user = null;
		HttpClient client = new DefaultHttpClient();
		try {
			// info_before must be non-null, because its getters supply most of the text parts.
			StringBody companyName = new StringBody(info_before.getCompanyName(),Charset.forName("UTF-8"));
			StringBody repreName = new StringBody(info_before.getRepresentative(),Charset.forName("UTF-8"));
			StringBody fund = new StringBody(info_before.getFund(),Charset.forName("UTF-8"));
			StringBody businesScope = new StringBody(info_before.getBusinesScope(),Charset.forName("UTF-8"));
			StringBody businesTime = new StringBody(info_before.getBusinesTime(),Charset.forName("UTF-8"));
			StringBody registPlace = new StringBody(info_before.getRegistPlace(),Charset.forName("UTF-8"));
			StringBody isSetSupervisor = new StringBody(check,Charset.forName("UTF-8"));
			StringBody userIds = new StringBody(userId,Charset.forName("UTF-8"));
			MultipartEntity entity = new MultipartEntity();
			// The investor, manager-names and supervisor-names parts are added before the
			// pictures. name goes out as mangeNames and names as supervisorNames.
			StringBody iName = new StringBody(info_before.getInvestor(),Charset.forName("UTF-8"));
			entity.addPart("investor", iName);
			StringBody mName = new StringBody(name,Charset.forName("UTF-8"));
			entity.addPart("mangeNames", mName);
			StringBody sName = new StringBody(names,Charset.forName("UTF-8"));
			entity.addPart("supervisorNames", sName);
			// Each path in getiPic() becomes its own file part, all named myPic, so two paths
			// produce two repeated myPic parts in array order.
			if (info_before!=null&&info_before.getiPic().length>0) {
				for (int i = 0; i < info_before.getiPic().length; i++) {
					entity.addPart("myPic", new FileBody(new File(info_before.getiPic()[i])));
				}
				
			}
			StringBody isSetMange = new StringBody(info_before.getIsSetMange()+"",Charset.forName("UTF-8"));
			// official_people is sent as financer, practitioner as taxPeople, touch_people as
			// contacter, touch_type as mobile and manager as manger.
			StringBody financer = new StringBody(official_people,Charset.forName("UTF-8"));
			StringBody taxPeople = new StringBody(practitioner,Charset.forName("UTF-8"));
			StringBody contacter = new StringBody(touch_people,Charset.forName("UTF-8"));
			StringBody mobile = new StringBody(touch_type,Charset.forName("UTF-8"));
			StringBody managers = new StringBody(manager,Charset.forName("UTF-8"));
			entity.addPart("companyName", companyName);
			entity.addPart("representative", repreName);
			entity.addPart("fund", fund);
			entity.addPart("businesScope", businesScope);
			entity.addPart("businesTime", businesTime);
			entity.addPart("userId", userIds);
			entity.addPart("registPlace", registPlace);
			entity.addPart("isSetMange", isSetMange);
			entity.addPart("manger", managers);
			entity.addPart("isSetSupervisor", isSetSupervisor);
			entity.addPart("financer", financer);
			entity.addPart("taxPeople", taxPeople);
			entity.addPart("contacter", contacter);
			entity.addPart("mobile", mobile);
			HttpPost	httpPost = new HttpPost(ctx.getString(R.string.qcompany_saveopen_url));
			httpPost.setEntity(entity);
			//设置HTTP版本号1.1
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			client.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, TIME_OUT);
			client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT,TIME_OUT );

			//发起请求，获取响应信息
			HttpResponse response = client.execute(httpPost);
			//获取返回内容
			if (response.getStatusLine().getStatusCode()==200) {
				String content = JsonUtils.getJsonContent(response.getEntity().getContent());
				join_user = JsonUtils.getBean(content, CommonJson.class, TQytCompanyRegist.class);
				// getMessage() must be non-null; both branches return the same object.
				if (join_user.getMessage().length()!=0) {
					return join_user;
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			join_user = null;
		} catch (IOException e) {
			e.printStackTrace();
			join_user = null;
		}
		return join_user;
	}
	
	/**
	 * 核心工具类，用于listview的调用
	 */
	public static class Utility {
		/**
	     * 更改ListView的高度。因为这里要解决ListView和ScrollView的滑动冲突的问题，所以我们必须要自己定制ListView的高度。这样ScrollView才能计算出它的实际高度
	     * @param listView
	     */
	    public static void setListViewHeightBasedOnChildren(ListView listView) {
	        // 获取ListView对应的Adapter
	        ListAdapter listAdapter = listView.getAdapter();
	        // Without an adapter there is nothing to measure, so the layout params are left
	        // unchanged.
	        if (listAdapter == null) {
	            return;
	        }
	        int totalHeight = 0;
	        int len = listAdapter.getCount();
	        for(int i=0;i<len ;i++) { 
	            // A null convertView makes the adapter build a fresh row used only for its height.
	            // measure(0, 0) passes UNSPECIFIED width and height specs, so each row reports its
	            // natural height.
	            View listItem = listAdapter.getView(i, null, listView);
	            // 计算子项View 的宽高,方法介绍:在非measure阶段你可以使用child.getMesuredWidth()
	            // 来获取view的宽度,  getMeasuredWidth()方法的执行必须要在measure(int, int)方法执行完成之后。
	            listItem.measure(0, 0); 
	            // 统计所有子项的总高度
	            totalHeight += listItem.getMeasuredHeight();
	        }
	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        // One divider is added between each pair of rows. For example, three rows of 100px
	        // with a 2px divider give 300 + 2*2 = 304px.
	        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	        // Setting the params requests a new layout with this fixed pixel height.
	        listView.setLayoutParams(params);
	    }
	}
	
	/**
	 * 根据输入的参数，自动组装参数通过GET方式获取Json对象
	 * @param urlStr
	 * @param paramsName
	 * @param params
	 * @return
	 */
	private static <T> CommonListJson<T> getCommonListJsonRequest(String urlStr,String[] paramsName,String[] params,Class<T> c) {
		// Stays null on a non-200 status, a malformed URL or any I/O failure, so callers must
		// null-check the result.
		CommonListJson<T> bean = null;
		//拼接url
		if (paramsName!=null&&params!=null) {
			// The loop runs over params.length and indexes paramsName, so paramsName must be at
			// least as long. The first pair gets "?", so the base URL must not already contain a
			// query. Names {userId,page,rows} with values {7,1,10} give
			// base?userId=7&page=1&rows=10.
			for (int i = 0; i < params.length; i++) {
				if (i==0) {
					// Only the value is URL-encoded; the name is inserted as written.
					urlStr+="?"+paramsName[i]+"="+encodeQueryValue(params[i]);
				}else {
					urlStr+="&"+paramsName[i]+"="+encodeQueryValue(params[i]);
				}
			}
		}
		try {
			URL url = new URL(urlStr);
			// openConnection does not connect yet. getResponseCode below opens the connection,
			// sends the default GET and reads the status line.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			// Any status other than 200 leaves bean null, and the body is not read.
			if (conn.getResponseCode() == 200) {
				InputStream istream = conn.getInputStream();
				String json = JsonUtils.getJsonContent(istream);
				// getBeans, not getBean, is used, so the reply is filled as a list wrapper with
				// elements of type c.
				bean = JsonUtils.getBeans(json,CommonListJson.class,c);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 根据输入的参数，自动组装参数通过GET方式获取Json对象
	 * @param urlStr
	 * @param paramsName
	 * @param params
	 * @return
	 */
	private static String encodeQueryValue(String value) {
		// URL-encodes one query value as UTF-8; for example, "a b&c" becomes "a+b%26c".
		// String.valueOf turns a null value into the four-letter text null, so a missing argument
		// is sent as that word rather than being omitted.
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Every Java platform must support UTF-8, so this branch is not expected to run; if it
			// did, the unencoded text would be sent.
			return String.valueOf(value);
		}
	}
	
	/**
	 * Builds the URL the same way as getCommonListJsonRequest, but parses the reply into a
	 * single-object CommonJson and disconnects in finally whether the call succeeded or threw.
	 */
	private static <T> CommonJson<T> getCommonJsonRequest(String urlStr,String[] paramsName,String[] params,Class<T> c) {
		CommonJson<T> bean = null;
		//拼接url
		if (paramsName!=null&&params!=null) {
			for (int i = 0; i < params.length; i++) {
				if (i==0) {
					urlStr+="?"+paramsName[i]+"="+encodeQueryValue(params[i]);
				}else {
					urlStr+="&"+paramsName[i]+"="+encodeQueryValue(params[i]);
				}
			}
		}
		// Declared outside the try so finally can reach it; it stays null if new URL or
		// openConnection throws.
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			if (conn.getResponseCode() == 200) {
				InputStream istream = conn.getInputStream();
				String json = JsonUtils.getJsonContent(istream);
				bean = JsonUtils.getBean(json,CommonJson.class, c);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bean;
	}
	
	/**
	 * 根据输入的参数，自动组装参数通过POST方式获取Json对象
	 * @param urlStr
	 * @param paramsName
	 * @param params
	 * @return
	 */
	private static <T> CommonJson<T> postCommonJsonRequest(String urlStr,String[] paramsName,String[] params,Class<T> c) {
		HttpPost httpPost = new HttpPost(urlStr);
		CommonJson<T> bean = null;
		List<BasicNameValuePair> parameters = null;
		// The pairs are built over paramsName.length and index params, so params must be at least
		// as long. If either array is null, no request is made and null is returned, while empty
		// arrays still send a POST with an empty form.
		if (paramsName!=null&&params!=null) {
			parameters = new ArrayList<BasicNameValuePair>();
			for (int i = 0; i < paramsName.length; i++) {
				BasicNameValuePair nameValuePair = new BasicNameValuePair(paramsName[i], params[i]);
				parameters.add(nameValuePair);
			}
		}
		if (parameters==null) {
			return null;
		}
		try {
			// UrlEncodedFormEntity writes names and values as an application/x-www-form-urlencoded
			// body in UTF-8, so the POST path needs no manual encoding.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameters,HTTP.UTF_8);
			httpPost.setEntity(entity);
			// A new DefaultHttpClient is created for each request, and the shared timeout is set
			// on its params before execute.
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, TIME_OUT);
			httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, TIME_OUT);
			HttpResponse httpResponse = httpClient.execute(httpPost);			
			// HttpStatus.SC_OK is 200; any other status leaves bean null.
			if (httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK) {
				InputStream istream = httpResponse.getEntity().getContent();
				String data = JsonUtils.getJsonContent(istream);
				bean = JsonUtils.getBean(data,CommonJson.class, c);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 根据输入的参数，自动组装参数通过POST方式获取Json对象
	 * @param urlStr
	 * @param paramsName
	 * @param params
	 * @return
	 */
	private static <T> CommonListJson<T> postCommonListJsonRequest(String urlStr,String[] paramsName,String[] params,Class<T> clazz) {
		HttpPost httpPost = new HttpPost(urlStr);
		CommonListJson<T> bean = null;
		List<BasicNameValuePair> parameters = null;
		if (paramsName!=null&&params!=null) {
			parameters = new ArrayList<BasicNameValuePair>();
			for (int i = 0; i < paramsName.length; i++) {
				BasicNameValuePair nameValuePair = new BasicNameValuePair(paramsName[i], params[i]);
				parameters.add(nameValuePair);
			}
		}
		if (parameters==null) {
			return null;
		}
		// Declared outside the try so finally can shut down its connection manager once the entity
		// has been read fully into a string.
		HttpClient httpClient = null;
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameters,HTTP.UTF_8);
			httpPost.setEntity(entity);
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, TIME_OUT);
			httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, TIME_OUT);
			HttpResponse httpResponse = httpClient.execute(httpPost);			
			if (httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK) {
				InputStream istream = httpResponse.getEntity().getContent();
				String data = JsonUtils.getJsonContent(istream);
				// The reply is filled as a CommonListJson whose elements are of type clazz.
				bean = JsonUtils.getBeans(data,CommonListJson.class, clazz);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return bean;
	}
	
	/**
	 * 获取人文建设列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TXwhBumanismBuild> getHumanity(Context ctx,String page,String pageSize) {
		// Paged GET list typed as TXwhBumanismBuild.
		String urlStr = ctx.getString(R.string.xculture_humanity_url);
		String[] paramsName = {"page","rows"};
		String[] params = {page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TXwhBumanismBuild.class);
	}
	
	/**
	 * 获取实践基地列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TXwhTrainingBase> getPracticePlace(Context ctx,String page,String pageSize) {
		// Paged GET list typed as TXwhTrainingBase.
		String urlStr = ctx.getString(R.string.xculture_PracticePlace_url);
		String[] paramsName = {"page","rows"};
		String[] params = {page,pageSize};
		return getCommonListJsonRequest(urlStr, paramsName, params, TXwhTrainingBase.class);
	}
	/**
	 * 查询事件上报
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TsspExposure> convenientlyTake(Context ctx,String page,String pagesize,String address,String type,String eId) {
		// The argument named address is sent as publisher.
		String urlStr = ctx.getString(R.string.sui_exposure_url);
		String[] paramsName = {"page","rows","publisher","type","eId"};
		String[] params = {page, pagesize,address,type,eId};
		return postCommonListJsonRequest(urlStr, paramsName, params, TsspExposure.class);
	}
	
	/**
	 * 事件发布
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TsspExposure> upSuiTakeInfo(Context ctx,List<File> suiPic,String destion,String userId,String miao) {
		// Holds the TaskID returned by the XML service. If any step of the XML phase throws, it
		// remains null and the later jobNo part carries the text null.
		String id = null;
		try {
			// Reads the logged-in user from GloableParams. A null user throws here, the catch-all
			// below absorbs it, and the whole XML phase is skipped.
			String phone = GloableParams.user.getMobile();
			String allDis = "用户名：" + phone + ";"+miao;
			// Formats as year-month-day hour:minute:second on a 24-hour clock. The same formatter
			// stamps the text upload time and each media creation time.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date creatDate = new Date();
			String textTime = formatter.format(creatDate);
			// The user text is escaped with TextUtils.htmlEncode, so <, >, & and quotes become
			// entities inside UploadText; the other element values are fixed literals.
			String infoXML = "<Req type='UploadText'><TaskID></TaskID><KeeperSN>3101H999</KeeperSN><UploadType>0</UploadType>"
					+ "<InfoTypeID>1</InfoTypeID><PartSN></PartSN><BCCODE>0</BCCODE><SCCODE>0</SCCODE>"
					+ "<CoordX>0</CoordX><CoordY>0</CoordY><UploadResult>0</UploadResult>"
					+ "<UploadTime>" + textTime + "</UploadTime>"
					+ "<UploadText>" + TextUtils.htmlEncode(allDis) + "</UploadText>"
					+ "<Address>瑞金二路街道</Address>"
					+ "<PhotoNumber>1</PhotoNumber>"
					+ "<VoiceNumber>0</VoiceNumber>" + "<EventID></EventID>"
					+ "</Req>";
			String infoAction = "UploadText";
			// sendInfo throws on network or HTTP errors, and that skips the rest of this phase,
			// including every media upload.
			String result = sendInfo(ctx, infoXML, infoAction);
			// The text between <TaskID> and </TaskID> in the reply is stored globally in
			// GloableParams.serviceNo and reused as the TaskID of each media request.
			id = getValue(result, "TaskID");
			GloableParams.serviceNo = id;
			// Sends one UploadMedia request per file, in list order. suiPic must be non-null,
			// because the second loop below is outside the catch-all.
			for (int i = 0; i < suiPic.size(); i++) {
				String imgFileName = suiPic.get(i).getPath();
				// ParseImage turns the file into the string placed in MediaContent.
				String content = ParseImage.GetImageStr(imgFileName);
				String mediaTime = formatter.format(new Date());
				// CreateTime is stamped fresh for each image, while UploadTime repeats the text
				// upload time.
				String mediaXML = "<Req type='UploadMedia'><UploadType>0</UploadType>"
						+ "<MediaFile>"
						+ imgFileName
						+ "</MediaFile>"
						+ "<TaskID>"
						+ id
						+ "</TaskID>"
						+ "<MediaContent>"
						+ content
						+ "</MediaContent>"
						+ "<CreateTime>"
						+ mediaTime
						+ "</CreateTime>"
						+ "<UploadTime>"
						+ textTime + "</UploadTime>" + "</Req>";
				String mediaAction = "UploadMedia";
				String result2 = sendInfo(ctx, mediaXML, mediaAction);
				getValue(result2, "UploadMediaResult");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The second phase runs whatever happened in the XML phase: a multipart POST to the app
		// server with each picture as a myPic part.
		CommonJson<TsspExposure> join_user = null;
		HttpClient client = new DefaultHttpClient();
		try {
			// destion+"" and userId+"" turn null into the text null. The description is sent as
			// desction, the user id as publisher, and the TaskID as jobNo.
			StringBody userIdBody = new StringBody(destion+"",Charset.forName("UTF-8")); 
			StringBody publisherId = new StringBody(userId+"",Charset.forName("UTF-8"));
			StringBody jobId = new StringBody(id+"",Charset.forName("UTF-8"));
			MultipartEntity entity = new MultipartEntity();
			for (int i = 0; i < suiPic.size(); i++) {
				entity.addPart("myPic", new FileBody(suiPic.get(i)));
			}
			entity.addPart("desction", userIdBody);	
			entity.addPart("publisher", publisherId);
			entity.addPart("jobNo", jobId);
			HttpPost	httpPost = new HttpPost(ctx.getString(R.string.upload_suiInfo_url));
			httpPost.setEntity(entity);
			//设置HTTP版本号1.1
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			client.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, TIME_OUT);
			client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT,TIME_OUT );

			//发起请求，获取响应信息
			HttpResponse response = client.execute(httpPost);
			//获取返回内容
			if (response.getStatusLine().getStatusCode()==200) {
				String content = JsonUtils.getJsonContent(response.getEntity().getContent());
				join_user = JsonUtils.getBean(content, CommonJson.class, TsspExposure.class);
				// Only a non-null message is checked here, and either branch returns the same
				// parsed object.
				if (join_user.getMessage() != null) {
					return join_user;
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			join_user = null;
		} catch (IOException e) {
			e.printStackTrace();
			join_user = null;
		}
		return join_user;
	}

	// 向事件上报接口发送XML请求
	@SuppressLint("NewApi")
	public static String sendInfo(Context ctx, String strXml, String strAction)
			throws Exception {
		// Posts the XML to a service URL separate from the JSON endpoints, and lets every
		// exception propagate to the caller.
		String urlString = ctx.getString(R.string.pda_service_url);
		URL url = new URL(urlString);
		HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
		// Request properties must be set before getOutputStream connects. Content-Length is the
		// UTF-8 byte count, not the character count: ten characters, two of them three-byte, give
		// 8 + 6 = 14.
		httpConn.setRequestProperty("Content-Length",
				String.valueOf(strXml.getBytes("UTF-8").length));
		httpConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		// The action name travels in a custom soapActionString header, and the body is marked
		// text/xml in UTF-8.
		httpConn.setRequestProperty("soapActionString", strAction);
		httpConn.setRequestMethod("POST");
		httpConn.setDoOutput(true);
		httpConn.setDoInput(true);
		// getOutputStream opens the connection, and closing it completes the request body before
		// the reply is read.
		OutputStream out = httpConn.getOutputStream();
		byte[] b = strXml.getBytes("UTF-8");
		out.write(b);
		out.close();
		// For a status of 400 or above, getInputStream throws IOException, which reaches the
		// caller.
		InputStream is = httpConn.getInputStream();
		byte[] datas = readInputStream(is);
		// The reply bytes are decoded with the platform default charset, which is UTF-8 on
		// Android.
		String result = new String(datas);

		return result;
	}

	/**
	 * Returns the text between the first <tag> and the next </tag>. For "<TaskID>42</TaskID>" with
	 * tag TaskID: start = 0 + 6 + 2 = 8 and end = 10, so the result is "42". Tags carrying
	 * attributes do not match.
	 */
	public static String getValue(String strResponse, String strTagName) {
		String strResult = "";
		// The int index is converted to a string and parsed back, so iStartIndex equals the
		// opening tag's position plus its length.
		String string = strResponse.indexOf("<" + strTagName + ">")
				+ strTagName.length() + 2 + "";
		int iStartIndex = Integer.parseInt(string);
		int iEndIndex = strResponse.indexOf("</" + strTagName + ">",
				iStartIndex);
		// If the closing tag is not found, iEndIndex is -1 and substring throws
		// StringIndexOutOfBoundsException. A missing opening tag makes indexOf return -1, so the
		// search starts at tag length + 1 instead.
		strResult = strResponse.substring(iStartIndex, iEndIndex);
		return strResult;
	}

	/**
	 * Copies the whole stream into memory in 1 KB chunks until read returns -1. It then closes
	 * both the buffer and the given stream, so the caller must not reuse is.
	 */
	public static byte[] readInputStream(InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		byte[] datas = bos.toByteArray();
		bos.close();
		is.close();
		return datas;
	}
	
	//全部活动
	public static CommonListJson<TSspActive> allActivityTake(Context ctx,String page,String pagesize,String userId,String type,String aId) {
		// Paged POST list of TSspActive, with userId, type and aId.
		String urlStr = ctx.getString(R.string.sui_allavtivity_url);
		String[] paramsName = {"page","rows","userId","type","aId"};
		String[] params = {page, pagesize,userId,type,aId};
		return postCommonListJsonRequest(urlStr, paramsName, params, TSspActive.class);
	}
	
	/**
	 * 查询投票数量
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TSspActive> voteSize(Context ctx,String aId,String userId) {
		// POST with aId and userId; the single reply is typed as TSspActive.
		String urlStr = ctx.getString(R.string.sui_votesize_url);
		String[] paramsName = {"aId","userId"};
		String[] params = {aId, userId};
		return postCommonJsonRequest(urlStr, paramsName, params, TSspActive.class);
	}
	
	/**
	 * 上传作品
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TSspActive> uploadWorks(Context ctx,String aId,String userId) {
		// Only aId and userId are sent as form fields; no file is attached here.
		String urlStr = ctx.getString(R.string.sui_uploadworks_url);
		String[] paramsName = {"aId","userId"};
		String[] params = {aId, userId};
		return postCommonJsonRequest(urlStr, paramsName, params, TSspActive.class);
	}
	
	/**
	 * 事件置顶
	 * @param ctx
	 * @return
	 */
	public static CommonJson exposeStick(Context ctx,String eId) {
		// GET with eId alone; the reply is read without a typed payload.
		String urlStr = ctx.getString(R.string.sui_stick_url);
		String[] paramsName = {"eId"};
		String[] params = {eId};
		return getCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 更新事件
	 * @param ctx
	 * @return
	 */
	public static CommonJson updateNumber(Context ctx,String eId) {
		// Same request shape as exposeStick, against the update endpoint.
		String urlStr = ctx.getString(R.string.sui_update_url);
		String[] paramsName = {"eId"};
		String[] params = {eId};
		return getCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 活动作品上交
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TSspActive> upSuiActivityInfo(Context ctx,String aId,List<File> suiPic,String destion,String userId) {
		
		// Stays null unless a 200 reply is parsed; getMessage() must be non-null at the check
		// below.
		CommonJson<TSspActive> exposure_mess = null;
		HttpClient client = new DefaultHttpClient();
		try {
			StringBody userIdBody = new StringBody(destion+"",Charset.forName("UTF-8")); 
			StringBody publisherId = new StringBody(userId+"",Charset.forName("UTF-8"));
			StringBody aIds = new StringBody(aId+"",Charset.forName("UTF-8"));
			MultipartEntity entity = new MultipartEntity();
			// aId is added first, then one myPic part per file, then desction and userId. This
			// flow has no XML phase, and the user id is sent as userId rather than publisher.
			entity.addPart("aId", aIds);	
			for (int i = 0; i < suiPic.size(); i++) {
				entity.addPart("myPic", new FileBody(suiPic.get(i)));
			}
			entity.addPart("desction", userIdBody);	
			entity.addPart("userId", publisherId);
			HttpPost	httpPost = new HttpPost(ctx.getString(R.string.upload_suiactivity_url));
			httpPost.setEntity(entity);
			//设置HTTP版本号1.1
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			client.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, TIME_OUT);
			client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT,TIME_OUT );

			//发起请求，获取响应信息
			HttpResponse response = client.execute(httpPost);
			//获取返回内容
			if (response.getStatusLine().getStatusCode()==200) {
				String content = JsonUtils.getJsonContent(response.getEntity().getContent());
				exposure_mess = JsonUtils.getBean(content, CommonJson.class, TSspActive.class);
				if (exposure_mess.getMessage().length() != 0) {
					return exposure_mess;
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			exposure_mess = null;
		} catch (IOException e) {
			e.printStackTrace();
			exposure_mess = null;
		}
		return exposure_mess;
	}
	
	/**
	 * 查看某个事件的投票结果
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TSspActive> activityVoteresult(Context ctx,String aId,String page,String pagesize,String type) {
		// aId leads the fields, ahead of the paging values and type.
		String urlStr = ctx.getString(R.string.sui_activityresult_url);
		String[] paramsName = {"aId","page","rows","type"};
		String[] params = {aId, page,pagesize,type};
		return postCommonListJsonRequest(urlStr, paramsName, params, TSspActive.class);
	}
	
	/**
	 * 查询全部活动获得的票数
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TSspActive> activityAllresult(Context ctx,String aId,String page,String pagesize,String type,String url) {
		// The endpoint is the url argument; the fields match activityVoteresult.
		String urlStr = url;
		String[] paramsName = {"aId","page","rows","type"};
		String[] params = {aId, page,pagesize,type};
		return postCommonListJsonRequest(urlStr, paramsName, params, TSspActive.class);
	}
	
	/**
	 * 去投票
	 * @param ctx
	 * @return
	 */
	public static CommonJson<TSspActive> exposeVote(Context ctx,String vId,String usrtId,String aId) {
		// usrtId is sent under the key uId, as a GET.
		String urlStr = ctx.getString(R.string.sui_vote_url);
		String[] paramsName = {"vId","uId","aId"};
		String[] params = {vId, usrtId,aId};
		return getCommonJsonRequest(urlStr, paramsName, params, TSspActive.class);
	}
	
	/**
	 * 查询消息
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TSspMess> suiMessageResult(Context ctx,String userId,String page,String pagesize) {
		// Paged POST list of TSspMess for one user.
		String urlStr = ctx.getString(R.string.sui_message_url);
		String[] paramsName = {"userId","page","rows"};
		String[] params = {userId, page,pagesize};
		return postCommonListJsonRequest(urlStr, paramsName, params, TSspMess.class);
	}
	
	/**
	 * 删除消息
	 * @param ctx
	 * @return
	 */
	public static CommonJson suiMessageDelete(Context ctx,String mId,String userId) {
		// POST with mId and userId; the reply is read without a typed payload.
		String urlStr = ctx.getString(R.string.sui_messagedelete_url);
		String[] paramsName = {"mId","userId"};
		String[] params = {mId, userId};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}
	
	/**
	 * 查询党务公开服务
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TDjPublicParty> eBuildOpenService(Context ctx,String page,String pageSize) {
		// Paged POST list typed as TDjPublicParty.
		String urlStr = ctx.getString(R.string.e_buildopen_url);
		String[] paramsName = {"page","rows"};
		String[] params = {page,pageSize};
		return postCommonListJsonRequest(urlStr, paramsName, params, TDjPublicParty.class);
	}
	
	/**
	 * 查询党务公开咨询途径
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TDjContact> eBuildOpenWay(Context ctx,String page,String pageSize) {
		// Paged POST list typed as TDjContact.
		String urlStr = ctx.getString(R.string.e_buildopenway_url);
		String[] paramsName = {"page","rows"};
		String[] params = {page,pageSize};
		return postCommonListJsonRequest(urlStr, paramsName, params, TDjContact.class);
	}
	
	/**
	 * 按给定地址查询党务列表
	 * @param ctx
	 * @return
	 */
	public static CommonListJson<TDjPublicParty> eBuildDevelopService(Context ctx,String page,String pageSize,String path) {
		// The endpoint is the path argument, with only paging fields sent.
		String urlStr = path;
		String[] paramsName = {"page","rows"};
		String[] params = {page,pageSize};
		return postCommonListJsonRequest(urlStr, paramsName, params, TDjPublicParty.class);
	}
	
	/**
	 * 收藏加入界面
	 * @param ctx
	 * @return
	 */
	public static CommonJson saveGoverInfo(Context ctx,String jId,String userId,String info) {
		// The info argument is sent as jName together with the job and user ids.
		String urlStr = ctx.getString(R.string.goverment_collect_url);
		String[] paramsName = {"jId","userId","jName"};
		String[] params = {jId,userId,info};
		return postCommonJsonRequest(urlStr, paramsName, params, null);
	}

}
