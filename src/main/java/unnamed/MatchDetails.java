/*
 * Holds the header of one match as plain strings and fills it through setters that each store
 * their argument unchanged, with no parsing or check, so null or empty text stays as given.
 * Several setters and getters are aliases: setMatchType and setType both write matchType, and
 * getMatchDesc and getDescription both read description. Every field is a String, so the object
 * can be serialized inside a Match without extra work.
 */
package unnamed;

import java.io.Serializable;

/**
 * The header of a match: times, description, state, type, toss, venue and status. The home, recent,
 * live and series feeds fill it under their own setter names; names that stand for one value
 * share one field.
 */
public class MatchDetails implements Serializable {

    /**
     * All fields are public and start as null; a setter that is never called leaves its field
     * null, and a getter then returns that null. Fields with no getter here, such as endTime,
     * ground or dayNight, can only be read through the public field.
     */
    public String startTime, endTime, timeDiff, startDate, startTimeLocal, startTimeGmt, matchNumber,
            matchType, description, state, stateTitle, toss, decision, ground, venueZone, venueCity,
            venueCountry, status, additionalStatus, manOfMatch, numberOfInnings, dayNight;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(String timeDiff) {
        this.timeDiff = timeDiff;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTimeLocal(String startTimeLocal) {
        this.startTimeLocal = startTimeLocal;
    }

    public void setStartTimeGmt(String startTimeGmt) {
        this.startTimeGmt = startTimeGmt;
    }

    public void setMatchNumber(String matchNumber) {
        this.matchNumber = matchNumber;
    }

    public String getMatchType() {
        return matchType;
    }

    /**
     * getMatchFormat returns the same matchType as getMatchType, so the two can never disagree.
     */
    public String getMatchFormat() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    /**
     * setType writes the same field as setMatchType, so whichever is called last decides the
     * value; a null here wipes a type set earlier.
     */
    public void setType(String matchType) {
        this.matchType = matchType;
    }

    public String getMatchDesc() {
        return description;
    }

    public String getDescription() {
        return description;
    }

    public void setMatchDescription(String description) {
        this.description = description;
    }

    /**
     * setMatchDesc and setMatchDescription overwrite each other, since both store into
     * description.
     */
    public void setMatchDesc(String description) {
        this.description = description;
    }

    public String getState() {
        return state;
    }

    public void setMatchState(String state) {
        this.state = state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateTitle(String stateTitle) {
        this.stateTitle = stateTitle;
    }

    /**
     * setTossWinner and setToss share the toss field, while the toss decision is kept apart in
     * decision.
     */
    public void setTossWinner(String toss) {
        this.toss = toss;
    }

    public void setToss(String toss) {
        this.toss = toss;
    }

    public void setDecision(String decision) {
        this.decision = decision;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    public void setVenueZone(String venueZone) {
        this.venueZone = venueZone;
    }

    public void setVenueCity(String venueCity) {
        this.venueCity = venueCity;
    }

    public void setVenueCountry(String venueCountry) {
        this.venueCountry = venueCountry;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusText() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAdditionalStatus(String additionalStatus) {
        this.additionalStatus = additionalStatus;
    }

    public void setManOfMatch(String manOfMatch) {
        this.manOfMatch = manOfMatch;
    }

    /**
     * setManOfTheMatch and setManOfMatch both store into manOfMatch, so a second feed that fills
     * it replaces the first.
     */
    public void setManOfTheMatch(String manOfMatch) {
        this.manOfMatch = manOfMatch;
    }

    public void setNumberOfInnings(String numberOfInnings) {
        this.numberOfInnings = numberOfInnings;
    }

    /**
     * setInningsCount stores into numberOfInnings, the same field that setNumberOfInnings writes;
     * the value stays text, not a count that can be added to.
     */
    public void setInningsCount(String numberOfInnings) {
        this.numberOfInnings = numberOfInnings;
    }

    public void setDayNight(String dayNight) {
        this.dayNight = dayNight;
    }
}
