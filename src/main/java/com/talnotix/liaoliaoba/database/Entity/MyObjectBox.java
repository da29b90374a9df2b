package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * ObjectBox model builder.
 */
public class MyObjectBox {
    /**
     * Builds a reusable BoxStoreBuilder instance.
     */
    public static BoxStoreBuilder builder() {
        // Each entity built in getModel has its own registration here: six in both places.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(CallRecord_.__INSTANCE);
        builder.entity(Dynamic_.__INSTANCE);
        builder.entity(Notice_.__INSTANCE);
        builder.entity(SearchHistory_.__INSTANCE);
        builder.entity(SystemBean_.__INSTANCE);
        builder.entity(Userinfo_.__INSTANCE);
        return builder;
    }
    /**
     * A full model, containing entities, indexes, relations, etc.
     * Stored as meta data for the database.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Repeats CallRecord's entity pair below. CallRecord_.__ENTITY_ID is also 8. Keep all
        // three the same.
        modelBuilder.lastEntityId(8, 6978958608766649682L);
        // Same pair as the one chained after startTime's property entry.
        modelBuilder.lastIndexId(3, 3370082040779625695L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder entity;
    entity = modelBuilder.entity("CallRecord");
// The second pair repeats the last property's pair (age, 9). Adding a property means updating it.
entity.id(8, 6978958608766649682L).lastPropertyId(9, 4655518382024584710L);
entity.flags(1);
// Property numbers run 1 to 9 in declaration order. They match the second argument of each
// property in CallRecord_.
entity.property("id", 6).id(1, 1465230605630942832L).flags(1);
entity.property("startTime", 6).id(2, 452966475925834697L).flags(12).indexId(3, 3370082040779625695L);
entity.property("isComing", 1).id(3, 2027196554862973802L).flags(4);
entity.property("activeTime", 6).id(4, 5876174103850222796L).flags(4);
entity.property("userid", 9).id(5, 8588393532086825505L);
entity.property("username", 9).id(6, 4291626206723164318L);
entity.property("header", 9).id(7, 7892190076264714341L);
entity.property("sex", 9).id(8, 5376075226558976269L);
entity.property("age", 9).id(9, 4655518382024584710L);
entity.entityDone();


    entity = modelBuilder.entity("Dynamic");
// Entity number 3 matches Dynamic_.__ENTITY_ID. The second pair repeats dynamicid's pair.
entity.id(3, 8696703746182998990L).lastPropertyId(2, 5264004968916796326L);
entity.flags(1);
// keyid ends with 133, where every other key entry ends with 5.
entity.property("keyid", 6).id(1, 462699178301504872L).flags(129);
entity.property("dynamicid", 9).id(2, 5264004968916796326L);
entity.entityDone();


    entity = modelBuilder.entity("Notice");
entity.id(4, 864489550072243128L).lastPropertyId(5, 6198605766484271566L);
entity.flags(1);
entity.property("id", 6).id(1, 7700630086229442666L).flags(1);
entity.property("title", 9).id(2, 3815456276743561562L);
// NoticeCursor reads Notice_.messgae, so this name and that field must keep the same spelling.
entity.property("messgae", 9).id(3, 1742889584098823385L);
entity.property("button", 9).id(4, 4595672611706467904L);
entity.property("target", 9).id(5, 6198605766484271566L);
entity.entityDone();


    entity = modelBuilder.entity("SearchHistory");
entity.id(7, 2618069769848580292L).lastPropertyId(2, 3769028081745253066L);
entity.flags(1);
entity.property("id", 6).id(1, 5629407942268386064L).flags(1);
// SearchHistoryDao.findById queries this property.
entity.property("history", 9).id(2, 3769028081745253066L).flags(8).indexId(2, 4166039203417383413L);
entity.entityDone();


    entity = modelBuilder.entity("SystemBean");
// The closing pair repeats keywords, the 18th and last property.
entity.id(5, 5010862003279270226L).lastPropertyId(18, 5081936417397783606L);
entity.flags(1);
entity.property("id", 6).id(1, 263495331707529591L).flags(1);
entity.property("shield", 9).id(2, 6362453835041255444L);
entity.property("yebinyun", 9).id(3, 5599233441733442985L);
entity.property("putgift", 9).id(4, 4933288592399713894L);
entity.property("putshop", 9).id(5, 4603057905527295712L);
entity.property("quietlyNews", 5).id(6, 347979870541235085L).flags(4);
entity.property("quietlyPhoto", 5).id(7, 8647448024889303469L).flags(4);
entity.property("chattime", 5).id(8, 1790427873519107201L).flags(4);
entity.property("ordertime", 5).id(9, 1000035630790866673L).flags(4);
entity.property("checkkeyStatus", 9).id(10, 6371810691280533446L);
entity.property("checkkeySecretid", 9).id(11, 1242359591655786309L);
entity.property("checkkeySecretkey", 9).id(12, 1257392164143106030L);
entity.property("checkkeyTextid", 9).id(13, 5704146286460644886L);
entity.property("checkkeyImageid", 9).id(14, 4721458846541454823L);
entity.property("chattips", 9).id(15, 5027041719270879306L);
entity.property("goddesspower", 9).id(16, 8742760241766137389L);
entity.property("goddessown", 9).id(17, 5334498309861907377L);
entity.property("keywords", 9).id(18, 5081936417397783606L);
entity.entityDone();


    entity = modelBuilder.entity("Userinfo");
// The closing pair repeats Vipexpired, property 46 and the last one.
entity.id(6, 3986415209152700265L).lastPropertyId(46, 2129348661739638485L);
entity.flags(1);
entity.property("id", 6).id(1, 2598359668457657859L).flags(1);
// UserinfoDao.findById queries this property. Like history and startTime, it carries a trailing
// pair.
entity.property("Userid", 9).id(2, 2077621030091578144L).flags(8).indexId(1, 3995219593113434079L);
entity.property("Icon", 9).id(3, 6076020515448812901L);
entity.property("Voicesign", 9).id(4, 5516962317576382719L);
entity.property("Txtsign", 9).id(5, 5875699208129966954L);
entity.property("Nickname", 9).id(6, 3043249760937324365L);
entity.property("Age", 9).id(7, 4317894529898573605L);
entity.property("Sex", 9).id(8, 1445327279359963071L);
entity.property("Job", 9).id(9, 4012274513922544625L);
entity.property("Rate", 9).id(10, 4104135799974108617L);
entity.property("City", 9).id(11, 7526939197806956367L);
entity.property("Height", 9).id(12, 7032972909335008630L);
entity.property("Birthday", 9).id(13, 5368979433701612032L);
entity.property("Talent", 5).id(14, 2010196271782327075L).flags(4);
entity.property("Status", 9).id(15, 5465289633143457378L);
entity.property("Charm", 9).id(16, 6275384308459188347L);
entity.property("Money", 9).id(17, 1185381923221715126L);
entity.property("Enjoyplay", 9).id(18, 1001633340851927297L);
entity.property("Follow", 9).id(19, 6395279407848068258L);
entity.property("Fans", 9).id(20, 6512176658892506384L);
entity.property("Vorates", 9).id(21, 2201022131335950495L);
entity.property("Vostatus", 9).id(22, 6731222298272142067L);
entity.property("Voicecalltime", 5).id(23, 5408477470085881267L).flags(4);
entity.property("Virates", 9).id(24, 4015505260189560628L);
entity.property("Vistatus", 9).id(25, 5421776634557901155L);
entity.property("Videocalltime", 5).id(26, 4953210143094600411L).flags(4);
entity.property("Callsuccesrate", 9).id(27, 6976073829961098264L);
entity.property("Goddess", 9).id(28, 3474105677374908073L);
entity.property("Goddessval", 9).id(29, 7851193503291934408L);
entity.property("Goddesstatus", 9).id(30, 4739082747434433730L);
entity.property("Goddesability", 9).id(31, 5147974276617299904L);
entity.property("Chatstatus", 9).id(32, 748641025585491714L);
entity.property("Chatforbid", 9).id(33, 1292783092770659617L);
entity.property("Isauth", 9).id(34, 8127081117630046343L);
entity.property("Isfollow", 9).id(35, 6011406256088484685L);
entity.property("Isvip", 9).id(36, 6077281698045552997L);
entity.property("Isok", 9).id(37, 1592448831205645780L);
entity.property("Ispush", 9).id(38, 936283371610004743L);
entity.property("Level", 5).id(39, 6906091127907760009L).flags(4);
entity.property("Secretphoto", 9).id(40, 148792842778916764L);
entity.property("Secretvideo", 9).id(41, 3613344002502959679L);
entity.property("Completratio", 9).id(42, 5570404670549935678L);
entity.property("Gifthide", 9).id(43, 4853938427337932823L);
entity.property("Qinmivalue", 9).id(44, 8649653877554132871L);
entity.property("Isonline", 9).id(45, 1483719687020608792L);
entity.property("Vipexpired", 9).id(46, 2129348661739638485L);
entity.entityDone();


        return modelBuilder.build();
    }
}
