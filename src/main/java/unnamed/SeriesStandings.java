/*
 * Models a series points table as a tree: SeriesStandings holds a list of StandingsGroup, and each
 * group holds a list of TeamStanding. createGroup and createTeamStanding do not add the new object
 * to groups or teamStandings. A filler must add it itself before the next create call, or that
 * object is no longer held here.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The points table of one series: its groups, each with the standing of every team. createGroup
 * and createTeamStanding each replace the single object in their public field.
 */
public class SeriesStandings {
    public String seriesId, seriesName;
    public StandingsGroup group;
    /**
     * Starts as an empty list rather than null, so getGroups can be iterated before anything is
     * added; setGroups replaces the list, and can replace it with null.
     */
    public ArrayList<StandingsGroup> groups = new ArrayList<StandingsGroup>();

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void createGroup() {
        // Replaces only the single group field; an earlier group stays reachable only if it was
        // added to groups first.
        this.group = new StandingsGroup();
    }

    public ArrayList<StandingsGroup> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<StandingsGroup> groups) {
        this.groups = groups;
    }

    public static class StandingsGroup {
        public TeamStanding teamStanding;
        /**
         * Like groups, this starts empty so getTeamStandings is iterable on a fresh group.
         */
        public ArrayList<TeamStanding> teamStandings = new ArrayList<TeamStanding>();

        public void createTeamStanding() {
            this.teamStanding = new TeamStanding();
        }

        public ArrayList<TeamStanding> getTeamStandings() {
            return teamStandings;
        }

        public void setTeamStandings(ArrayList<TeamStanding> teamStandings) {
            this.teamStandings = teamStandings;
        }
    }

    /** All values are kept as the text received. */
    public static class TeamStanding {
        /**
         * Sorting the table by a value such as pointsScored needs parsing first, since text
         * comparison puts "10" before "9".
         */
        public String teamName, teamId, played, won, lost, tie, noResults, pointsScored, runRate,
                draw, quotient, forValue, againstValue;

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getPlayed() {
            return played;
        }

        public void setPlayed(String played) {
            this.played = played;
        }

        public String getWon() {
            return won;
        }

        public void setWon(String won) {
            this.won = won;
        }

        public String getLost() {
            return lost;
        }

        public void setLost(String lost) {
            this.lost = lost;
        }

        public void setTie(String tie) {
            this.tie = tie;
        }

        public String getNoResults() {
            return noResults;
        }

        public void setNoResults(String noResults) {
            this.noResults = noResults;
        }

        /**
         * getPoints reads pointsScored and getNetRunRate reads runRate; tie, draw, quotient,
         * forValue and againstValue have setters only.
         */
        public String getPoints() {
            return pointsScored;
        }

        public void setPointsScored(String pointsScored) {
            this.pointsScored = pointsScored;
        }

        public String getNetRunRate() {
            return runRate;
        }

        public void setRunRate(String runRate) {
            this.runRate = runRate;
        }

        public void setDraw(String draw) {
            this.draw = draw;
        }

        public void setQuotient(String quotient) {
            this.quotient = quotient;
        }

        public void setForValue(String forValue) {
            this.forValue = forValue;
        }

        public void setAgainstValue(String againstValue) {
            this.againstValue = againstValue;
        }
    }
}
