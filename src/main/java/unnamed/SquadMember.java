/*
 * Holds one squad list entry: a player's id, name and role, plus captain, keeper and header
 * markers kept as strings.
 */
package unnamed;

public class SquadMember {
    /**
     * isCaptain and isKeeper have no accessors and are set and read through the public fields.
     * isHeader has both a getter and a setter.
     */
    public String name,role,id,isHeader,isCaptain,isKeeper;

    @Override
    public String toString() {
        // The prefix reads SquadDetailData rather than the class name, so a search of logged
        // output must use that text.
        final StringBuilder sb = new StringBuilder("SquadDetailData{");
        sb.append("id='").append(id).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", role='").append(role).append('\'');
        sb.append(", isCaptain='").append(isCaptain).append('\'');
        sb.append(", isKeeper='").append(isKeeper).append('\'');
        sb.append(", isHeader='").append(isHeader).append('\'');
        sb.append('}');
        return sb.toString();
    }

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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(String isHeader) {
        this.isHeader = isHeader;
    }
}
