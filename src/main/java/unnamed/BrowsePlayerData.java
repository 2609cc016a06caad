/*
 * Holds one player's id, full name, team name and team id as public string fields, with a getter
 * and setter for each and a toString that prints all four.
 */
package unnamed;

public class BrowsePlayerData {

    public String id;
    public String fullName;
    public String team;
    public String teamId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    @Override
    public String toString() {
        // A null field prints as null inside the quotes, e.g. id='null', so the output cannot tell
        // a null from the text "null".
        return "BrowsePlayerData{" +
                "id='" + id + '\'' +
                ", fullName='" + fullName + '\'' +
                ", team='" + team + '\'' +
                ", teamId='" + teamId + '\'' +
                '}';
    }
}
