// Stand-in for the app's backend (a server that cannot be had here): all its state, in memory.
package backend;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The server's state. Every method is synchronized on the store. */
public class Store {
    /** Content-check (Yidun) credentials, random per server; handed to the app in System.Checkkey. */
    public final String checkSecretId = Crypto.randomHex(32);
    public final String checkSecretKey = Crypto.randomHex(32);
    public final String checkTextId = Crypto.randomHex(32);
    public final String checkImageId = Crypto.randomHex(32);

    private final Map<String, Account> byUserid = new HashMap<>();
    private final Map<String, Account> byPhone = new HashMap<>();
    private final Map<String, Account> byOpenid = new HashMap<>();
    private int nextUserid = 1001;
    private long tokenLifetimeMillis = 2 * 60 * 60 * 1000L;

    private final JsonObject system = new JsonObject();
    private final String[] tabIcons = {"", "", "", "", ""};
    private JsonObject notice; // null: no notice
    private final Set<String> bannedWords = new LinkedHashSet<>(List.of("违禁", "spam", "赌博"));
    private final Set<String> refusedImageMd5s = new LinkedHashSet<>();

    /** The session handed out by a login. */
    public record Session(String token, long tokenExpiry, String imToken, String unicode) {}

    public Store() {
        for (String k : List.of("Shield", "Wxappid", "Putgift", "Putshop")) {
            system.addProperty(k, k.equals("Wxappid") ? "" : "0");
        }
        JsonObject quietly = new JsonObject();
        quietly.addProperty("News", "0");
        quietly.addProperty("Photo", "0");
        system.add("Quietly", quietly);
        system.addProperty("Chattime", "0");
        system.addProperty("Ordertime", "0");
        JsonObject checkkey = new JsonObject();
        checkkey.addProperty("Status", "0"); // "0": the app checks content
        checkkey.addProperty("Secretid", checkSecretId);
        checkkey.addProperty("Textid", checkTextId);
        checkkey.addProperty("Imageid", checkImageId);
        checkkey.addProperty("Secretkey", checkSecretKey);
        checkkey.addProperty("Newstatus", "0");
        system.add("Checkkey", checkkey);
        system.addProperty("Chattips", "");
        system.addProperty("Goddesspower", "0");
        system.addProperty("Goddessown", "0");
        system.addProperty("Moneyrate", "10");
        system.addProperty("Beauty", "0");
        system.addProperty("Videcode", "0");
    }

    // ---- accounts ----

    /** A phone account with an incomplete profile (Isok "0", empty Nickname). Phone must be new. */
    public synchronized Account seedAccount(String phone, String password) {
        if (phone == null || phone.isEmpty() || byPhone.containsKey(phone)) {
            throw new IllegalArgumentException("phone empty or already taken: " + phone);
        }
        Account a = newAccount(phone, password, "");
        byPhone.put(phone, a);
        return a;
    }

    /** The account bound to this openid, created (incomplete profile) on first use. */
    public synchronized Account openidAccount(String openid) {
        return byOpenid.computeIfAbsent(openid, id -> newAccount("", "", id));
    }

    private Account newAccount(String phone, String password, String openid) {
        Account a = new Account(String.valueOf(nextUserid++), phone, password, openid);
        byUserid.put(a.userid, a);
        return a;
    }

    public synchronized Account byUserid(String userid) {
        return userid == null ? null : byUserid.get(userid);
    }

    public synchronized Account byPhone(String phone) {
        return phone == null ? null : byPhone.get(phone);
    }

    public synchronized Account byAccid(String accid) {
        return accid != null && accid.startsWith("bingo") ? byUserid.get(accid.substring(5)) : null;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(byUserid.values());
    }

    /** Binds (or rebinds) a phone to an account. */
    public synchronized void bindPhone(Account a, String phone) {
        if (!a.phone.isEmpty()) {
            byPhone.remove(a.phone);
        }
        a.phone = phone;
        byPhone.put(phone, a);
        a.set("Isbind", "1");
    }

    /** The account if phone and password match, else null. */
    public synchronized Account checkPassword(String phone, String password) {
        Account a = byPhone(phone);
        return a != null && a.password.equals(password) ? a : null;
    }

    // ---- sessions ----

    /** New token (32 hex), expiry, imToken (32 hex) and unicode (64 alnum); the old token stops working. */
    public synchronized Session startSession(Account a) {
        a.token = Crypto.randomHex(32);
        a.tokenExpiry = System.currentTimeMillis() + tokenLifetimeMillis;
        a.imToken = Crypto.randomHex(32);
        a.unicode = Crypto.randomAlnum(64);
        return new Session(a.token, a.tokenExpiry, a.imToken, a.unicode);
    }

    /** The account whose current, unexpired token this is, else null. */
    public synchronized Account authenticate(String userid, String token) {
        Account a = byUserid(userid);
        if (a == null || token == null || token.isEmpty() || !token.equals(a.token)
                || System.currentTimeMillis() >= a.tokenExpiry) {
            return null;
        }
        return a;
    }

    /** Test hook: the account's token is no longer valid (next private call answers 888). */
    public synchronized void expireToken(String userid) {
        Account a = byUserid(userid);
        if (a != null) {
            a.tokenExpiry = 0;
        }
    }

    public synchronized void setTokenLifetimeMillis(long millis) {
        tokenLifetimeMillis = millis;
    }

    public synchronized long tokenLifetimeMillis() {
        return tokenLifetimeMillis;
    }

    // ---- settings handed out at login ----

    /** A copy of the System object of the login answer. */
    public synchronized JsonObject system() {
        return system.deepCopy();
    }

    /** Sets a System value; key "Shield", or "Quietly.News" / "Checkkey.Status" for the nested ones. */
    public synchronized void setSystem(String key, String value) {
        int dot = key.indexOf('.');
        if (dot < 0) {
            system.addProperty(key, value);
        } else {
            system.getAsJsonObject(key.substring(0, dot)).addProperty(key.substring(dot + 1), value);
        }
    }

    /** Tab icon URL, index 1..5 (One..Five). */
    public synchronized void setTabIcon(int index, String url) {
        tabIcons[index - 1] = url;
    }

    public synchronized String[] tabIcons() {
        return tabIcons.clone();
    }

    /** Notice of the login answer (fields Version, Target, Title, Messgae, Button, Force, Mode, Url); null removes it. */
    public synchronized void setNotice(JsonObject notice) {
        this.notice = notice == null ? null : notice.deepCopy();
    }

    public synchronized JsonObject notice() {
        return notice == null ? null : notice.deepCopy();
    }

    // ---- content check ----

    public synchronized void addBannedWord(String word) {
        bannedWords.add(word);
    }

    /** The banned words the text contains (case-insensitive), empty if it is clean. */
    public synchronized List<String> bannedWordsIn(String text) {
        List<String> found = new ArrayList<>();
        String lower = text == null ? "" : text.toLowerCase();
        for (String w : bannedWords) {
            if (lower.contains(w.toLowerCase())) {
                found.add(w);
            }
        }
        return found;
    }

    /** Images with this MD5 (lowercase hex of the image bytes) are refused by the image check. */
    public synchronized void addRefusedImageMd5(String md5) {
        refusedImageMd5s.add(md5.toLowerCase());
    }

    public synchronized void addRefusedImage(byte[] imageBytes) {
        refusedImageMd5s.add(Crypto.md5Hex(imageBytes));
    }

    public synchronized boolean isRefusedImageMd5(String md5) {
        return refusedImageMd5s.contains(md5);
    }

    public synchronized Collection<String> bannedWords() {
        return new ArrayList<>(bannedWords);
    }
}
