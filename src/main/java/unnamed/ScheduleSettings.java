/*
 * Holds one scheduled match as twenty plain strings covering ids, team names, dates and times,
 * venue, result and descriptive codes, filled through setters and printed by toString.
 */
package unnamed;

public class ScheduleSettings {

    /**
     * Every field is a string that stays null until its setter runs, including isTest, alert and
     * nextDay, so code testing them compares text. Only seriesName, team1, team2, desc, date,
     * venue and result have getters; the rest are read through the public fields.
     */
    public String matchId, tournament, domestic, team1, team2, desc, isTest, startTime, startDate,
            date, result, displayDateTime, displayDateCode, dayCode, venue, monthYear, alert, nextDay,
            seriesName, matchTypeId;

    @Override
    public String toString() {
        // The labels are short keys, not field names, and the prefix reads SettingScheduleData.
        // For example, seriesName prints under seriesid, tournament under tr, and nextDay under
        // nxt_day.
        final StringBuilder sb = new StringBuilder("SettingScheduleData{");
        sb.append("matchid='").append(matchId).append('\'');
        // seriesName is printed second, ahead of the teams, so the printed order differs from the
        // declared field order.
        sb.append(", seriesid='").append(seriesName).append('\'');
        sb.append(", nxt_day='").append(nextDay).append('\'');
        sb.append(", team1='").append(team1).append('\'');
        sb.append(", team2='").append(team2).append('\'');
        sb.append(", desc='").append(desc).append('\'');
        sb.append(", tr='").append(tournament).append('\'');
        sb.append(", dom='").append(domestic).append('\'');
        sb.append(", strttm='").append(startTime).append('\'');
        sb.append(", strtdt='").append(startDate).append('\'');
        sb.append(", dt='").append(date).append('\'');
        sb.append(", ddt='").append(displayDateTime).append('\'');
        sb.append(", ddtcode='").append(displayDateCode).append('\'');
        sb.append(", daycode='").append(dayCode).append('\'');
        sb.append(", vnu='").append(venue).append('\'');
        sb.append(", mnth_yr='").append(monthYear).append('\'');
        sb.append(", alert='").append(alert).append('\'');
        sb.append(", result='").append(result).append('\'');
        sb.append(", isTest='").append(isTest).append('\'');
        sb.append(", matchTypeId='").append(matchTypeId).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * There is no getMatchId, so the id is read through the public matchId field.
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setNextDay(String nextDay) {
        this.nextDay = nextDay;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    public void setDomestic(String domestic) {
        this.domestic = domestic;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDisplayDateTime(String displayDateTime) {
        this.displayDateTime = displayDateTime;
    }

    public void setDisplayDateCode(String displayDateCode) {
        this.displayDateCode = displayDateCode;
    }

    public void setDayCode(String dayCode) {
        this.dayCode = dayCode;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    public void setMatchTypeId(String matchTypeId) {
        this.matchTypeId = matchTypeId;
    }
}
