/*
 * Base class for platform SDK adapters that defines login and payment status codes and gives every
 * hook an empty body or a fixed return value. A subclass overrides only the calls its platform
 * supports, and the rest stay no-ops.
 */
package com.obvifen.x3dgame.lib;

import android.app.Activity;
import android.content.Intent;

public class IQdSDKAbstract {
	
	
	/**
	 * For login states, positive values mean success or work in progress, 0 means not logged in,
	 * and negative values mean failure, unknown or uninitialised.
	 */
	protected static final int LOGIN_STATE_SUCCESS = 1;
	protected static final int LOGIN_STATE_ERROR = -1;
	protected static final int LOGIN_STATE_NOT_LOGIN = 0;
	protected static final int LOGIN_STATE_UNKNOWN = -2;//未知
	protected static final int LOGIN_STATE_DOING_LOGIN = 2;//登录中
	protected static final int LOGIN_STATE_NOT_INIT = -3;//未初始化
	protected static final int LOGIN_STATE_PENDING = 3;//待处理状态
	/**
	 * The button identifiers share values 1 and 2 with LOGIN_STATE_SUCCESS and
	 * LOGIN_STATE_DOING_LOGIN, so they cannot be told apart from state codes by value.
	 */
	protected static final int LOGIN_BUTTON_LEFT = 1;
    protected static final int LOGIN_BUTTON_RIGHT = 2;
	
	/**
	 * Pay codes follow the same sign rule: errors run from -1 to -8, and states from 1 to 3.
	 */
	protected static final int PAY_ERROR = -1;//出现错误
	protected static final int PAY_ERROR_UNKNOWN = -2;//未知
	protected static final int PAY_ERROR_NOT_INIT = -3;//未初始化
	protected static final int PAY_ERROR_NOT_LOGIN = -4;//未登录
	protected static final int PAY_ERROR_NO_ROLE = -5;//无用户角色
	protected static final int PAY_ERROR_PLATFORM_ERROR = -6;//支付失败
	protected static final int PAY_ERROR_ORDER_ERROR = -7;//订单错误
	protected static final int PAY_ERROR_GAME_ERROR = -8;//游戏内支付失败
	protected static final int PAY_STATE_DOING_PAY = 2;//支付中
	protected static final int PAY_STATE_PENDING = 3;//待处理状态
	protected static final int PAY_STATE_SUCCESS = 1;//成功
	
	@SuppressWarnings("unused")
	public void _Qdinit(Activity context){
	}
	
	@SuppressWarnings("unused")
	public void _QdopenYYBLogin(int type){
	}
	
	public void _QdSendStatistic(int type, String msg) {
	}

	public void _QdCallSdkFuncFromLua(int key,String arg,int callback)
	{
	}
		
	/**
	 * The default 0 equals LOGIN_STATE_NOT_LOGIN.
	 */
	public int _QdgetLoginState(String username){
		return 0;
	}
		
	public String _QdgetError(String username){
		return null;
	}
	
	public void  _QdopenLogin(){
	}
	
	public void _Qdlogin(String username,String password,String stringParam,Object objParam) {
	}

	public void _QdopenPay(int chargeId,int amount,int price,int pid,int sid,int rid,String platformUserId,String platformUserName,String serverName,String moneyName,float exchange,String roleName,String extra,String ext1,String ext2,String ext3) {
	}

	public void _QdsetUserInfo(int pid,int sid,int rid,String platformUserId,String platformUserName,String serverName,String roleName,int roleLevel,String extraInfo) {
	}
	
	public void _QdopenUserPanel() {
	}
	
	public void _Qdlogout(String username) {
	}
		
	public void _QdplayAnimation(){
	}
	
	public void  _QdshowDialog(String pTitle,String pMessage){
	}
	
	public boolean _QdisSdkQuit(){
		return false;
	}
	
	/**
	 * The base version never runs run, so anything a caller puts in it happens only if a subclass
	 * overrides this method.
	 */
	public void _QddoSdkQuit(Runnable run){
	}
	
	public  void _Qdexit(){
	}
	
	public String _QdgetChannelId(){
		return null;
	}
	
	public String _QdgetPlatformAppId(){
		return null;
	}
	
	public void _QdonResume(){
	}
	
	public void _QdonPause(){
	}
	
	public void _QdonStart(){
	}
	
	public void _QdonStop(){
	}
	
	public void _QdonRestart(){
	}
	
	public void _QdonNewIntent(Intent intent){
	}
	
	public void _QdonActivityResult(int requestCode, int resultCode, Intent data){
	}
	
	public void _QdonDestory(){
	}
		
	/**
	 * Defaults to true, unlike _QdisSdkQuit, which defaults to false.
	 */
	public boolean _QdDefineVisitor(){
		return true;
	}
	
	public void _QdAssociateAccount() {
	}
	public void _QdLogoutOrBind() {
	}
	public void _QdOfficialAccount() {
	}
	public void _QdUserRating() {
	}
	public void _QdNewPlayerTask(String data) {
	}
	public void _QdReceiveGold(String data) {
	}

}
