/*
 * Holds one team's id, name, full name, short name and flag as strings. getId and getTeamId both
 * return id, and getName and getTeamName both return name. It is Serializable, so teams can travel
 * inside a bundled Match.
 */
package unnamed;

import java.io.Serializable;

/**
 * A team of a match feed. Callers read the id and name under two names each.
 */
public class TeamInfo implements Serializable {

    /**
     * fullName and flag have no getters here and are read through the public fields.
     */
    public String id, name, fullName, shortName, flag;

    public String getId() {
        return id;
    }

    public String getTeamId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getTeamName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
