/*
 * Sets up the object store for six entities: CallRecord, Dynamic, Notice, SearchHistory,
 * SystemBean and Userinfo. builder() creates a b from the byte array that getModel() returns and
 * passes it each entity's EntityInfo singleton, in the same order as the entity blocks in
 * getModel(). getModel() feeds one g, block by block, with each entity's name, numbers and
 * property lines, then returns what modelBuilder.a() yields. The entity and property numbers here
 * agree with those declared in CallRecord_ and Dynamic_, since both describe the same entities.
 */
package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.b;
import io.objectbox.g;

/**
 * ObjectBox model builder.
 */
public class MyObjectBox {
    /**
     * Builds a reusable BoxStoreBuilder instance.
     */
    public static b builder() {
        // getModel() runs on each builder() call and creates a new g each time, so every call
        // starts from a newly produced byte array.
        b builder = new b(getModel());
        // The six calls pass the static __INSTANCE of each entity's underscore class, in
        // alphabetical order, the same order as the blocks in getModel().
        builder.a(CallRecord_.__INSTANCE);
        builder.a(Dynamic_.__INSTANCE);
        builder.a(Notice_.__INSTANCE);
        builder.a(SearchHistory_.__INSTANCE);
        builder.a(SystemBean_.__INSTANCE);
        builder.a(Userinfo_.__INSTANCE);
        return builder;
    }
    /**
     * A full model, containing entities, indexes, relations, etc.
     * Stored as meta data for the database.
     */
    private static byte[] getModel() {
        g modelBuilder = new g();
        // This pair repeats the one the CallRecord block passes on its first line, and 8 is the
        // highest entity number among the six blocks.
        modelBuilder.a(8, 6978958608766649682L);
        // This pair repeats the extra .b pair on the startTime line, and 3 is the highest number
        // among the three property lines that carry such a pair.
        modelBuilder.b(3, 3370082040779625695L);
        modelBuilder.c(0, 0L);

        g.a entity;
    // Every block reuses the variable entity: it starts with a call naming the entity and ends
    // with entity.b() before the next block assigns it again.
    entity = modelBuilder.a("CallRecord");
// The first pair carries CallRecord's entity number from CallRecord_ (8); the second repeats the
// number and long of the block's last property line, age (9).
entity.a(8, 6978958608766649682L).b(9, 4655518382024584710L);
entity.a(1);
// Property lines follow the order of CallRecord_.__ALL_PROPERTIES, and the first number in each
// chained .a call matches the third Property argument there, e.g. startTime 2 and age 9.
entity.a("id", 6).a(1, 1465230605630942832L).a(5);
// startTime is the only CallRecord line with an extra .b pair, the same pair passed to
// modelBuilder.b at the top.
entity.a("startTime", 6).a(2, 452966475925834697L).a(12).b(3, 3370082040779625695L);
entity.a("isComing", 1).a(3, 2027196554862973802L).a(4);
entity.a("activeTime", 6).a(4, 5876174103850222796L).a(4);
entity.a("userid", 9).a(5, 8588393532086825505L);
entity.a("username", 9).a(6, 4291626206723164318L);
entity.a("header", 9).a(7, 7892190076264714341L);
entity.a("sex", 9).a(8, 5376075226558976269L);
entity.a("age", 9).a(9, 4655518382024584710L);
entity.b();


    entity = modelBuilder.a("Dynamic");
entity.a(3, 8696703746182998990L).b(2, 5264004968916796326L);
entity.a(1);
// Dynamic's id property is keyid, not id, as Dynamic_.__ID_PROPERTY also says, and its trailing
// value 133 differs from the 5 on each other entity's id line.
entity.a("keyid", 6).a(1, 462699178301504872L).a(133);
entity.a("dynamicid", 9).a(2, 5264004968916796326L);
entity.b();


    entity = modelBuilder.a("Notice");
// As in every block, the closing pair repeats the last property line, here target with number 5.
entity.a(4, 864489550072243128L).b(5, 6198605766484271566L);
entity.a(1);
entity.a("id", 6).a(1, 7700630086229442666L).a(5);
entity.a("title", 9).a(2, 3815456276743561562L);
entity.a("messgae", 9).a(3, 1742889584098823385L);
entity.a("button", 9).a(4, 4595672611706467904L);
entity.a("target", 9).a(5, 6198605766484271566L);
entity.b();


    entity = modelBuilder.a("SearchHistory");
entity.a(7, 2618069769848580292L).b(2, 3769028081745253066L);
entity.a(1);
entity.a("id", 6).a(1, 5629407942268386064L).a(5);
entity.a("history", 9).a(2, 3769028081745253066L).a(8).b(2, 4166039203417383413L);
entity.b();


    entity = modelBuilder.a("SystemBean");
// The closing pair repeats keywords, number 18, the last of SystemBean's property lines, which run
// 1 to 18 with no gaps.
entity.a(5, 5010862003279270226L).b(18, 5081936417397783606L);
entity.a(1);
entity.a("id", 6).a(1, 263495331707529591L).a(5);
entity.a("shield", 9).a(2, 6362453835041255444L);
entity.a("yebinyun", 9).a(3, 5599233441733442985L);
entity.a("putgift", 9).a(4, 4933288592399713894L);
entity.a("putshop", 9).a(5, 4603057905527295712L);
entity.a("quietlyNews", 5).a(6, 347979870541235085L).a(4);
entity.a("quietlyPhoto", 5).a(7, 8647448024889303469L).a(4);
entity.a("chattime", 5).a(8, 1790427873519107201L).a(4);
entity.a("ordertime", 5).a(9, 1000035630790866673L).a(4);
entity.a("checkkeyStatus", 9).a(10, 6371810691280533446L);
entity.a("checkkeySecretid", 9).a(11, 1242359591655786309L);
entity.a("checkkeySecretkey", 9).a(12, 1257392164143106030L);
entity.a("checkkeyTextid", 9).a(13, 5704146286460644886L);
entity.a("checkkeyImageid", 9).a(14, 4721458846541454823L);
entity.a("chattips", 9).a(15, 5027041719270879306L);
entity.a("goddesspower", 9).a(16, 8742760241766137389L);
entity.a("goddessown", 9).a(17, 5334498309861907377L);
entity.a("keywords", 9).a(18, 5081936417397783606L);
entity.b();


    entity = modelBuilder.a("Userinfo");
// Userinfo has the most property lines, numbered 1 to 46 with no gaps, and its closing pair
// repeats the last one, Vipexpired.
entity.a(6, 3986415209152700265L).b(46, 2129348661739638485L);
entity.a(1);
entity.a("id", 6).a(1, 2598359668457657859L).a(5);
// Userid carries the extra .b pair; UserinfoDao.findById queries this property through
// Userinfo_.Userid.
entity.a("Userid", 9).a(2, 2077621030091578144L).a(8).b(1, 3995219593113434079L);
entity.a("Icon", 9).a(3, 6076020515448812901L);
entity.a("Voicesign", 9).a(4, 5516962317576382719L);
entity.a("Txtsign", 9).a(5, 5875699208129966954L);
entity.a("Nickname", 9).a(6, 3043249760937324365L);
entity.a("Age", 9).a(7, 4317894529898573605L);
entity.a("Sex", 9).a(8, 1445327279359963071L);
entity.a("Job", 9).a(9, 4012274513922544625L);
entity.a("Rate", 9).a(10, 4104135799974108617L);
entity.a("City", 9).a(11, 7526939197806956367L);
entity.a("Height", 9).a(12, 7032972909335008630L);
entity.a("Birthday", 9).a(13, 5368979433701612032L);
entity.a("Talent", 5).a(14, 2010196271782327075L).a(4);
entity.a("Status", 9).a(15, 5465289633143457378L);
entity.a("Charm", 9).a(16, 6275384308459188347L);
entity.a("Money", 9).a(17, 1185381923221715126L);
entity.a("Enjoyplay", 9).a(18, 1001633340851927297L);
entity.a("Follow", 9).a(19, 6395279407848068258L);
entity.a("Fans", 9).a(20, 6512176658892506384L);
entity.a("Vorates", 9).a(21, 2201022131335950495L);
entity.a("Vostatus", 9).a(22, 6731222298272142067L);
entity.a("Voicecalltime", 5).a(23, 5408477470085881267L).a(4);
entity.a("Virates", 9).a(24, 4015505260189560628L);
entity.a("Vistatus", 9).a(25, 5421776634557901155L);
entity.a("Videocalltime", 5).a(26, 4953210143094600411L).a(4);
entity.a("Callsuccesrate", 9).a(27, 6976073829961098264L);
entity.a("Goddess", 9).a(28, 3474105677374908073L);
entity.a("Goddessval", 9).a(29, 7851193503291934408L);
entity.a("Goddesstatus", 9).a(30, 4739082747434433730L);
entity.a("Goddesability", 9).a(31, 5147974276617299904L);
entity.a("Chatstatus", 9).a(32, 748641025585491714L);
entity.a("Chatforbid", 9).a(33, 1292783092770659617L);
entity.a("Isauth", 9).a(34, 8127081117630046343L);
entity.a("Isfollow", 9).a(35, 6011406256088484685L);
entity.a("Isvip", 9).a(36, 6077281698045552997L);
entity.a("Isok", 9).a(37, 1592448831205645780L);
entity.a("Ispush", 9).a(38, 936283371610004743L);
entity.a("Level", 5).a(39, 6906091127907760009L).a(4);
entity.a("Secretphoto", 9).a(40, 148792842778916764L);
entity.a("Secretvideo", 9).a(41, 3613344002502959679L);
entity.a("Completratio", 9).a(42, 5570404670549935678L);
entity.a("Gifthide", 9).a(43, 4853938427337932823L);
entity.a("Qinmivalue", 9).a(44, 8649653877554132871L);
entity.a("Isonline", 9).a(45, 1483719687020608792L);
entity.a("Vipexpired", 9).a(46, 2129348661739638485L);
entity.b();


        // Called only after all six blocks have been fed in; the result is the byte array that
        // builder() hands to the b constructor.
        return modelBuilder.a();
    }
}
