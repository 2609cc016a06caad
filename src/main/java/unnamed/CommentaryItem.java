/*
 * A mutable row model with public fields and getter and setter pairs. Nothing checks viewType
 * against the four kinds or which fields a kind fills, so fields left unset stay null. All scores
 * and counts are strings shown as given; no arithmetic happens here.
 */
package unnamed;

/**
 * One row of the live commentary: a ball (type 3), a plain line (type 1), an over summary (type 2)
 * or the partnership table (type 0). Each value has one field.
 */
public class CommentaryItem {
    /**
     * A plain int the list adapter can switch on; values outside 0–3 are accepted as they are.
     */
    public int viewType;
    /**
     * All nineteen are strings, null until set, so readers must handle null as well as empty text.
     */
    public String event, ballNo, commentText, score, wickets, overNumber, overSummary, runs, strikerName, strikerRuns, strikerBalls, nonStrikerName, nonStrikerRuns, nonStrikerBalls, bowlerName, bowlerOvers, bowlerMaidens, bowlerRuns, bowlerWickets;

    public int getViewType() {
        return viewType;
    }

    /**
     * Stores any int without a range check.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getBallNo() {
        return ballNo;
    }

    public void setBallNo(String ballNo) {
        this.ballNo = ballNo;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getScore() {
        return score;
    }

    /**
     * Score and wickets are separate strings, so a combined form such as "120/3" has to be built
     * by the caller.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public String getWickets() {
        return wickets;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public String getOverNumber() {
        return overNumber;
    }

    public void setOverNumber(String overNumber) {
        this.overNumber = overNumber;
    }

    public String getOverSummary() {
        return overSummary;
    }

    public void setOverSummary(String overSummary) {
        this.overSummary = overSummary;
    }

    public String getRuns() {
        return runs;
    }

    /**
     * Kept apart from score and from the striker, non-striker and bowler run fields; setting one
     * never updates another.
     */
    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String getStrikerName() {
        return strikerName;
    }

    public void setStrikerName(String strikerName) {
        this.strikerName = strikerName;
    }

    public String getStrikerRuns() {
        return strikerRuns;
    }

    public void setStrikerRuns(String strikerRuns) {
        this.strikerRuns = strikerRuns;
    }

    public String getStrikerBalls() {
        return strikerBalls;
    }

    public void setStrikerBalls(String strikerBalls) {
        this.strikerBalls = strikerBalls;
    }

    public String getNonStrikerName() {
        return nonStrikerName;
    }

    public void setNonStrikerName(String nonStrikerName) {
        this.nonStrikerName = nonStrikerName;
    }

    public String getNonStrikerRuns() {
        return nonStrikerRuns;
    }

    public void setNonStrikerRuns(String nonStrikerRuns) {
        this.nonStrikerRuns = nonStrikerRuns;
    }

    public String getNonStrikerBalls() {
        return nonStrikerBalls;
    }

    public void setNonStrikerBalls(String nonStrikerBalls) {
        this.nonStrikerBalls = nonStrikerBalls;
    }

    public String getBowlerName() {
        return bowlerName;
    }

    public void setBowlerName(String bowlerName) {
        this.bowlerName = bowlerName;
    }

    public String getBowlerOvers() {
        return bowlerOvers;
    }

    /**
     * Kept as text, so an overs value such as "4.2", meaning four overs and two balls, is never
     * turned into a number here.
     */
    public void setBowlerOvers(String bowlerOvers) {
        this.bowlerOvers = bowlerOvers;
    }

    public String getBowlerMaidens() {
        return bowlerMaidens;
    }

    public void setBowlerMaidens(String bowlerMaidens) {
        this.bowlerMaidens = bowlerMaidens;
    }

    public String getBowlerRuns() {
        return bowlerRuns;
    }

    public void setBowlerRuns(String bowlerRuns) {
        this.bowlerRuns = bowlerRuns;
    }

    public String getBowlerWickets() {
        return bowlerWickets;
    }

    public void setBowlerWickets(String bowlerWickets) {
        this.bowlerWickets = bowlerWickets;
    }
}
