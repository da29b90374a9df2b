package com.talnotix.liaoliaoba.database;

import com.talnotix.liaoliaoba.ui.message.bean.AccidInfo;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A chat contact's profile, cached so the message list need not ask the server again. Each field
 * name appears as a property name in MyObjectBox.getModel, in the same order; renaming or
 * retyping a field means the model there has to change with it.
 */
@Entity
public class UserChatInfo {
	@Id(assignable = true)
	public long keyId;
	public String accid;
	public String userid;
	public String nickname;
	public String icon;
	public int age;
	public int sex;
	public String city;
	public String height;
	public String birthday;
	public String voicesign;
	public String txtsign;
	public String job;
	public String Callsuccesrate;
	public String talent;
	public String charm;
	public String money;
	public String follow;
	public String fans;
	public String isfollow;
	public String vorates;
	public String vostatus;
	public String virates;
	public String goddess;
	public String goddessval;
	public String vistatus;
	public String chat;
	public String isauth;
	public int isvip;
	public int level;
	public String Secretphoto;
	public String Secretvideo;
	public String Status;

	public UserChatInfo() {
	}

	/**
	 * A new row from the server's profile. AccidInfo carries no level, so level stays 0.
	 */
	public UserChatInfo(AccidInfo info) {
		getUserInfo(this, info);
	}

	/**
	 * Copies the server's profile into old and returns old. A value the server left null keeps
	 * old's value, and keyId is kept, so putting the result updates the same row. Age, sex and
	 * isvip arrive as strings; one that is not a number also keeps old's value.
	 */
	public static UserChatInfo getUserInfo(UserChatInfo old, AccidInfo info) {
		old.accid = or(info.getAccid(), old.accid);
		old.userid = or(info.getUserid(), old.userid);
		old.nickname = or(info.getNickname(), old.nickname);
		old.icon = or(info.getIcon(), old.icon);
		old.age = toInt(info.getAge(), old.age);
		old.sex = toInt(info.getSex(), old.sex);
		old.vorates = or(info.getVorates(), old.vorates);
		old.vostatus = or(info.getVostatus(), old.vostatus);
		old.virates = or(info.getVirates(), old.virates);
		old.vistatus = or(info.getVistatus(), old.vistatus);
		old.chat = or(info.getChat(), old.chat);
		old.isauth = or(info.getIsauth(), old.isauth);
		old.isvip = toInt(info.getIsvip(), old.isvip);
		old.Secretphoto = or(info.getSecretphoto(), old.Secretphoto);
		old.Secretvideo = or(info.getSecretvideo(), old.Secretvideo);
		old.Status = or(info.getStatus(), old.Status);
		return old;
	}

	private static String or(String value, String old) {
		return value != null ? value : old;
	}

	private static int toInt(String value, int old) {
		try {
			return value == null ? old : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return old;
		}
	}

	public String getStatus() {
		return Status;
	}

	public String getSecretphoto() {
		return Secretphoto;
	}

	public String getSecretvideo() {
		return Secretvideo;
	}

	public void setIsauth(String isauth) {
		this.isauth = isauth;
	}
}
