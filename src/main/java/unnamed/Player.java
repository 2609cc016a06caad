package unnamed;

import java.io.Serializable;

/**
 * One player of a match. Lists of players travel in Intent bundles, so it is Serializable, and
 * two players are equal when their ids are, which the lookups by id rely on.
 */
public class Player implements Serializable {
    public String id, name, fullName, role;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Player && String.valueOf(id).equals(String.valueOf(((Player) o).id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }
}
