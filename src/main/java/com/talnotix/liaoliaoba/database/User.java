/*
 * Holds a user's account credentials, session tokens and profile data as an ObjectBox entity whose
 * primary key is set by the caller. Fields are public and are also exposed through getters and
 * setters. update() copies profile values from a UserInfo bean into a given User, replacing nulls
 * with defaults and parsing numeric strings. Some getters, for account, accid, icon and isauth,
 * return fallback values when their field is null, reading from UserManager or AppSettings, so
 * callers can see values the stored object does not hold. The property layout is mirrored by
 * MyObjectBox.
 */
package com.talnotix.liaoliaoba.database;

import com.talnotix.liaoliaoba.b.UserManager;
import com.tormeria.AppSettings;
import com.talnotix.liaoliaoba.bean.UserInfo;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

@Entity
public class User implements Serializable {
	/**
	 * With assignable set, ObjectBox stores the keyid the code puts in rather than generating one.
	 */
	@Id(assignable = true)
	public long keyid;//主键
	public String userid;// 用户ID
	public String account;//账号
	public String openid;
	public String password;//密码
	public String currpassword;//当前密码
	public String sessionid;//当前session
	public String token;
	public String unicode;
	public String accid;
	public String imtoken;
	//以下是个人信息
	public String nickname;
	public String icon;//头像
	public int age;
	public int sex;
	public String city;
	/**
	 * Unlike isvip, isbind and isok, this status is kept as a String, and update() defaults it to
	 * "0".
	 */
	public String isauth;//认证状态
	public int isvip;
	public int isbind;
	public int isok;
	public int level;
	public float money;
	public String icon_one;//	用户图集，第1张地址图
	public String icon_two;//	用户图集，第2张地址图
	public String icon_thress;//用户图集，第3张地址图
	public String icon_four;// 用户图集，第4张地址图
	public String icon_five;// 用户图集，第5张地址图
	public String walltime;
	public String shaield;
	public String activity_time;
	public String chattime;
	public long time;

	public String Secretphoto;
	public String Secretvideo;
	/**
	 * Leaves every field at its Java default: null for strings and zero for numbers.
	 */
	public User() {
	}

	/**
	 * Takes values in the same order as the fields are declared and as the properties appear in
	 * MyObjectBox, keyid first and Secretvideo last.
	 */
	public User(long keyid, String userid, String account, String openid, String password, String currpassword, String sessionid, String token, String unicode, String accid,
                String imtoken, String nickname, String icon, int age, int sex, String city, String isauth, int isvip, int isbind, int isok, int level, float money, String icon_one,
                String icon_two, String icon_thress, String icon_four, String icon_five, String walltime, String shaield, String activity_time, String chattime, long time,String Secretphoto,String Secretvideo) {
		this.keyid = keyid;
		this.userid = userid;
		this.account = account;
		this.openid = openid;
		this.password = password;
		this.currpassword = currpassword;
		this.sessionid = sessionid;
		this.token = token;
		this.unicode = unicode;
		this.accid = accid;
		this.imtoken = imtoken;
		this.nickname = nickname;
		this.icon = icon;
		this.age = age;
		this.sex = sex;
		this.city = city;
		this.isauth = isauth;
		this.isvip = isvip;
		this.isbind = isbind;
		this.isok = isok;
		this.level = level;
		this.money = money;
		this.icon_one = icon_one;
		this.icon_two = icon_two;
		this.icon_thress = icon_thress;
		this.icon_four = icon_four;
		this.icon_five = icon_five;
		this.walltime = walltime;
		this.shaield = shaield;
		this.activity_time = activity_time;
		this.chattime = chattime;
		this.time = time;
		this.Secretphoto = Secretphoto;
		this.Secretvideo = Secretvideo;
	}

	/**
	 * Copies profile values from userinfo onto the user argument, not onto this, and returns that
	 * same object. Null strings become defaults: "" for text, "0" for numeric and flag values, and
	 * "1" for sex. A non-numeric value such as "abc" throws NumberFormatException partway through,
	 * leaving the fields set before it already changed.
	 */
	public User update(User user, UserInfo userinfo) {
		user.nickname = userinfo.getNickname() == null ? "" : userinfo.getNickname();
		user.icon = userinfo.getIcon() == null ? "" : userinfo.getIcon();
		// Example: an age of "25" gives 25 and null gives 0, but an empty string still throws
		// because only null is replaced.
		user.age = Integer.parseInt(userinfo.getAge() == null ? "0" : userinfo.getAge());
		// A missing sex defaults to 1, while the other numeric fields default to 0.
		user.sex = Integer.parseInt(userinfo.getSex() == null ? "1" : userinfo.getSex());
		user.city = userinfo.getCity() == null ? "" : userinfo.getCity();
		user.isauth = userinfo.getIsauth() == null ? "0" : userinfo.getIsauth();
		user.isvip = Integer.parseInt(userinfo.getIsvip() == null ? "0" : userinfo.getIsvip());
		user.isok = Integer.parseInt(userinfo.getIsok() == null ? "0" : userinfo.getIsok());
		user.level = Integer.parseInt(userinfo.getLevel() == null ? "0" : userinfo.getLevel());
		// money is parsed as a float, so "12.5" becomes 12.5f and null becomes 0.
		user.money = Float.parseFloat(userinfo.getMoney() == null ? "0" : userinfo.getMoney());
		// Secretphoto and Secretvideo are strings, yet a null here becomes "0" rather than "".
		user.Secretphoto =  userinfo.getSecretphoto() == null ? "0" : userinfo.getSecretphoto();
		user.Secretvideo =  userinfo.getSecretvideo() == null ? "0" : userinfo.getSecretvideo();
		// keyid, the credential and session fields, isbind, the icon_ gallery fields and the time
		// fields are left as they were.
		return user;
	}

	public long getKeyid() {
		return keyid;
	}

	public void setKeyid(long keyid) {
		this.keyid = keyid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAccount() {
		// A null account is never returned as null. UserManager.loginName is used if it is non-null,
		// otherwise AppSettings.getString("KEY_LOGIN_NAME", ""). Nothing is written back, so the
		// getter and the raw field can differ.
		return account == null ? UserManager.loginName != null ? UserManager.loginName : AppSettings.getString("KEY_LOGIN_NAME", "") : account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCurrpassword() {
		return currpassword;
	}

	public void setCurrpassword(String currpassword) {
		this.currpassword = currpassword;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUnicode() {
		return unicode;
	}

	public void setUnicode(String unicode) {
		this.unicode = unicode;
	}

	public String getAccid() {
		// A null accid is replaced by "bingo" followed by userid, so userid "1024" gives
		// "bingo1024" and a null userid gives "bingonull". The field itself is not changed.
		return accid == null ? ("bingo" + userid) : accid;
	}

	public void setAccid(String accid) {
		this.accid = accid;
	}

	public String getImtoken() {
		return imtoken;
	}

	public void setImtoken(String imtoken) {
		this.imtoken = imtoken;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIcon() {
		// A null icon is replaced by the value read through
		// UserManager.getInstance().getLoginInfo().getUserinfo(). Nothing is written back, so the
		// field stays null.
		return icon == null ? UserManager.getInstance().getLoginInfo().getUserinfo().getIcon() : icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Same fallback as getIcon: a null isauth is read from UserManager's login info instead and is
	 * not stored back.
	 */
	public String getIsauth() {
		return isauth == null ? UserManager.getInstance().getLoginInfo().getUserinfo().getIsauth() : isauth;
	}

	public void setIsauth(String isauth) {
		this.isauth = isauth;
	}

	public int getIsvip() {
		return isvip;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}

	public int getIsbind() {
		return isbind;
	}

	public void setIsbind(int isbind) {
		this.isbind = isbind;
	}

	public int getIsok() {
		return isok;
	}

	public void setIsok(int isok) {
		this.isok = isok;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public String getIcon_one() {
		return icon_one;
	}

	public void setIcon_one(String icon_one) {
		this.icon_one = icon_one;
	}

	public String getIcon_two() {
		return icon_two;
	}

	public void setIcon_two(String icon_two) {
		this.icon_two = icon_two;
	}

	public String getIcon_thress() {
		return icon_thress;
	}

	public void setIcon_thress(String icon_thress) {
		this.icon_thress = icon_thress;
	}

	public String getIcon_four() {
		return icon_four;
	}

	public void setIcon_four(String icon_four) {
		this.icon_four = icon_four;
	}

	public String getIcon_five() {
		return icon_five;
	}

	public void setIcon_five(String icon_five) {
		this.icon_five = icon_five;
	}

	public String getWalltime() {
		return walltime;
	}

	public void setWalltime(String walltime) {
		this.walltime = walltime;
	}

	public String getShaield() {
		return shaield;
	}

	public void setShaield(String shaield) {
		this.shaield = shaield;
	}

	public String getActivity_time() {
		return activity_time;
	}

	public void setActivity_time(String activity_time) {
		this.activity_time = activity_time;
	}

	public String getChattime() {
		return chattime;
	}

	public void setChattime(String chattime) {
		this.chattime = chattime;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getSecretphoto() {
		return Secretphoto;
	}

	public void setSecretphoto(String secretphoto) {
		Secretphoto = secretphoto;
	}

	public String getSecretvideo() {
		return Secretvideo;
	}

	public void setSecretvideo(String secretvideo) {
		Secretvideo = secretvideo;
	}
}
