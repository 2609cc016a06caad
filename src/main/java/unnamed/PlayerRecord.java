/*
 * Holds one row of a player statistics table as eight strings, with setters named by column
 * position rather than by field.
 */
package unnamed;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the JVM derives one from the class shape. Adding or
 * renaming a field changes that id, and instances serialized before the change can no longer be
 * read.
 */
public class PlayerRecord implements Serializable {
    /**
     * The setters fill the fields in column order: first playerId, second imageUrl, third
     * playerName, fourth matches, fifth innings, sixth runs, seventh average and eighth hundreds.
     * imageUrl has no getter, so it is read through the field.
     */
    public String playerId,imageUrl,playerName,matches,innings,runs,average,hundreds;

    @Override
    public String toString() {
        // The labels use short names such as Id, img and avg that differ from the field names, and
        // the prefix reads RecordData.
        return "RecordData{" +
                "Id='" + playerId + '\'' +
                ", img='" + imageUrl+'\''+
                ", name='" + playerName + '\'' +
                ", matches='" + matches + '\'' +
                ", innings='" + innings + '\'' +
                ", runs='" + runs + '\'' +
                ", avg='" + average + '\'' +
                ", hundreds='" + hundreds + '\'' +
                '}';
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setFirstColumn(String playerId) {
        this.playerId = playerId;
    }

    public void setSecondColumn(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setThirdColumn(String playerName) {
        this.playerName = playerName;
    }

    public String getMatches() {
        return matches;
    }

    public void setFourthColumn(String matches) {
        this.matches = matches;
    }

    public String getInnings() {
        return innings;
    }

    public void setFifthColumn(String innings) {
        this.innings = innings;
    }

    public String getRuns() {
        return runs;
    }

    public void setSixthColumn(String runs) {
        this.runs = runs;
    }

    public String getAverage() {
        return average;
    }

    public void setSeventhColumn(String average) {
        this.average = average;
    }

    public String getHundreds() {
        return hundreds;
    }

    public void setEighthColumn(String hundreds) {
        this.hundreds = hundreds;
    }
}
