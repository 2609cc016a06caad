/*
 * Models one match as a small tree. Top-level strings and an int type sit beside one team, one
 * series, one score and one details object, and each child is null until it is set or created. A
 * create method returns nothing: the new child is reached afterwards through its getter, for
 * example createTeamInfo() and then getTeamInfo().setTeamName(name). Field names and accessor
 * names do not always match, so check which field an accessor touches before mixing direct field
 * access with method calls.
 */
package unnamed;

/**
 * Plain holder for one match. Every field is public, so code that writes fields directly skips the
 * accessors and their field mapping. The nested classes are inner (non-static), so each instance
 * needs an enclosing MatchInfo. Outside this class they are built as info.new TeamInfo(); inside,
 * through the create methods. The recent list fills it through the match shape of Match.
 */
public class MatchInfo extends Match {

        /**
         * getVenue and setVenue work on venue2, while venue is read and written by getMatchTitle
         * and setMatchTitle. status and result are accessed under their own names.
         */
        public String venue,status,result,venue2;
        /**
         * This is an int, so it reads 0 until setMatchType runs, and an unset type cannot be told
         * apart from an explicit 0.
         */
        public int matchType;
        /**
         * The four child fields start null and their getters return them as they are, so a caller
         * must create or set a child before reaching into it.
         */
        public TeamInfo teamInfo;
        public SeriesInfo seriesInfo;
        /**
         * It is named matchTitle but typed ScoreInfo. Its accessors are getScoreInfo, setScoreInfo
         * and createScoreInfo, while the title accessors work on venue.
         */
        public ScoreInfo matchTitle;
        public MatchDetails matchDetails;

        /**
         * This returns venue2. A value written straight into the public venue field is not seen
         * here, only through getMatchTitle.
         */
        public String getVenue() {
            return venue2;
        }

        public void setVenue(String venue) {
            this.venue2 = venue;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        /**
         * This reads venue, not a title field. MatchDetails keeps its own matchTitle string, which
         * this method does not touch.
         */
        public String getMatchTitle() {
            return venue;
        }

        public void setMatchTitle(String venue) {
            this.venue = venue;
        }

        public int getMatchType() {
            return matchType;
        }

        public void setMatchType(int matchType) {
            this.matchType = matchType;
        }

        public TeamInfo getTeamInfo() {
            return teamInfo;
        }

        public void setTeamInfo(TeamInfo teamInfo) {
            this.teamInfo = teamInfo;
        }

        /**
         * This replaces any current TeamInfo with an empty one, so values set on the old child are
         * lost. Call it once, before filling the child.
         */
        public void createTeamInfo(){
            this.teamInfo = new TeamInfo();
        }

        public SeriesInfo getSeriesInfo() {
            return seriesInfo;
        }

        public void setSeriesInfo(SeriesInfo seriesInfo) {
            this.seriesInfo = seriesInfo;
        }

        public void createSeriesInfo(){
            this.seriesInfo = new SeriesInfo();
        }

        public ScoreInfo getScoreInfo() {
            return matchTitle;
        }

        public void setScoreInfo(ScoreInfo matchTitle) {
            this.matchTitle = matchTitle;
        }

        /**
         * This writes the field named matchTitle, which getScoreInfo then returns.
         */
        public void createScoreInfo(){
            this.matchTitle = new ScoreInfo();
        }

        public MatchDetails getMatchDetails() {
            return matchDetails;
        }

        public void setMatchDetails(MatchDetails matchDetails) {
            this.matchDetails = matchDetails;
        }

        public void createMatchDetails(){
            this.matchDetails = new MatchDetails();
        }


    /**
     * Holds one team's id, names, country and logo address. teamId, teamName and logoUrl have
     * setters only, so they are read through the public fields.
     */
    public class TeamInfo{
        public String teamId,teamName,country,shortName,logoUrl;

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }
    }

    /**
     * The dates are kept as plain strings, so no format is checked or parsed here. seriesId and
     * seriesType have setters only and are read through the fields.
     */
    public class SeriesInfo{
        public String seriesId,seriesName,startDate,endDate,seriesType;

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setSeriesType(String seriesType) {
            this.seriesType = seriesType;
        }
    }

    /**
     * Holds both teams' runs, wickets, overs, run rates and status, plus toss and result text, all
     * as strings. Overs and scores are never added or compared here. team1Wickets, team2Overs,
     * both run rates, tossInfo, resultText and team2Status have setters only and are read through
     * the public fields.
     */
    public class ScoreInfo{
        public String team1Score,team1Wickets,team1Overs,team1Status,
                team2Score,team2Wickets,team2Overs,
                team1RunRate,team2RunRate,
                tossInfo,resultText,team2Status;


        public String getTeam1Score() {
            return team1Score;
        }

        public void setTeam1Score(String team1Score) {
            this.team1Score = team1Score;
        }

        public String getTeam2Score() {
            return team2Score;
        }

        public void setTeam2Score(String team2Score) {
            this.team2Score = team2Score;
        }

        public void setTeam1Wickets(String team1Wickets) {
            this.team1Wickets = team1Wickets;
        }

        public String getTeam1Overs() {
            return team1Overs;
        }

        public void setTeam1Overs(String team1Overs) {
            this.team1Overs = team1Overs;
        }

        public String getTeam1Status() {
            return team1Status;
        }

        public void setTeam1Status(String team1Status) {
            this.team1Status = team1Status;
        }



        public String getTeam2Wickets() {
            return team2Wickets;
        }

        public void setTeam2Wickets(String team2Wickets) {
            this.team2Wickets = team2Wickets;
        }


        public void setTeam2RunRate(String team2RunRate) {
            this.team2RunRate = team2RunRate;
        }


        public void setResultText(String resultText) {
            this.resultText = resultText;
        }


        public void setTeam2Overs(String team2Overs) {
            this.team2Overs = team2Overs;
        }


        public void setTossInfo(String tossInfo) {
            this.tossInfo = tossInfo;
        }


        public void setTeam1RunRate(String team1RunRate) {
            this.team1RunRate = team1RunRate;
        }

        public void setTeam2Status(String team2Status) {
            this.team2Status = team2Status;
        }
    }

    /**
     * matchIsLive and matchStatusCode are strings, not a boolean or a number, so any test on them
     * compares text. Only matchTitle, matchSubtitle, matchCity and matchCountry have getters. The
     * other fields are set through setters and read through the public fields.
     */
    public class MatchDetails{
        public String matchTitle,matchSubtitle,matchFormat,matchNumber,matchWinnerTeam,matchIsLive,matchDate,
                matchTime,matchState,matchStatusText,matchStatusCode,matchVenueName,matchLocation,matchGround,
                matchCity,matchCountry,matchTypeName,matchDescriptionText,matchSeriesName;

        public String getMatchTitle() {
            return matchTitle;
        }

        public void setMatchTitle(String matchTitle) {
            this.matchTitle = matchTitle;
        }

        public void setMatchStatusText(String matchStatusText) {
            this.matchStatusText = matchStatusText;
        }

        public void setMatchStatusCode(String matchStatusCode) {
            this.matchStatusCode = matchStatusCode;
        }

        public void setMatchGround(String matchGround) {
            this.matchGround = matchGround;
        }

        public void setMatchSeriesName(String matchSeriesName) {
            this.matchSeriesName = matchSeriesName;
        }

        public void setMatchTypeName(String matchTypeName) {
            this.matchTypeName = matchTypeName;
        }

        public void setMatchWinnerTeam(String matchWinnerTeam) {
            this.matchWinnerTeam = matchWinnerTeam;
        }

        public String getMatchCity() {
            return matchCity;
        }

        public void setMatchCity(String matchCity) {
            this.matchCity = matchCity;
        }

        public String getMatchCountry() {
            return matchCountry;
        }

        public void setMatchCountry(String matchCountry) {
            this.matchCountry = matchCountry;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public void setMatchState(String matchState) {
            this.matchState = matchState;
        }

        public void setMatchVenueName(String matchVenueName) {
            this.matchVenueName = matchVenueName;
        }

        public void setMatchIsLive(String matchIsLive) {
            this.matchIsLive = matchIsLive;
        }

        public void setMatchLocation(String matchLocation) {
            this.matchLocation = matchLocation;
        }

        public void setMatchDescriptionText(String matchDescriptionText) {
            this.matchDescriptionText = matchDescriptionText;
        }

        public String getMatchSubtitle() {
            return matchSubtitle;
        }

        public void setMatchSubtitle(String matchSubtitle) {
            this.matchSubtitle = matchSubtitle;
        }

        public void setMatchFormat(String matchFormat) {
            this.matchFormat = matchFormat;
        }

        public void setMatchNumber(String matchNumber) {
            this.matchNumber = matchNumber;
        }

        public void setMatchDate(String matchDate) {
            this.matchDate = matchDate;
        }
    }
}
