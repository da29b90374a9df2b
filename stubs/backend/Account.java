// Stand-in for the app's backend (a server that cannot be had here): one user account.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One account. Identity and session fields are set by {@link Store}; the profile holds the
 * user's fields under the capitalized keys the app reads (Nickname, Icon, Sex, Age, Isok, ...).
 * Use {@link #set}/{@link #get} from route code (synchronized); tests may also touch profile directly.
 */
public class Account {
    public final String userid;      // numeric string, from 1001 upward
    public final String accid;       // "bingo" + userid (the IM account)
    public volatile String phone;    // "" for an openid-only account
    public volatile String password;
    public volatile String openid;   // "" unless made by an openid login
    // Session, replaced on every login (see Store.startSession)
    public volatile String token = "";
    public volatile long tokenExpiry; // epoch millis; the token is valid while now < tokenExpiry
    public volatile String imToken = "";
    public volatile String unicode = ""; // 64 random [A-Za-z0-9], its first 32/16 chars are the login key/iv
    public final JsonObject profile = new JsonObject();
    /** Userids this account follows, in the order followed (FOLLOW adds, FOLLOW_LIST reads). */
    public final Set<String> follows = Collections.synchronizedSet(new LinkedHashSet<>());

    Account(String userid, String phone, String password, String openid) {
        this.userid = userid;
        this.accid = "bingo" + userid;
        this.phone = phone;
        this.password = password;
        this.openid = openid;
        String[][] defaults = {
                {"Nickname", ""}, {"Icon", ""}, {"Sex", "0"}, {"Age", "0"}, {"City", ""}, {"Job", ""},
                {"Txtsign", ""}, {"Isok", "0"}, {"Isbind", phone.isEmpty() ? "0" : "1"}, {"Isauth", "0"},
                {"Isvip", "0"}, {"Vipexpired", ""}, {"Level", "0"}, {"Money", "0"}, {"Point", "0"},
                {"Status", "0"}, {"Goddess", "0"}, {"Goddessval", "0"}, {"Goddesstatus", "0"},
                {"Goddesability", "0"}, {"Secretphoto", "0"}, {"Secretvideo", "0"},
                {"Vorates", "0"}, {"Vostatus", "0"}, {"Virates", "0"}, {"Vistatus", "0"},
                {"Chat", "0"}, {"Chatstatus", "0"}, {"Chatforbid", "0"}, {"Charm", "0"},
                {"Enjoyplay", "0"}, {"Callsuccesrate", "0"}, {"Voicecalltime", "0"}, {"Videocalltime", "0"},
        };
        for (String[] d : defaults) {
            profile.addProperty(d[0], d[1]);
        }
    }

    /** Sets one profile field, e.g. set("Nickname", "Mia"). Returns this for chaining. */
    public Account set(String key, String value) {
        synchronized (profile) {
            profile.addProperty(key, value);
        }
        return this;
    }

    /** One profile field as a string, "" if absent. */
    public String get(String key) {
        synchronized (profile) {
            JsonElement e = profile.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    /** A copy of the profile, safe to hand out or change. */
    public JsonObject profileCopy() {
        synchronized (profile) {
            return profile.deepCopy();
        }
    }

    /** Profile "Status" "1" means banned. */
    public boolean isBanned() {
        return "1".equals(get("Status"));
    }
}
