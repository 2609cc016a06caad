package unnamed;

import java.util.ArrayList;

/**
 * ScorecardSections and the entry classes are inner classes, so they need an enclosing
 * MatchScorecard instance. PlayerSummary is static and can be built on its own.
 */
public class MatchScorecard {

        public String result,title,matchStatus;
        public PlayerSummary playerSummary;
        /**
         * The single innings built by createInnings. It is independent of inningsList.
         */
        public ScorecardSections innings;

    public PlayerSummary getPlayerSummary() {
        return playerSummary;
    }

    public void setPlayerSummary(PlayerSummary playerSummary) {
        this.playerSummary = playerSummary;
    }

    /**
     * Package-private with no initial list, so getInningsList returns null until setInningsList
     * runs.
     */
    ArrayList<ScorecardSections> inningsList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMatchStatus() {
            return matchStatus;
        }

        public void setMatchStatus(String matchStatus) {
            this.matchStatus = matchStatus;
        }

    public ArrayList<ScorecardSections> getInningsList() {
        return inningsList;
    }

    public void setInningsList(ArrayList<ScorecardSections> inningsList) {
        this.inningsList = inningsList;
    }

    /**
     * Replaces the current innings object, discarding entries set on it. inningsList is left
     * unchanged.
     */
    public void createInnings(){
        this.innings = new ScorecardSections();
    }


    /**
     * An innings' extras: total, byes, leg byes, wides, no-balls and penalties, in constructor
     * order. Fields are public, so they stay writable after construction.
     */
    public static class PlayerSummary{
        public String playerId,playerName,country,bowlingStyle,role,imageUrl;

        /**
         * Parameter order differs from field order: role and imageUrl come before country and
         * bowlingStyle. All are strings, so swapped arguments still compile.
         */
        public PlayerSummary(String playerId, String playerName, String role, String imageUrl, String country, String bowlingStyle) {
            this.playerId = playerId;
            this.playerName = playerName;
            this.role = role;
            this.imageUrl = imageUrl;
            this.country = country;
            this.bowlingStyle = bowlingStyle;
        }

        public String getNoBalls() {
            return country;
        }

        public String getTotal() {
            return playerId;
        }

        public String getByes() {
            return playerName;
        }

        public String getPenalties() {
            return bowlingStyle;
        }

        public String getWides() {
            return imageUrl;
        }

        public String getLegByes() {
            return role;
        }
    }

    /**
     * Each create method replaces the matching single entry field and never adds to a list. The
     * new entry's enclosing instance is the outer MatchScorecard.
     */
    public class ScorecardSections{
        public BattingEntry batting;
        public BowlingEntry bowling;
        public PartnershipEntry partnership;
        public FieldingEntry fielding;

        /**
         * The lists start null and there is no add helper, so callers build a list and pass it to
         * the setter.
         */
        ArrayList<BattingEntry> battingList;
        ArrayList<BowlingEntry>bowlingList;
        ArrayList<PartnershipEntry> partnershipList;
        ArrayList<FieldingEntry> fieldingList;

        public void createBatting(){
            this.batting = new BattingEntry();
        }

        public void createBowling(){
            this.bowling = new BowlingEntry();
        }

        public void createPartnership(){
            this.partnership = new PartnershipEntry();
        }

        public void createFielding(){
            this.fielding = new FieldingEntry();
        }

        public ArrayList<BattingEntry> getBattingList() {
            return battingList;
        }

        public void setBattingList(ArrayList<BattingEntry> battingList) {
            this.battingList = battingList;
        }

        public ArrayList<BowlingEntry> getBowlingList() {
            return bowlingList;
        }

        public void setBowlingList(ArrayList<BowlingEntry> bowlingList) {
            this.bowlingList = bowlingList;
        }

        public ArrayList<PartnershipEntry> getPartnershipList() {
            return partnershipList;
        }

        public void setPartnershipList(ArrayList<PartnershipEntry> partnershipList) {
            this.partnershipList = partnershipList;
        }

        public ArrayList<FieldingEntry> getFieldingList() {
            return fieldingList;
        }

        public void setFieldingList(ArrayList<FieldingEntry> fieldingList) {
            this.fieldingList = fieldingList;
        }

    }

    /**
     * Strike rate is stored, not derived here. Computed as runs*100/balls, 45 runs from 30 balls
     * gives 150.00.
     */
    public class BattingEntry{
        public String batterId, batterName, runs,strikeRate,balls,fours,sixes,dismissal;

        public String getRuns() {
            return runs;
        }

        public void setRuns(String runs) {
            this.runs = runs;
        }

        public String getFours() {
            return fours;
        }

        public void setFours(String fours) {
            this.fours = fours;
        }

        public String getSixes() {
            return sixes;
        }

        public void setSixes(String sixes) {
            this.sixes = sixes;
        }

        public String getBatterId() {
            return batterId;
        }

        public void setBatterId(String batterId) {
            this.batterId = batterId;
        }

        public String getBalls() {
            return balls;
        }

        public void setBalls(String balls) {
            this.balls = balls;
        }

        public String getStrikeRate() {
            return strikeRate;
        }

        public void setStrikeRate(String strikeRate) {
            this.strikeRate = strikeRate;
        }

        public String getDismissal() {
            return dismissal;
        }

        public void setDismissal(String dismissal) {
            this.dismissal = dismissal;
        }

        public String getBatterName() {
            return batterName;
        }

        public void setBatterName(String batterName) {
            this.batterName = batterName;
        }
    }

    /**
     * Economy is stored, not computed. Keeping overs as text avoids reading a value such as 4.3
     * (four overs and three balls) as a decimal.
     */
    public class BowlingEntry{
        public String bowlerId,bowlerName,overs,maidens,runs,wickets,economy;

        public String getBowlerId() {
            return bowlerId;
        }

        public void setBowlerId(String bowlerId) {
            this.bowlerId = bowlerId;
        }

        public String getRuns() {
            return runs;
        }

        public void setRuns(String runs) {
            this.runs = runs;
        }

        public String getMaidens() {
            return maidens;
        }

        public void setMaidens(String maidens) {
            this.maidens = maidens;
        }

        public String getWickets() {
            return wickets;
        }

        public void setWickets(String wickets) {
            this.wickets = wickets;
        }

        public String getEconomy() {
            return economy;
        }

        public void setEconomy(String economy) {
            this.economy = economy;
        }

        public String getOvers() {
            return overs;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }

        public String getBowlerName() {
            return bowlerName;
        }

        public void setBowlerName(String bowlerName) {
            this.bowlerName = bowlerName;
        }
    }

    /**
     * Only batter names are kept, not ids, so two batters with the same name can't be told apart
     * here.
     */
    public class PartnershipEntry{
        public String runs,balls,wicketNumber,batter1Name,batter2Name;

        public String getWicketNumber() {
            return wicketNumber;
        }

        public void setWicketNumber(String wicketNumber) {
            this.wicketNumber = wicketNumber;
        }

        public String getRuns() {
            return runs;
        }

        public void setRuns(String runs) {
            this.runs = runs;
        }

        public String getBalls() {
            return balls;
        }

        public void setBalls(String balls) {
            this.balls = balls;
        }

        public String getBatter1Name() {
            return batter1Name;
        }

        public void setBatter1Name(String batter1Name) {
            this.batter1Name = batter1Name;
        }

        public String getBatter2Name() {
            return batter2Name;
        }

        public void setBatter2Name(String batter2Name) {
            this.batter2Name = batter2Name;
        }
    }

    /**
     * fielderId has only a setter, so it is read through the public field. Counts are strings, and
     * a missing count reads as null.
     */
    public class FieldingEntry{
        public String fielderId,fielderName,catches,stumpings,runOuts;

        public void setFielderId(String fielderId) {
            this.fielderId = fielderId;
        }

        public String getFielderName() {
            return fielderName;
        }

        public void setFielderName(String fielderName) {
            this.fielderName = fielderName;
        }

        public String getCatches() {
            return catches;
        }

        public void setCatches(String catches) {
            this.catches = catches;
        }

        public String getStumpings() {
            return stumpings;
        }

        public void setStumpings(String stumpings) {
            this.stumpings = stumpings;
        }

        public String getRunOuts() {
            return runOuts;
        }

        public void setRunOuts(String runOuts) {
            this.runOuts = runOuts;
        }
    }
}
