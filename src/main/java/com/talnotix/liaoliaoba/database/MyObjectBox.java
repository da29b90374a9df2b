/*
 * Builds the ObjectBox store configuration for two entities, User and UserChatInfo. builder() asks
 * getModel() for a serialized schema, hands those bytes to a new BoxStoreBuilder, then registers
 * the entity info objects User_ and UserChatInfo_ for the same two entities. getModel() describes
 * each entity by name, id pair, properties and flags, and closes each one with entityDone() before
 * turning everything into a byte array. The names and id pairs here have to stay in step with the
 * entity classes and with User_ and UserChatInfo_.
 */
package com.talnotix.liaoliaoba.database;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

	/**
	 * Each call returns a new builder, and the model bytes are rebuilt every time because
	 * getModel() keeps no cached state.
	 */
	public static BoxStoreBuilder builder() {
		BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
		// The two entity info objects registered here correspond to the two entities declared by
		// name in getModel().
		builder.entity(User_.__INSTANCE);
		builder.entity(UserChatInfo_.__INSTANCE);
		return builder;
	}

	private static byte[] getModel() {
		ModelBuilder modelBuilder = new ModelBuilder();
		// The last entity id pair repeats UserChatInfo's own id pair, 2 with the same long,
		// because it is the highest entity declared below.
		modelBuilder.lastEntityId(2, 6629229846889666883L);
		// Index and relation ids are zero because no entity below declares an index or a relation.
		modelBuilder.lastIndexId(0, 0L);
		modelBuilder.lastRelationId(0, 0L);

		ModelBuilder.EntityBuilder entity = modelBuilder.entity("User");
		// The lastPropertyId pair repeats the id pair of this entity's final property, Secretvideo
		// with id 34, so the two have to move together when properties are added.
		entity.id(1, 6346548495553712906L).lastPropertyId(34, 6146283410955077510L);
		// Property names match User's public field names exactly, case included, for example
		// "Secretphoto" and "icon_thress".
		entity.property("keyid", 6).id(1, 5920009758860516508L).flags(129);
		entity.property("userid", 9).id(2, 8221212489449068341L);
		entity.property("account", 9).id(3, 1447091161442186262L);
		entity.property("openid", 9).id(4, 3340981464630723072L);
		entity.property("password", 9).id(5, 7620927858160443923L);
		entity.property("currpassword", 9).id(6, 6696714870805115315L);
		entity.property("sessionid", 9).id(7, 3305639192479303243L);
		entity.property("token", 9).id(8, 8274792002501062142L);
		entity.property("unicode", 9).id(9, 1554032267700439218L);
		entity.property("accid", 9).id(10, 5939696921545973048L);
		entity.property("imtoken", 9).id(11, 465382171879656475L);
		entity.property("nickname", 9).id(12, 8693721488271267285L);
		entity.property("icon", 9).id(13, 6863643852860414300L);
		entity.property("age", 5).id(14, 2071831203732583588L).flags(4);
		entity.property("sex", 5).id(15, 9215480143183414494L).flags(4);
		entity.property("city", 9).id(16, 3267948499838372970L);
		entity.property("isauth", 9).id(17, 853334018157248977L);
		entity.property("isvip", 5).id(18, 3813144005244236009L).flags(4);
		entity.property("isbind", 5).id(19, 1587474477377489680L).flags(4);
		entity.property("isok", 5).id(20, 7437550011232151642L).flags(4);
		entity.property("level", 5).id(21, 2965291792033542394L).flags(4);
		entity.property("money", 7).id(22, 7414526758642484726L).flags(4);
		entity.property("icon_one", 9).id(23, 6454730495999276961L);
		entity.property("icon_two", 9).id(24, 1229833665770698203L);
		entity.property("icon_thress", 9).id(25, 2609531921397151830L);
		entity.property("icon_four", 9).id(26, 6167866035208450774L);
		entity.property("icon_five", 9).id(27, 7240984984582698850L);
		entity.property("walltime", 9).id(28, 5375455972582437810L);
		entity.property("shaield", 9).id(29, 4051206790409276412L);
		entity.property("activity_time", 9).id(30, 7161498402037190463L);
		entity.property("chattime", 9).id(31, 6649896536877888546L);
		entity.property("time", 6).id(32, 5607343341491795994L).flags(4);
		entity.property("Secretphoto", 9).id(33, 5209225727807435451L);
		entity.property("Secretvideo", 9).id(34, 6146283410955077510L);
		// entityDone() closes the User entity before the next modelBuilder.entity call starts
		// UserChatInfo.
		entity.entityDone();

		ModelBuilder.EntityBuilder entity1 = modelBuilder.entity("UserChatInfo");
		// Same pattern as User: the last property pair equals that of Status, id 33 with the same
		// long.
		entity1.id(2, 6629229846889666883L).lastPropertyId(33, 3747517248473832741L);
		entity1.flags(1);
		// This key property is spelled "keyId", unlike "keyid" in the User entity above.
		entity1.property("keyId", 6).id(1, 3880470231723860759L).flags(129);
		entity1.property("accid", 9).id(2, 8104650928789461922L);
		entity1.property("userid", 9).id(3, 8510248322551234023L);
		entity1.property("nickname", 9).id(4, 3685461089579100894L);
		entity1.property("icon", 9).id(5, 5090507336511388231L);
		entity1.property("age", 5).id(6, 2356374243567751269L).flags(4);
		entity1.property("sex", 5).id(7, 2893181953368549688L).flags(4);
		entity1.property("city", 9).id(8, 6164924372105814176L);
		entity1.property("height", 9).id(9, 1656327484611259911L);
		entity1.property("birthday", 9).id(10, 8720266984523012163L);
		entity1.property("voicesign", 9).id(11, 126890028938630835L);
		entity1.property("txtsign", 9).id(12, 9017274117790451178L);
		entity1.property("job", 9).id(13, 3165327252881836944L);
		entity1.property("Callsuccesrate", 9).id(14, 11819984164477976L);
		entity1.property("talent", 9).id(15, 6510285089313162961L);
		entity1.property("charm", 9).id(16, 1670172520934212300L);
		entity1.property("money", 9).id(17, 8171706398140498104L);
		entity1.property("follow", 9).id(18, 1225814321115657912L);
		entity1.property("fans", 9).id(19, 7729596825390541263L);
		entity1.property("isfollow", 9).id(20, 4324621053504897550L);
		entity1.property("vorates", 9).id(21, 4700860721556227605L);
		entity1.property("vostatus", 9).id(22, 2475144022058307289L);
		entity1.property("virates", 9).id(23, 3284865373944363780L);
		entity1.property("goddess", 9).id(24, 8465264770098346151L);
		entity1.property("goddessval", 9).id(25, 3887328490997672494L);
		entity1.property("vistatus", 9).id(26, 6821016448507955880L);
		entity1.property("chat", 9).id(27, 6923648170525056014L);
		entity1.property("isauth", 9).id(28, 898188445087446983L);
		entity1.property("isvip", 5).id(29, 547153517460067881L).flags(4);
		entity1.property("level", 5).id(30, 8959957531515622676L).flags(4);
		entity1.property("Secretphoto", 9).id(31, 924114134733066203L);
		entity1.property("Secretvideo", 9).id(32, 1768680940014771572L);
		entity1.property("Status", 9).id(33, 3747517248473832741L);
		entity1.entityDone();

		// build() turns the collected schema into the byte array that builder() passes to the
		// BoxStoreBuilder constructor.
		return modelBuilder.build();
	}
}
