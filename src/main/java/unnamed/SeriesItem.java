/*
 * Holds one series as four strings: its id, name, type and year.
 */
package unnamed;

public class SeriesItem {

   public String seriesId,seriesName,seriesType,seriesYear;

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * seriesType has no getter, so it is read through the public field.
     */
    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }

    public String getSeriesYear() {
        return seriesYear;
    }

    public void setSeriesYear(String seriesYear) {
        this.seriesYear = seriesYear;
    }

}
