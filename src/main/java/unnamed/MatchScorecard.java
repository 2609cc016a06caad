/*
 * Holds one match scorecard: a result and title, the batting team's id, an extras summary, and
 * innings sections that each list batting, bowling, fall-of-wicket and powerplay rows. Each level
 * keeps one scratch object made by a create method, plus a list that is set whole. The create
 * methods only make the object and never add it to a list. The lists stay null until their setters
 * run. PlayerSummary is static and takes every value in one constructor call, while the other
 * nested types are inner and need an enclosing instance.
 */
package unnamed;

import java.util.ArrayList;

public class MatchScorecard {

        /**
         * These are plain strings, so battingTeamId matches another id only by string equality.
         */
        public String result,title,battingTeamId;
        public PlayerSummary extras;
        /**
         * This is the scratch innings written by createInnings. It is separate from inningsList,
         * so creating a new one leaves the list unchanged.
         */
        public ScorecardSections innings;

    public PlayerSummary getExtras() {
        return extras;
    }

    public void setExtras(PlayerSummary extras) {
        this.extras = extras;
    }

    /**
     * This is package-private and null until setInningsList runs. getInningsList returns this same
     * list object, so a caller that adds to it changes this scorecard.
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

        public String getBattingTeamId() {
            return battingTeamId;
        }

        public void setBattingTeamId(String battingTeamId) {
            this.battingTeamId = battingTeamId;
        }

    public ArrayList<ScorecardSections> getInningsList() {
        return inningsList;
    }

    public void setInningsList(ArrayList<ScorecardSections> inningsList) {
        this.inningsList = inningsList;
    }

    /**
     * This replaces the current innings. Because ScorecardSections is an inner class, the new
     * object is bound to this scorecard.
     */
    public void createInnings(){
        this.innings = new ScorecardSections();
    }


    /**
     * An innings' extras: total, byes, leg byes, wides, no-balls and penalties, in constructor
     * order. Fields are public, so they stay writable after construction.
     */
    public static class PlayerSummary{
        public String total,byes,noBalls,penalties,legByes,wides;

        /**
         * Parameter order differs from field order: legByes and wides come before noBalls and
         * penalties. All are strings, so swapped arguments still compile.
         */
        public PlayerSummary(String total, String byes, String legByes, String wides, String noBalls, String penalties) {
            // Each argument lands in the field of the same name. For example, new
            // PlayerSummary("12","1","2","5","3","1") gives getByes "1", getLegByes "2", getWides
            // "5", getNoBalls "3" and getPenalties "1". total is stored as given and is not
            // checked against the parts.
            this.total = total;
            this.byes = byes;
            this.legByes = legByes;
            this.wides = wides;
            this.noBalls = noBalls;
            this.penalties = penalties;
        }

        public String getNoBalls() {
            return noBalls;
        }

        public String getTotal() {
            return total;
        }

        public String getByes() {
            return byes;
        }

        public String getPenalties() {
            return penalties;
        }

        public String getWides() {
            return wides;
        }

        public String getLegByes() {
            return legByes;
        }
    }

    /**
     * Each create method here overwrites only its own scratch field. For example, createBatting
     * leaves bowling, partnership, fielding and all four lists unchanged.
     */
    public class ScorecardSections{
        public BattingEntry batting;
        public BowlingEntry bowling;
        public PartnershipEntry partnership;
        public FieldingEntry fielding;

        /**
         * These are package-private and null until set. The getters return the list objects
         * themselves, so edits made through a getter change this innings.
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
     * runs, balls and strikeRate are all strings, so the strike rate is stored as given and is not
     * derived from runs and balls here.
     */
    public class BattingEntry{
        public String balls, batterId, batterName,sixes,fours,dismissal,runs,strikeRate;

        public String getBatterName() {
            return batterName;
        }

        public void setBatterName(String batterName) {
            this.batterName = batterName;
        }

        public String getDismissal() {
            return dismissal;
        }

        public void setDismissal(String dismissal) {
            this.dismissal = dismissal;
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

        public String getStrikeRate() {
            return strikeRate;
        }

        public void setStrikeRate(String strikeRate) {
            this.strikeRate = strikeRate;
        }

        public String getBatterId() {
            return batterId;
        }

        public void setBatterId(String batterId) {
            this.batterId = batterId;
        }
    }

    /**
     * economy is stored as given, not computed from runs and overs. Every field has both a getter
     * and a setter.
     */
    public class BowlingEntry{
        public String bowlerName,bowlerId,economy,maidens,overs,runs,wickets;

        public String getBowlerName() {
            return bowlerName;
        }

        public void setBowlerName(String bowlerName) {
            this.bowlerName = bowlerName;
        }

        public String getOvers() {
            return overs;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }

        public String getMaidens() {
            return maidens;
        }

        public void setMaidens(String maidens) {
            this.maidens = maidens;
        }

        public String getRuns() {
            return runs;
        }

        public void setRuns(String runs) {
            this.runs = runs;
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

        public String getBowlerId() {
            return bowlerId;
        }

        public void setBowlerId(String bowlerId) {
            this.bowlerId = bowlerId;
        }
    }

    /**
     * One fall of wicket: the batter out, the wicket number, the over and the team score at that
     * point.
     */
    public class PartnershipEntry{
        /**
         * wicketNumber and overNumber are strings, so no ordering by wicket happens here. The
         * order of the rows is whatever order the list passed to setPartnershipList holds.
         */
        public String outBatterName,wicketNumber,outBatterId,overNumber,score;

        public String getOutBatterId() {
            return outBatterId;
        }

        public void setOutBatterId(String outBatterId) {
            this.outBatterId = outBatterId;
        }

        public String getOutBatterName() {
            return outBatterName;
        }

        public void setOutBatterName(String outBatterName) {
            this.outBatterName = outBatterName;
        }

        public String getWicketNumber() {
            return wicketNumber;
        }

        public void setWicketNumber(String wicketNumber) {
            this.wicketNumber = wicketNumber;
        }

        public String getOverNumber() {
            return overNumber;
        }

        public void setOverNumber(String overNumber) {
            this.overNumber = overNumber;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }

    /**
     * One powerplay: its type, first and last over, and runs. powerplayRuns has only a setter, so
     * it is read through the public field.
     */
    public class FieldingEntry{
        /**
         * powerplayRuns and runs are separate fields. getRuns reads runs only, so a value set with
         * setPowerplayRuns never shows through it.
         */
        public String powerplayRuns,overFrom,overTo,type,runs;

        public void setPowerplayRuns(String powerplayRuns) {
            this.powerplayRuns = powerplayRuns;
        }

        public String getOverFrom() {
            return overFrom;
        }

        public void setOverFrom(String overFrom) {
            this.overFrom = overFrom;
        }

        public String getOverTo() {
            return overTo;
        }

        public void setOverTo(String overTo) {
            this.overTo = overTo;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRuns() {
            return runs;
        }

        public void setRuns(String runs) {
            this.runs = runs;
        }
    }
}
