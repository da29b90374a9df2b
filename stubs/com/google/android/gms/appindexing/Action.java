// Stand-in for Google Play services' App Indexing Action (com.google.android.gms.appindexing), not served here.
package com.google.android.gms.appindexing;

/**
 * What the user does with a Thing (e.g. views it) and the state of that action. Two actions are
 * equal when type, status and object name and url are.
 */
public class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    private final String type;
    private final Thing object;
    private final String status;

    private Action(String type, Thing object, String status) {
        this.type = type;
        this.object = object;
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Action)) {
            return false;
        }
        Action other = (Action) o;
        return String.valueOf(type).equals(String.valueOf(other.type))
                && String.valueOf(status).equals(String.valueOf(other.status))
                && key(object).equals(key(other.object));
    }

    @Override
    public int hashCode() {
        return (type + status + key(object)).hashCode();
    }

    private static String key(Thing thing) {
        return String.valueOf(thing);
    }

    public static class Builder {
        private final String type;
        private Thing object;
        private String status;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String status) {
            this.status = status;
            return this;
        }

        public Action build() {
            return new Action(type, object, status);
        }
    }
}
