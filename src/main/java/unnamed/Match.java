package unnamed;

import java.io.Serializable;

/**
 * One match of a match feed: ids, the header, the mini score and the two teams. The home pager
 * hands a list of these to its cards in a Bundle, so it is Serializable. MatchInfo (the recent
 * list) and MatchWithInnings (the live and series lists) are the same shape under their callers'
 * names.
 */
public class Match implements Serializable {

    public int type;
    public String matchId, seriesId, seriesName, dataPath;
    /** Handed on to the next screen; no feed fills them. */
    public String tournament, status;
    /** header and details hold the same header; miniscore and score the same mini score. */
    public MatchDetails header, details;
    public MatchTitle miniscore, score;
    /** innings is read only in a null check; no feed fills either. */
    public Object scoreCard, innings;
    public TeamInfo team1, team2;
    /** The recent list builds its teams here before it sets them as team1 and team2. */
    public SeriesInfo teamOne;
    public TeamInfo teamTwo;

    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViewType(int type) {
        this.type = type;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getTitle() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public String getTournament() {
        return tournament;
    }

    public String getStatus() {
        return status;
    }

    public void createHeader() {
        this.header = new MatchDetails();
    }

    public MatchDetails getHeader() {
        return header;
    }

    public MatchDetails getMatchInfo() {
        return header;
    }

    public void setHeader(MatchDetails header) {
        this.header = header;
        this.details = header;
    }

    public void createMiniscore() {
        this.miniscore = new MatchTitle();
    }

    public MatchTitle getScore() {
        return miniscore;
    }

    public void setMiniscore(MatchTitle miniscore) {
        this.miniscore = miniscore;
        this.score = miniscore;
    }

    public void createTeam1() {
        this.team1 = new TeamInfo();
    }

    public void createTeam2() {
        this.team2 = new TeamInfo();
    }

    public void createTeamOne() {
        this.teamOne = new SeriesInfo();
    }

    public void createTeamTwo() {
        this.teamTwo = new TeamInfo();
    }

    public TeamInfo getTeam1() {
        return team1;
    }

    public void setTeam1(TeamInfo team1) {
        this.team1 = team1;
    }

    public void setTeamOne(TeamInfo team1) {
        setTeam1(team1);
    }

    public TeamInfo getTeam2() {
        return team2;
    }

    public void setTeam2(TeamInfo team2) {
        this.team2 = team2;
    }

    public void setTeamTwo(TeamInfo team2) {
        setTeam2(team2);
    }
}
