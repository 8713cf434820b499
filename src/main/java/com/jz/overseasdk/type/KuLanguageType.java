/*
 * Holds integer codes for the steps of the game's startup and early-play flow. They run from 1 to
 * 10 in the order the comments give them: showing the splash, the permission and update checks,
 * login, server selection, role creation, and the start and end of the novice guide.
 */
package com.jz.overseasdk.type;

public class KuLanguageType {
	
	/**
	 * 显示海外启动，游戏默认的启动界面
	 */
	public static int KU_ACTION_SHOW_SPLASH = 1;
	
	/**
	 * 调用此方法检查权限
	 */
	public static int KU_ACTION_CHECK_PERMISSION = 2;
	
	/**
	 * 调用此方法检查海外是否有SDK版本更新
	 */
	public static int KU_ACTION_CHECK_UPDATE = 3;
	
	/**
	 * 调用此方法检查游戏内容是否有更新
	 */
	public static int KU_ACTION_CHECK_GAME_UPDATE = 4;
	
	/**
	 * 此配置为，游戏默认的登陆界面
	 */
	public static int KU_ACTION_LOGIN_OPEN = 5;
	
	/**
	 * 海外登陆成功后，请调用此方法
	 */
	public static int KU_ACTION_LOGIN_SUCC = 6;
	
	/**
	 * 在选完服务器后，请调用此方法，通知海外SDK，游戏准备与用户进行交互
	 */
	public static int KU_ACTION_START_GAME = 7;
	
	/**
	 * 在角色创建完成后，请调用此方法
	 */
	public static int KU_ACTION_CREATE_ROLE = 8;
	
	/**
	 * 海外内置新手引导开启
	 */
	public static int KU_ACTION_NOVICE_GUIDE_START = 9;
	
	/**
	 * 海外内置新手引导结束
	 */
	public static int KU_ACTION_NOVICE_GUIDE_FINISH = 10;
}
