/*
 * Keeps AdMob banner and rewarded unit ids, their load flags, a banner view and a callback name in
 * static fields, plus a lazily created singleton.
 */
package org.brinetro.numberchain.wxapi;

import android.view.View;

public class ab_manager {
	private static String AdmobBannerId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private static String AdmobRewardId = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	public static boolean curAdmobBannerIsLoaded = false;
	public static boolean curAdmobRewardIsLoaded = false;
	private static String curShowBanner = "";
	public static View bannerView;
	public static String func;
	
	
	private static ab_manager instance;
	
	public static ab_manager getInstance(){
		// Created on the first getInstance call and reused afterwards.
		if(instance == null){
			instance = new ab_manager();
		}
		return instance;
	}
}
