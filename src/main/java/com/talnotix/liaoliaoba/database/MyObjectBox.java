package com.talnotix.liaoliaoba.database;

import io.objectbox.b_2;
import io.objectbox.f;

public class MyObjectBox {

	/**
	 * Registers User_ and UserChatInfo_ on a builder made from getModel. Both entities are
	 * declared in that model, "User" first.
	 */
	public static b_2 builder() {
		b_2 builder = new b_2(getModel());
		builder.a(User_.__INSTANCE);
		builder.a(UserChatInfo_.__INSTANCE);
		return builder;
	}

	/**
	 * Property names here equal the field names of the entity classes. Property numbers run 1, 2,
	 * 3 and on in field declaration order, so renaming a field means changing its name here too.
	 */
	private static byte[] getModel() {
		f modelBuilder = new f();
		// The pair here repeats the first pair given to UserChatInfo below: 2 and the same long.
		// UserChatInfo is the last entity added.
		modelBuilder.a(2, 6629229846889666883L);
		modelBuilder.b(0, 0L);
		modelBuilder.c(0, 0L);

		f.a_2 entity = modelBuilder.a("User");
		// The second pair repeats the last property's pair: 34 with the same number as
		// Secretvideo. Appending a property means this pair changes with it.
		entity.a(1, 6346548495553712906L).b(34, 6146283410955077510L);
		entity.a("keyid", 6).a(1, 5920009758860516508L).a(133);
		entity.a("userid", 9).a(2, 8221212489449068341L);
		entity.a("account", 9).a(3, 1447091161442186262L);
		entity.a("openid", 9).a(4, 3340981464630723072L);
		entity.a("password", 9).a(5, 7620927858160443923L);
		entity.a("currpassword", 9).a(6, 6696714870805115315L);
		entity.a("sessionid", 9).a(7, 3305639192479303243L);
		entity.a("token", 9).a(8, 8274792002501062142L);
		entity.a("unicode", 9).a(9, 1554032267700439218L);
		entity.a("accid", 9).a(10, 5939696921545973048L);
		entity.a("imtoken", 9).a(11, 465382171879656475L);
		entity.a("nickname", 9).a(12, 8693721488271267285L);
		entity.a("icon", 9).a(13, 6863643852860414300L);
		entity.a("age", 5).a(14, 2071831203732583588L).a(4);
		entity.a("sex", 5).a(15, 9215480143183414494L).a(4);
		entity.a("city", 9).a(16, 3267948499838372970L);
		entity.a("isauth", 9).a(17, 853334018157248977L);
		entity.a("isvip", 5).a(18, 3813144005244236009L).a(4);
		entity.a("isbind", 5).a(19, 1587474477377489680L).a(4);
		entity.a("isok", 5).a(20, 7437550011232151642L).a(4);
		entity.a("level", 5).a(21, 2965291792033542394L).a(4);
		entity.a("money", 7).a(22, 7414526758642484726L).a(4);
		entity.a("icon_one", 9).a(23, 6454730495999276961L);
		entity.a("icon_two", 9).a(24, 1229833665770698203L);
		entity.a("icon_thress", 9).a(25, 2609531921397151830L);
		entity.a("icon_four", 9).a(26, 6167866035208450774L);
		entity.a("icon_five", 9).a(27, 7240984984582698850L);
		entity.a("walltime", 9).a(28, 5375455972582437810L);
		entity.a("shaield", 9).a(29, 4051206790409276412L);
		entity.a("activity_time", 9).a(30, 7161498402037190463L);
		entity.a("chattime", 9).a(31, 6649896536877888546L);
		entity.a("time", 6).a(32, 5607343341491795994L).a(4);
		entity.a("Secretphoto", 9).a(33, 5209225727807435451L);
		entity.a("Secretvideo", 9).a(34, 6146283410955077510L);
		entity.b();

		f.a_2 entity1 = modelBuilder.a("UserChatInfo");
		// Likewise 33 and its number repeat the Status property, the last one in this entity.
		entity1.a(2, 6629229846889666883L).b(33, 3747517248473832741L);
		entity1.a(1);
		entity1.a("keyId", 6).a(1, 3880470231723860759L).a(133);
		entity1.a("accid", 9).a(2, 8104650928789461922L);
		entity1.a("userid", 9).a(3, 8510248322551234023L);
		entity1.a("nickname", 9).a(4, 3685461089579100894L);
		entity1.a("icon", 9).a(5, 5090507336511388231L);
		entity1.a("age", 5).a(6, 2356374243567751269L).a(4);
		entity1.a("sex", 5).a(7, 2893181953368549688L).a(4);
		entity1.a("city", 9).a(8, 6164924372105814176L);
		entity1.a("height", 9).a(9, 1656327484611259911L);
		entity1.a("birthday", 9).a(10, 8720266984523012163L);
		entity1.a("voicesign", 9).a(11, 126890028938630835L);
		entity1.a("txtsign", 9).a(12, 9017274117790451178L);
		entity1.a("job", 9).a(13, 3165327252881836944L);
		entity1.a("Callsuccesrate", 9).a(14, 11819984164477976L);
		entity1.a("talent", 9).a(15, 6510285089313162961L);
		entity1.a("charm", 9).a(16, 1670172520934212300L);
		entity1.a("money", 9).a(17, 8171706398140498104L);
		entity1.a("follow", 9).a(18, 1225814321115657912L);
		entity1.a("fans", 9).a(19, 7729596825390541263L);
		entity1.a("isfollow", 9).a(20, 4324621053504897550L);
		entity1.a("vorates", 9).a(21, 4700860721556227605L);
		entity1.a("vostatus", 9).a(22, 2475144022058307289L);
		entity1.a("virates", 9).a(23, 3284865373944363780L);
		entity1.a("goddess", 9).a(24, 8465264770098346151L);
		entity1.a("goddessval", 9).a(25, 3887328490997672494L);
		entity1.a("vistatus", 9).a(26, 6821016448507955880L);
		entity1.a("chat", 9).a(27, 6923648170525056014L);
		entity1.a("isauth", 9).a(28, 898188445087446983L);
		entity1.a("isvip", 5).a(29, 547153517460067881L).a(4);
		entity1.a("level", 5).a(30, 8959957531515622676L).a(4);
		entity1.a("Secretphoto", 9).a(31, 924114134733066203L);
		entity1.a("Secretvideo", 9).a(32, 1768680940014771572L);
		entity1.a("Status", 9).a(33, 3747517248473832741L);
		entity1.b();

		return modelBuilder.a();
	}
}
