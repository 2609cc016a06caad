/*
 * Holds one ranking entry as strings with no parsing: id, name, country, current rank and rating,
 * match type id, average, difference, trend and highest rank. Because ranks stay text, comparing
 * two of them compares strings, so "10" comes before "9".
 */
package unnamed;

/**
 * One entry of a ranking list, with the values as received.
 */
public class PlayerRank {

    /**
     * Only name, country, currentRank and currentRating have getters; the other values are reached
     * through the public fields.
     */
    public String id, name, country, currentRank, currentRating, matchTypeId, average, difference, trend, highestRank;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * PlayerRankAdapter binds this text unchanged into the rank cell of a row.
     */
    public String getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(String currentRank) {
        this.currentRank = currentRank;
    }

    public String getCurrentRating() {
        return currentRating;
    }

    public void setCurrentRating(String currentRating) {
        this.currentRating = currentRating;
    }

    public void setMatchTypeId(String matchTypeId) {
        this.matchTypeId = matchTypeId;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public void setHighestRank(String highestRank) {
        this.highestRank = highestRank;
    }
}
