package unnamed;

import java.util.ArrayList;

/**
 * A match of the live and the series feeds: the common match shape plus the innings of the batting
 * and the bowling side. The live list builds it with init* and the bowling side as BowlTeam, the
 * series screen with create* and BowTeam; both reach the same fields.
 */
public class MatchWithInnings extends Match {

    public BatTeam batTeam;
    public BowTeam bowTeam;
    public BowlTeam bowlTeam;
    /** The batting side among the two teams, handed on when a row opens the match screen. */
    public TeamInfo source;

    public void initHeader() {
        createHeader();
    }

    public void initTeam1() {
        createTeam1();
    }

    public void initTeam2() {
        createTeam2();
    }

    public void createBatTeam() {
        this.batTeam = new BatTeam();
    }

    public void initBatTeam() {
        createBatTeam();
    }

    public void createBowTeam() {
        this.bowTeam = new BowTeam();
    }

    public void initBowlTeam() {
        this.bowlTeam = new BowlTeam();
    }

    public BatTeam getBatTeam() {
        return batTeam;
    }

    public void setBatTeam(BatTeam batTeam) {
        this.batTeam = batTeam;
    }

    public BowTeam getBowTeam() {
        return bowTeam;
    }

    public void setBowTeam(BowTeam bowTeam) {
        this.bowTeam = bowTeam;
    }

    public void setBowlTeam(BowlTeam bowlTeam) {
        this.bowTeam = bowlTeam;
    }

    @Override
    public void setTeam1(TeamInfo team1) {
        super.setTeam1(team1);
        pickSource(team1);
    }

    @Override
    public void setTeam2(TeamInfo team2) {
        super.setTeam2(team2);
        pickSource(team2);
    }

    private void pickSource(TeamInfo team) {
        if (batTeam != null && team.getId().equals(batTeam.getTeamId()))
            source = team;
    }

    /** A side of a match with its innings, the latest built in innings before it is listed. */
    public static class BatTeam {
        public String id;
        public PlayerScore innings;
        public ArrayList<PlayerScore> inningsList;

        public String getTeamId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void createInnings() {
            this.innings = new PlayerScore();
        }

        public ArrayList<PlayerScore> getInnings() {
            return inningsList;
        }

        public void setInningsList(ArrayList<PlayerScore> inningsList) {
            this.inningsList = inningsList;
        }
    }

    public static class BowTeam extends BatTeam {
    }

    public static class BowlTeam extends BowTeam {
    }

    /** One innings: runs, wickets and overs. */
    public static class PlayerScore {
        public String id, score, wickets, overs;

        public void setId(String id) {
            this.id = id;
        }

        public String getRuns() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getWickets() {
            return wickets;
        }

        public void setWickets(String wickets) {
            this.wickets = wickets;
        }

        public String getOvers() {
            return overs;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }
    }
}
