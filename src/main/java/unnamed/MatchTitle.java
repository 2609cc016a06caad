/*
 * Keeps one match's mini score as strings: the batting and bowling side ids, scores and overs, run
 * rates, partnership, previous overs, last wicket and overs left. Pairs of setters write one field
 * and pairs of getters read it, e.g. getBattingScore and getTeamScore both return batTeamScore, so
 * the later of two setter calls wins. Values are stored exactly as passed, with no parsing.
 */
package unnamed;

import java.io.Serializable;

/**
 * The mini score of a match: the batting and the bowling side with their scores and overs, and the
 * run rates. The home card and the recent list read it under their own names.
 */
public class MatchTitle implements Serializable {

    /**
     * The batting side's overs are in overs and the bowling side's in bowlTeamOvers; getTeamOvers
     * and getOtherOvers return them apart. Fields without getters are read through the public
     * fields.
     */
    public String batTeamId, batTeamScore, bowlTeamId, bowlTeamScore, overs, bowlTeamOvers,
            requiredRunRate, currentRunRate, partnership, previousOvers, lastWicket, oversLeft;

    public String getBattingTeamId() {
        return batTeamId;
    }

    public String getTeamId() {
        return batTeamId;
    }

    public void setBattingTeamId(String batTeamId) {
        this.batTeamId = batTeamId;
    }

    public void setBatTeamId(String batTeamId) {
        this.batTeamId = batTeamId;
    }

    public String getBattingScore() {
        return batTeamScore;
    }

    public String getTeamScore() {
        return batTeamScore;
    }

    public void setBattingTeamScore(String batTeamScore) {
        this.batTeamScore = batTeamScore;
    }

    public void setBatTeamScore(String batTeamScore) {
        this.batTeamScore = batTeamScore;
    }

    public void setBowlingTeamId(String bowlTeamId) {
        this.bowlTeamId = bowlTeamId;
    }

    public void setBowlTeamId(String bowlTeamId) {
        this.bowlTeamId = bowlTeamId;
    }

    public String getBowlingScore() {
        return bowlTeamScore;
    }

    /**
     * getOtherScore returns the bowling side's score, the same value as getBowlingScore.
     */
    public String getOtherScore() {
        return bowlTeamScore;
    }

    public void setBowlingTeamScore(String bowlTeamScore) {
        this.bowlTeamScore = bowlTeamScore;
    }

    public void setBowlTeamScore(String bowlTeamScore) {
        this.bowlTeamScore = bowlTeamScore;
    }

    public String getBattingOvers() {
        return overs;
    }

    public String getTeamOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public String getBowlingOvers() {
        return bowlTeamOvers;
    }

    /**
     * getOtherOvers reads bowlTeamOvers, matching getOtherScore, so the two "other" getters
     * describe one side.
     */
    public String getOtherOvers() {
        return bowlTeamOvers;
    }

    public void setBowlingTeamOvers(String bowlTeamOvers) {
        this.bowlTeamOvers = bowlTeamOvers;
    }

    public void setBowlTeamOvers(String bowlTeamOvers) {
        this.bowlTeamOvers = bowlTeamOvers;
    }

    public void setRequiredRunRate(String requiredRunRate) {
        this.requiredRunRate = requiredRunRate;
    }

    public void setCurrentRunRate(String currentRunRate) {
        this.currentRunRate = currentRunRate;
    }

    /**
     * setCurrentPartnership and setPartnership both write partnership.
     */
    public void setCurrentPartnership(String partnership) {
        this.partnership = partnership;
    }

    public void setPartnership(String partnership) {
        this.partnership = partnership;
    }

    public void setPreviousOvers(String previousOvers) {
        this.previousOvers = previousOvers;
    }

    public void setLastWicket(String lastWicket) {
        this.lastWicket = lastWicket;
    }

    public void setOversLeft(String oversLeft) {
        this.oversLeft = oversLeft;
    }
}
