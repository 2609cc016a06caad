/*
 * A mutable record with public fields and an explicit no-argument constructor, so it can be built
 * empty and filled by setters or by Gson. equals and hashCode use the same three fields, which
 * keeps them consistent for list lookups such as contains, indexOf and remove.
 */
package unnamed;

import java.util.Objects;

/**
 * A stored match reminder, kept as a Gson list in NotificationPrefs. Callers set and read one value
 * under several names: those share one field. Two entries are equal when match id, series id and
 * start time are, the fields that every lookup sets.
 */
public class AlarmEntry {

    /**
     * matchDesc has a setter but no getter, so it is read through the public field.
     */
    public String matchId, seriesId, matchDesc, title, team1, team2, startTime, url;
    /**
     * Stays 0 until set; setAlarmId and setNotificationId both write it, and getNotificationId
     * reads it.
     */
    public int alarmId;

    public AlarmEntry() {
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

    /**
     * Writes title, so whichever of setSeriesName and setTitle runs last wins.
     */
    public void setSeriesName(String title) {
        this.title = title;
    }

    public void setMatchDesc(String matchDesc) {
        this.matchDesc = matchDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public void setTeam1Name(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public void setTeam2Name(String team2) {
        this.team2 = team2;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Five setters write startTime and the last call wins; getStartTime and getTimestamp return
     * the same value.
     */
    public void setTime(String startTime) {
        this.startTime = startTime;
    }

    public void setMatchTime(String startTime) {
        this.startTime = startTime;
    }

    public void setAlarmTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTimestamp() {
        return startTime;
    }

    public void setTimestamp(String startTime) {
        this.startTime = startTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setApiUrl(String url) {
        this.url = url;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getNotificationId() {
        return alarmId;
    }

    public void setNotificationId(int alarmId) {
        this.alarmId = alarmId;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false; subclass instances can
        // still compare equal.
        if (!(o instanceof AlarmEntry))
            return false;
        AlarmEntry other = (AlarmEntry) o;
        // Objects.equals counts two nulls as equal. Entries with equal match and series ids but
        // start times "10:00" and "11:00" differ, while two entries that differ only in title,
        // teams, url or alarmId are equal.
        return Objects.equals(matchId, other.matchId) && Objects.equals(seriesId, other.seriesId)
                && Objects.equals(startTime, other.startTime);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields, so changing one of them while the entry sits in a HashSet or
        // HashMap hides it from lookups.
        return Objects.hash(matchId, seriesId, startTime);
    }
}
