package unnamed;

/**
 * One row of the live partnership table: a batsman, a bowler, or the bowlers' heading (playerId
 * "B"). Balls, fours, sixes and strike rate of a batsman hold overs, maidens, wickets and economy
 * of a bowler.
 */
public class BowlerOver {
    public String playerId, name, runs, ballsOrOvers, foursOrMaidens, sixesOrWickets, rate;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String getBallsOrOvers() {
        return ballsOrOvers;
    }

    public void setBallsOrOvers(String ballsOrOvers) {
        this.ballsOrOvers = ballsOrOvers;
    }

    public String getFoursOrMaidens() {
        return foursOrMaidens;
    }

    public void setFoursOrMaidens(String foursOrMaidens) {
        this.foursOrMaidens = foursOrMaidens;
    }

    public String getSixesOrWickets() {
        return sixesOrWickets;
    }

    public void setSixesOrWickets(String sixesOrWickets) {
        this.sixesOrWickets = sixesOrWickets;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
